/*
 * Composable restart lambda that calls one of three composables again with the arguments captured
 * at construction. The constructor chosen fixes variant. The ExamQuestion constructor sets 1 and
 * leads to QuestionItem, the one taking a ComposableLambda sets 0 and leads to ExpandableSection,
 * and the one taking ThemeColors sets 2 and leads to SelectableChip. The fields subject, secondary
 * and extra hold different types per variant, so invoke casts them according to variant.
 */
package app.ui;

public final class ChipContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String label;
    /**
     * A String in variants 0 and 2, an ExamQuestion in variant 1.
     */
    public final Object subject;
    /**
     * A Function0 in variants 0 and 2, LocaleStrings in variant 1.
     */
    public final Object secondary;
    public final boolean selected;
    /**
     * A ComposableLambda in variant 0 (passed on as Function2), the Function1 handler in 1,
     * ThemeColors in 2.
     */
    public final Object extra;
    public final int changedFlags;

    public ChipContent(ltd.adamcodes.zclass.data.ExamQuestion examQuestion, String str, boolean z, app.localization.LocaleStrings localeStrings, kotlin.jvm.functions.Function1 handler, int i) {
        this.variant = 1;
        this.subject = examQuestion;
        this.label = str;
        this.selected = z;
        this.secondary = localeStrings;
        this.extra = handler;
        this.changedFlags = i;
    }

    public ChipContent(String str, String str2, kotlin.jvm.functions.Function0 function0, boolean z, androidx.compose.runtime.internal.ComposableLambda content, int i) {
        this.variant = 0;
        this.label = str;
        this.subject = str2;
        this.secondary = function0;
        this.selected = z;
        this.extra = content;
        this.changedFlags = i;
    }

    public ChipContent(String str, String str2, boolean z, app.theme.ThemeColors themeColors, kotlin.jvm.functions.Function0 function0, int i) {
        this.variant = 2;
        this.label = str;
        this.subject = str2;
        this.selected = z;
        this.extra = themeColors;
        this.secondary = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                int iC0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                app.question.ui.ComposablesKt.ExpandableSection(this.label, (String) this.subject, (kotlin.jvm.functions.Function0) this.secondary, this.selected, (kotlin.jvm.functions.Function2) this.extra, (androidx.compose.runtime.Composer) obj, iC0);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                int iC02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                app.question.ui.ComposablesKt.QuestionItem((ltd.adamcodes.zclass.data.ExamQuestion) this.subject, this.label, this.selected, (app.localization.LocaleStrings) this.secondary, (kotlin.jvm.functions.Function1) this.extra, (androidx.compose.runtime.Composer) obj, iC02);
                return kotlin.Unit.INSTANCE;
            // Reached only for variant 2, since no constructor assigns any other value.
            default:
                ((Integer) obj2).getClass();
                int iC03 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                app.consents.IconSet.SelectableChip(this.label, (String) this.subject, this.selected, (app.theme.ThemeColors) this.extra, (kotlin.jvm.functions.Function0) this.secondary, (androidx.compose.runtime.Composer) obj, iC03);
                return kotlin.Unit.INSTANCE;
        }
    }
}

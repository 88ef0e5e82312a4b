package app.ui;

/**
 * One lambda class for three composables. Each constructor fixes variant and fills generic fields
 * whose meaning depends on it. The casts in invoke must match the constructor that set the fields.
 */
public final class ChipContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String label;
    public final Object subject;
    public final Object secondary;
    public final boolean selected;
    public final Object extra;
    public final int changedFlags;

    /**
     * Variant 1: subject is the ExamQuestion, secondary the LocaleStrings and extra the handler.
     */
    public ChipContent(ltd.adamcodes.zclass.data.ExamQuestion examQuestion, String str, boolean z, app.localization.LocaleStrings localeStrings, p4.c_2 handler, int i) {
        this.variant = 1;
        this.subject = examQuestion;
        this.label = str;
        this.selected = z;
        this.secondary = localeStrings;
        this.extra = handler;
        this.changedFlags = i;
    }

    /**
     * Variant 0: subject is the second string, secondary the callback and extra the content.
     */
    public ChipContent(String str, String str2, kotlin.jvm.functions.Function0 function0, boolean z, i0.a_2 content, int i) {
        this.variant = 0;
        this.label = str;
        this.subject = str2;
        this.secondary = function0;
        this.selected = z;
        this.extra = content;
        this.changedFlags = i;
    }

    /**
     * Variant 2: secondary gets the callback and extra the ThemeColors, the reverse of the
     * argument order.
     */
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
                int iC0 = a0.d_2.c0(this.changedFlags | 1);
                app.question.ui.ComposablesKt.ExpandableSection(this.label, (String) this.subject, (kotlin.jvm.functions.Function0) this.secondary, this.selected, (i0.a_2) this.extra, (a0.p_2) obj, iC0);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                int iC02 = a0.d_2.c0(this.changedFlags | 1);
                app.question.ui.ComposablesKt.QuestionItem((ltd.adamcodes.zclass.data.ExamQuestion) this.subject, this.label, this.selected, (app.localization.LocaleStrings) this.secondary, (p4.c_2) this.extra, (a0.p_2) obj, iC02);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int iC03 = a0.d_2.c0(this.changedFlags | 1);
                app.consents.IconSet.SelectableChip(this.label, (String) this.subject, this.selected, (app.theme.ThemeColors) this.extra, (kotlin.jvm.functions.Function0) this.secondary, (a0.p_2) obj, iC03);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Restart lambda for two composables that share one argument list: a SchoolApiClient, two strings,
 * LocaleStrings and a callback. The constructor's last argument picks the target. A value of 0
 * calls FileAttachment and any other value calls RecordingScreen. The second-to-last argument is
 * kept as the flags passed on to either composable.
 */
package app.ui;

public final class DialogContent implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function0 callback;

    public final String first;

    public final int flags;
    public final int variant;

    public final ltd.adamcodes.zclass.data.SchoolApiClient repository;

    public final String second;

    public final app.localization.LocaleStrings state;

    /**
     * Mind the order: i is flags and i2 is variant, so new DialogContent(..., 5, 1) keeps flags 5
     * and renders RecordingScreen.
     */
    public DialogContent(ltd.adamcodes.zclass.data.SchoolApiClient schoolApiClient, String str, String str2, app.localization.LocaleStrings localeStrings, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.variant = i2;
        this.repository = schoolApiClient;
        this.first = str;
        this.second = str2;
        this.state = localeStrings;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 is set on flags before it goes through updateChangedFlags. Variant 0 and the
                // default variant do the same.
                int iC0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                app.question.ui.ComposablesKt.FileAttachment(this.repository, this.first, this.second, this.state, this.callback, (androidx.compose.runtime.Composer) obj, iC0);
                return kotlin.Unit.INSTANCE;
            // Any variant other than 0 lands here, including negative values.
            default:
                ((Integer) obj2).intValue();
                int iC02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                app.classroom.RecordingUiKt.RecordingScreen(this.repository, this.first, this.second, this.state, this.callback, (androidx.compose.runtime.Composer) obj, iC02);
                return kotlin.Unit.INSTANCE;
        }
    }
}

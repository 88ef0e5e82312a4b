/*
 * Restart lambda that calls AttachmentCard again with the repository, title, subtitle,
 * LocaleStrings, color and click handler captured at construction.
 */
package app.ui;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Passed to AttachmentCard unchanged as a raw long.
     */
    public final long color;
    public final int flags;
    public final kotlin.jvm.functions.Function0 onClick;
    public final ltd.adamcodes.zclass.data.SchoolApiClient repository;
    public final app.localization.LocaleStrings state;
    public final String subtitle;
    public final String title;

    public ScreenContent(ltd.adamcodes.zclass.data.SchoolApiClient repository, String title, String str, app.localization.LocaleStrings state, long j, kotlin.jvm.functions.Function0 onClick, int flags) {
        this.repository = repository;
        this.title = title;
        this.subtitle = str;
        this.state = state;
        this.color = j;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        app.question.ui.ComposablesKt.AttachmentCard(this.repository, this.title, this.subtitle, this.state, this.color, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}

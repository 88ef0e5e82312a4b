/*
 * Composable lambda that shows one line of text about a User, with the format chosen by variant.
 * Variants 0, 2 and 3 show getDisplayName, and variant 1 passes first and last name to
 * MiscUtils.concatThree. Any other value shows the username prefixed with "@" in a centered,
 * full-width, bodySmall style. Every branch jumps to the group end instead of drawing when the low
 * two bits of the int are 2 and the composer is skipping.
 */
package app.ui;

public final class TitleContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ltd.adamcodes.zclass.data.User contact;

    public TitleContent(ltd.adamcodes.zclass.data.User user, int i) {
        this.variant = i;
        this.contact = user;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // With the low two bits equal to 2 while skipping, the branch reaches
                // skipToGroupEnd; with 0, 1 or 3 it always draws the text.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    app.material.TextKt.Text(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    ltd.adamcodes.zclass.data.User user = this.contact;
                    // First name, a single space and last name go in as three separate parts, so
                    // first "A" and last "B" are passed as "A", " ", "B".
                    app.material.TextKt.Text(app.ui2.MiscUtils.INSTANCE.concatThree(user.getFirst_name(), " ", user.getLast_name()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Same output as variant 0; 2 and 3 are separate variant values that render the same
            // way.
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    app.material.TextKt.Text(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    app.material.TextKt.Text(this.contact.getDisplayName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Covers 4 and above and any negative variant.
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    // Built by Java string concatenation, so username "x" gives "@x" and a null
                    // username gives "@null".
                    String strM = "@" + this.contact.getUsername();
                    // Color and typography are read from the composition locals here, so they
                    // follow whatever ColorScheme and Typography are provided above this point.
                    long j = app.material.ThemeValues.onSurfaceVariant((androidx.compose.material3.ColorScheme) composer5.consume(androidx.compose.material3.ColorSchemeKt.getLocalColorScheme()));
                    androidx.compose.material3.Typography typographyTheme = (androidx.compose.material3.Typography) composer5.consume(androidx.compose.material3.TypographyKt.getLocalTypography());
                    app.material.TextKt.Text(strM, androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0f), j, 0L, null, null, 0L, app.material.ThemeValues.centerAlign(), 0L, 0, false, 0, 0, typographyTheme.getBodySmall(), composer5, 48, 0, 65016);
                } else {
                    composer5.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

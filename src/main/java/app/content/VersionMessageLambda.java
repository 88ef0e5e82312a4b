/*
 * Renders one text for a release check: the check's own message, or, when that is blank, a fixed
 * Persian or English sentence picked by the locale strings. The group is skipped under the same
 * low-bits and getSkipping test as the label lambdas.
 */
package app.content;

import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.material.TextKt;
import kotlin.text.StringsKt;
import ltd.adamcodes.zclass.data.SchoolApiClient.ReleaseCheck;

public final class VersionMessageLambda implements Function2 {
    public final LocaleStrings localeSettings;
    public final ReleaseCheck versionInfo;

    public VersionMessageLambda(ReleaseCheck releaseCheck, LocaleStrings localeStrings) {
        this.versionInfo = releaseCheck;
        this.localeSettings = localeStrings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            // Read from versionInfo on every render. isBlank also treats a whitespace-only message
            // as blank, so such a message gets the default too.
            String message = this.versionInfo.getMessage();
            // Fall back to a built-in text when the release check carries no message
            if (StringsKt.isBlank(message)) {
                message = this.localeSettings.isPersian() ? "این نسخه باید به‌روز شود تا بتوانید ادامه دهید." : "This version has to be updated before you can continue.";
            }
            TextKt.Text(message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

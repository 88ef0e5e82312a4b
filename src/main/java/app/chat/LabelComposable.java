/*
 * Composable text labels picked by variant: 0 is the closing time, 1 the call repeats, 2 the
 * notification delay, 3 the first name, and any other value the last name. Each branch reads
 * isPersian() from the captured localization at composition time. It shows the escaped string when
 * that is true and the English label otherwise, so the label follows the locale that is current at
 * each recomposition.
 */
package app.chat;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.localization.LocaleStrings;
import app.material.TextKt;
import androidx.compose.runtime.Composer;

public final class LabelComposable implements Function2 {
    /**
     * Fixed at construction; values outside 0–3, such as 4 or -1, all fall through to the
     * last-name branch.
     */
    public final int variant;
    public final LocaleStrings $localization;

    public LabelComposable(int i, LocaleStrings localeStrings) {
        this.variant = i;
        this.$localization = localeStrings;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                // Same skip rule as the other composables: changed flags whose low bits are 2, for
                // example 6, together with a skipping composer reuse the previous text; otherwise
                // the label is emitted.
                if ((i & 3) != 2 || !composer.getSkipping()) {
                    // Only the text varies between branches; the trailing 131070 and the zero and
                    // null arguments are passed the same way in every branch.
                    TextKt.Text(this.$localization.isPersian() ? "\u0632\u0645\u0627\u0646 \u067e\u0627\u06cc\u0627\u0646" : "Closes at", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int i2 = ((Number) obj2).intValue();
                if ((i2 & 3) != 2 || !composer2.getSkipping()) {
                    // The range 0–5 is display text only; nothing in this method limits the
                    // entered value.
                    TextKt.Text(this.$localization.isPersian() ? "\u062a\u0639\u062f\u0627\u062f \u062a\u06a9\u0631\u0627\u0631 \u062a\u0645\u0627\u0633 (\u06f0 \u062a\u0627 \u06f5)" : "Call repeats (0\u20135)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int i3 = ((Number) obj2).intValue();
                if ((i3 & 3) != 2 || !composer3.getSkipping()) {
                    // The same holds for the 0–60 minute range shown in this label.
                    TextKt.Text(this.$localization.isPersian() ? "\u062a\u0623\u062e\u06cc\u0631 \u0627\u0639\u0644\u0627\u0646 (\u06f0 \u062a\u0627 \u06f6\u06f0 \u062f\u0642\u06cc\u0642\u0647)" : "Notification delay (0\u201360 minutes)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int i4 = ((Number) obj2).intValue();
                if ((i4 & 3) != 2 || !composer4.getSkipping()) {
                    TextKt.Text(this.$localization.isPersian() ? "\u0646\u0627\u0645" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                int i5 = ((Number) obj2).intValue();
                if ((i5 & 3) != 2 || !composer5.getSkipping()) {
                    TextKt.Text(this.$localization.isPersian() ? "\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Holds the arguments of a ClassSessionScreen call, so invoking it with a Composer repeats that
 * call with the same join response, client, strings, texts and back handler. It is a raw
 * Function2, so both invoke parameters arrive as Object and are cast: the first to Composer, the
 * second to Number.
 */
package app.classroom;

import app.localization.LocaleStrings;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SessionCallAction implements Function2 {
    public final JoinResponse joinResponse;
    public final SchoolApiClient classroom;
    public final LocaleStrings localeStrings;
    public final String title;
    public final String subtitle;
    public final String description;
    public final Function0 onBack;
    public final int changed;

    public SessionCallAction(JoinResponse joinResponse, SchoolApiClient schoolApiClient, LocaleStrings localeStrings, String title, String subtitle, String description, Function0 onBack, int changed) {
        this.joinResponse = joinResponse;
        this.classroom = schoolApiClient;
        this.localeStrings = localeStrings;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Number) flags).intValue();
        // The incoming flags are ignored. The stored changed mask with bit 0 set is normalised by
        // updateChangedFlags and passed on as the final argument.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        JoinResponse joinResponse = this.joinResponse;
        String subtitle = this.subtitle;
        String description = this.description;
        Function0 function0 = this.onBack;
        CallScreenComponents.ClassSessionScreen(joinResponse, this.classroom, this.localeStrings, this.title, subtitle, description, (Function0) function0, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument callback with two constructors that store unrelated argument sets in the same
 * generic fields, with kind recording which constructor ran. Kind 0 creates a calendar event
 * through the view model's API client and returns that call's result. Kind 1 wraps a two-argument
 * function in a ValueSuspendCall and passes it to ClassroomScreens.launchIfEnabled with the stored
 * scope, states, second function and strings, then returns Unit.
 */
package app.school;

import androidx.compose.runtime.MutableState;
import app.classroom.ClassroomScreens;
import app.classroom.ValueSuspendCall;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CalendarEventAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object title;
    public final Object description;
    public final Object startsAt;
    public final Object endsAt;
    public final Object location;
    public final boolean flag;

    /**
     * Kind 0: the five strings and the flag reach createCalendarEvent in this order, so swapping
     * two arguments here swaps them in the request.
     */
    public CalendarEventAction(MainViewModel mainViewModel, String str, String str2, String str3, String str4, String str5, boolean z) {
        this.kind = 0;
        this.owner = mainViewModel;
        this.title = str;
        this.description = str2;
        this.startsAt = str3;
        this.endsAt = str4;
        this.location = str5;
        this.flag = z;
    }

    /**
     * Kind 1 reuses the string-named fields for other types: title holds the scope, description
     * and endsAt hold the two states, startsAt holds the second function and location holds the
     * strings.
     */
    public CalendarEventAction(Function2 function2, boolean z, kotlinx.coroutines.CoroutineScope scope, MutableState state, Function2 function22, MutableState state2, LocaleStrings localeStrings) {
        this.kind = 1;
        this.owner = function2;
        this.flag = z;
        this.title = scope;
        this.description = state;
        this.startsAt = function22;
        this.endsAt = state2;
        this.location = localeStrings;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((MainViewModel) this.owner).apiClient.createCalendarEvent((String) this.title, (String) this.description, (String) this.startsAt, (String) this.endsAt, (String) this.location, this.flag);
            default:
                ValueSuspendCall valueSuspendCall = new ValueSuspendCall((Function2) this.owner, null);
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.title;
                MutableState state = (MutableState) this.endsAt;
                LocaleStrings localeStrings = (LocaleStrings) this.location;
                ClassroomScreens.launchIfEnabled(this.flag, scope, (MutableState) this.description, (Function2) this.startsAt, state, localeStrings, true, valueSuspendCall);
                return Unit.INSTANCE;
        }
    }
}

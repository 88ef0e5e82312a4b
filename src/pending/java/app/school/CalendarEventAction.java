package app.school;

import a0.W_2;
import app.classroom.ClassroomScreens;
import app.classroom.ValueSuspendCall;
import app.localization.LocaleStrings;
import c4.F_2;
import p4.a_2;
import p4.e_2;

/**
 * The fields are typed Object because the two constructors store unrelated values in them. Each
 * invoke branch casts them back according to kind.
 */
public final class CalendarEventAction implements a_2 {
    public final int kind;
    public final Object owner;
    public final Object title;
    public final Object description;
    public final Object startsAt;
    public final Object endsAt;
    public final Object location;
    public final boolean flag;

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
     * Kind 1 reuses the named fields for other roles. title holds the scope, description and
     * endsAt hold state, startsAt holds the second function, and location holds the strings.
     */
    public CalendarEventAction(e_2 function2, boolean z, G4.c_2 scope, W_2 state, e_2 function22, W_2 state2, LocaleStrings localeStrings) {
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
                // The first function is wrapped with a null second argument. It is then handed to
                // launchIfEnabled as its last argument.
                ValueSuspendCall valueSuspendCall = new ValueSuspendCall((e_2) this.owner, null);
                G4.c_2 scope = (G4.c_2) this.title;
                W_2 state = (W_2) this.endsAt;
                LocaleStrings localeStrings = (LocaleStrings) this.location;
                ClassroomScreens.launchIfEnabled(this.flag, scope, (W_2) this.description, (e_2) this.startsAt, state, localeStrings, true, valueSuspendCall);
                return F_2.a;
        }
    }
}

/*
 * Two-argument callback whose kind selects which screen function receives the values captured at
 * construction. Kinds 0 and 1 forward an ExamDetail, API client, strings, a flag and two p4.a_2
 * values to ComposablesKt.f. Kind 2 forwards a JoinResponse with its own values to
 * ClassroomScreens.i. The fields are typed Object because they hold different types per kind, and
 * each branch casts them back to what its constructor stored.
 */
package app.exam;

import app.classroom.ClassroomScreens;
import app.localization.LocaleStrings;
import app.question.ui.ComposablesKt;
import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class ActionRunner implements p4.e_2 {
    public final Object callback;
    public final boolean enabled;
    public final int flags;
    public final SchoolApiClient service;
    public final LocaleStrings navigator;
    public final Object state;
    public final Object target;
    public final int kind;

    public ActionRunner(JoinResponse joinResponse, SchoolApiClient schoolApiClient, LocaleStrings localeStrings, int flags, String callback, boolean enabled, m0.q_2 modifier, int changed) {
        // This constructor always yields kind 2; callback holds a String and state holds the
        // m0.q_2 value.
        this.kind = 2;
        this.target = joinResponse;
        this.service = schoolApiClient;
        this.navigator = localeStrings;
        this.flags = flags;
        this.callback = callback;
        this.enabled = enabled;
        this.state = modifier;
    }

    /**
     * Callers must pass kind 0 or 1 here. Kind 2 would cast the stored ExamDetail to JoinResponse
     * and throw ClassCastException.
     */
    public ActionRunner(ExamDetail examDetail, SchoolApiClient schoolApiClient, LocaleStrings localeStrings, boolean enabled, p4.a_2 callback, p4.a_2 state, int flags, int kind) {
        this.kind = kind;
        this.target = examDetail;
        this.service = schoolApiClient;
        this.navigator = localeStrings;
        this.flags = flags;
        this.callback = callback;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                a0.p_2 composer = (a0.p_2) obj;
                ((Integer) obj2).intValue();
                // The stored flags go through a0.d_2.c0 with their lowest bit set, and the first
                // argument is passed on cast to a0.p_2.
                int changed = a0.d_2.c0(this.flags | 1);
                ComposablesKt.f((ExamDetail) this.target, this.service, this.navigator, this.enabled, (p4.a_2) this.callback, (p4.a_2) this.state, composer, changed);
                return F_2.a;
            case 1:
                a0.p_2 composer2 = (a0.p_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = a0.d_2.c0(this.flags | 1);
                ComposablesKt.f((ExamDetail) this.target, this.service, this.navigator, this.enabled, (p4.a_2) this.callback, (p4.a_2) this.state, composer2, changed2);
                return F_2.a;
            default:
                a0.p_2 composer3 = (a0.p_2) obj;
                ((Integer) obj2).getClass();
                // Kind 2 passes a fixed constant through a0.d_2.c0 instead; its flags reach
                // ClassroomScreens.i as an ordinary argument.
                int changed3 = a0.d_2.c0(100663297);
                JoinResponse joinResponse = (JoinResponse) this.target;
                boolean enabled = this.enabled;
                m0.q_2 modifier = (m0.q_2) this.state;
                ClassroomScreens.i(joinResponse, this.service, this.navigator, this.flags, (String) this.callback, enabled, modifier, composer3, changed3);
                return F_2.a;
        }
    }
}

package app.classroom;

import B4.A_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.e_2;

/**
 * Coroutine body that asks the repository to send the guest link by SMS for classId and name. It
 * returns the result unchanged.
 */
public final class GuestLinkSmsSender extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        return this.repository.sendGuestLinkSms(this.classId, this.name);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GuestLinkSmsSender) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // Create copies all three captured values, so every run sends with the same classId and
        // name.
        return new GuestLinkSmsSender(this.repository, this.classId, this.name, continuation);
    }

    public GuestLinkSmsSender(SchoolApiClient repository, String classId, String name, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.classId = classId;
        this.name = name;
    }

    public final String classId;

    public final String name;

    public final SchoolApiClient repository;
}

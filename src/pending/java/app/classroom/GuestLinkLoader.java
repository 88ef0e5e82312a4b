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
 * Coroutine body that asks the repository to create a guest link for sessionId and returns its
 * result unchanged.
 */
public final class GuestLinkLoader extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        return this.repository.createGuestLink(this.sessionId);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so one loader object can be run
        // several times.
        return ((GuestLinkLoader) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new GuestLinkLoader(this.repository, this.sessionId, continuation);
    }

    public GuestLinkLoader(SchoolApiClient repository, String sessionId, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionId = sessionId;
    }

    public final SchoolApiClient repository;

    public final String sessionId;
}

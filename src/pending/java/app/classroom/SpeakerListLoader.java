package app.classroom;

import B4.A_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.e_2;

/**
 * Coroutine body that lists the speakers for the session in sessionHolder. Create copies both
 * captured values into a fresh instance for each run.
 */
public final class SpeakerListLoader extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // The session id is read at run time. If getSession() returns null, this throws before any
        // request is sent.
        return this.repository.listSpeakers(this.sessionHolder.getSession().getId());
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerListLoader) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new SpeakerListLoader(this.repository, this.sessionHolder, continuation);
    }

    public SpeakerListLoader(SchoolApiClient repository, JoinResponse sessionHolder, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionHolder = sessionHolder;
    }

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;
}

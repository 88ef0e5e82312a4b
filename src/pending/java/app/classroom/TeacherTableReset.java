package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Calls the teacher table endpoint for the current session with no table and no action.
 */
public final class TeacherTableReset extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;

    public TeacherTableReset(SchoolApiClient schoolApiClient, JoinResponse joinResponse, g4.d_2 continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TeacherTableReset) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new TeacherTableReset(this.$repository, this.$session, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        String id = this.$session.getSession().getId();
        // Both the table and the action are null, unlike the peek and join calls, which send both.
        return this.$repository.teacherVirtualTable(id, null, null);
    }
}

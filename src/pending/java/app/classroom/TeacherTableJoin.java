package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Joins the teacher to table $tableId in the current session.
 */
public final class TeacherTableJoin extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final int $tableId;

    public TeacherTableJoin(SchoolApiClient schoolApiClient, JoinResponse joinResponse, int tableId, g4.d_2 continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$tableId = tableId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TeacherTableJoin) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new TeacherTableJoin(this.$repository, this.$session, this.$tableId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        String id = this.$session.getSession().getId();
        Integer numBoxInt = new Integer(this.$tableId);
        // The repository result becomes the coroutine result.
        return this.$repository.teacherVirtualTable(id, numBoxInt, "join");
    }
}

package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Grants or revokes speaking for one student in the current session.
 */
public final class SpeakPermissionToggle extends i4.j_2 implements p4.e_2 {
    public final boolean $allow;
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final String $studentId;

    public SpeakPermissionToggle(boolean allow, SchoolApiClient schoolApiClient, JoinResponse joinResponse, String studentId, g4.d_2 continuation) {
        super(2, continuation);
        this.$allow = allow;
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$studentId = studentId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeakPermissionToggle) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new SpeakPermissionToggle(this.$allow, this.$repository, this.$session, this.$studentId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        // $allow picks grant; otherwise the same ids go to revoke. Either repository result is
        // returned.
        if (this.$allow) {
            return this.$repository.grantSpeak(this.$session.getSession().getId(), this.$studentId);
        }
        return this.$repository.revokeSpeak(this.$session.getSession().getId(), this.$studentId);
    }
}

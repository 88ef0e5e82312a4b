package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Turns class recording on or off for the current session, according to $recording.
 */
public final class RecordingToggle extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final boolean $recording;

    public RecordingToggle(g4.d_2 continuation, SchoolApiClient schoolApiClient, JoinResponse joinResponse, boolean recording) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$recording = recording;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecordingToggle) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new RecordingToggle(continuation, this.$repository, this.$session, this.$recording);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        String id = this.$session.getSession().getId();
        boolean recording = this.$recording;
        // The repository result is returned to the caller as the coroutine result.
        return this.$repository.setClassRecording(id, recording);
    }
}

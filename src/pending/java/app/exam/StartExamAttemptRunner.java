package app.exam;

import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Coroutine body that starts an attempt for the captured exam.
 */
public final class StartExamAttemptRunner extends i4.j_2 implements p4.e_2 {
    public final ExamDetail exam;
    public final SchoolApiClient service;

    public StartExamAttemptRunner(SchoolApiClient schoolApiClient, ExamDetail examDetail, g4.d_2 continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.exam = examDetail;
    }

    /**
     * The receiver argument is dropped; only service and exam carry over to the new instance.
     */
    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new StartExamAttemptRunner(this.service, this.exam, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartExamAttemptRunner) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(F_2.a);
    }

    /**
     * Failures from startExamAttempt are not caught here and reach the caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        return this.service.startExamAttempt(this.exam.getId());
    }
}

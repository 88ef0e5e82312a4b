package app.exam;

import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Coroutine body that loads the current user's submission for the captured exam.
 */
public final class LoadSubmissionCoroutine extends i4.j_2 implements p4.e_2 {
    public final ExamDetail exam;
    public final SchoolApiClient service;

    public LoadSubmissionCoroutine(SchoolApiClient schoolApiClient, ExamDetail examDetail, g4.d_2 continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.exam = examDetail;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new LoadSubmissionCoroutine(this.service, this.exam, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSubmissionCoroutine) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(F_2.a);
    }

    /**
     * No suspension point; failures from myExamSubmission are not caught and reach the caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        return this.service.myExamSubmission(this.exam.getId());
    }
}

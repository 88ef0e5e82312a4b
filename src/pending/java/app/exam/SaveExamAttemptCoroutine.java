package app.exam;

import c4.F_2;
import ltd.adamcodes.zclass.data.ExamAttempt;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Saves the answers and score for an attempt.
 */
public final class SaveExamAttemptCoroutine extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient service;
    public final ExamAttempt attempt;
    public final LinkedHashMap answers;
    public final Integer score;
    public final List questions;
    public final ExamDetail exam;

    public SaveExamAttemptCoroutine(SchoolApiClient schoolApiClient, ExamAttempt examAttempt, LinkedHashMap linkedHashMap, Integer num, List list, ExamDetail examDetail, g4.d_2 continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.attempt = examAttempt;
        this.answers = linkedHashMap;
        this.score = num;
        this.questions = list;
        this.exam = examDetail;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        List list = this.questions;
        ExamDetail examDetail = this.exam;
        ExamAttempt examAttempt = this.attempt;
        // The same answers map instance is passed on, so later changes to it are seen by the save.
        LinkedHashMap linkedHashMap = this.answers;
        Integer num = this.score;
        return new SaveExamAttemptCoroutine(this.service, examAttempt, linkedHashMap, num, list, examDetail, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveExamAttemptCoroutine) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        String examId = this.attempt.getExam_id();
        // fall back to the exam's own id when the attempt carries none
        if (y4.j_2.M(examId)) {
            examId = this.exam.getId();
        }
        // score is a boxed Integer and is forwarded as given, null included. Failures from
        // saveExamAttempt reach the caller.
        return this.service.saveExamAttempt(examId, this.answers, this.score, this.questions);
    }
}

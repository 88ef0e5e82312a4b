/*
 * Coroutine body that saves an exam attempt through SchoolApiClient.saveExamAttempt, sending the
 * answers map, score and question list under an exam id. The id comes from the attempt when it
 * carries a non-blank one and from the exam otherwise. Whatever saveExamAttempt returns becomes
 * the coroutine's result.
 */
package app.exam;

import ltd.adamcodes.zclass.data.ExamAttempt;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.LinkedHashMap;
import java.util.List;

public final class SaveExamAttemptCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient service;
    public final ExamAttempt attempt;
    public final LinkedHashMap answers;
    public final Integer score;
    public final List questions;
    public final ExamDetail exam;

    public SaveExamAttemptCoroutine(SchoolApiClient schoolApiClient, ExamAttempt examAttempt, LinkedHashMap linkedHashMap, Integer num, List list, ExamDetail examDetail, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.attempt = examAttempt;
        this.answers = linkedHashMap;
        this.score = num;
        this.questions = list;
        this.exam = examDetail;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create carries every field into the fresh instance, so each launch works on the same
        // attempt, answers map, score and question list.
        List list = this.questions;
        ExamDetail examDetail = this.exam;
        ExamAttempt examAttempt = this.attempt;
        LinkedHashMap linkedHashMap = this.answers;
        Integer num = this.score;
        return new SaveExamAttemptCoroutine(this.service, examAttempt, linkedHashMap, num, list, examDetail, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveExamAttemptCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String examId = this.attempt.getExam_id();
        // fall back to the exam's own id when the attempt carries none
        if (kotlin.text.StringsKt.isBlank(examId)) {
            examId = this.exam.getId();
        }
        // The answers map is passed as the stored reference, so it reflects any entries added to
        // it before this line runs.
        return this.service.saveExamAttempt(examId, this.answers, this.score, this.questions);
    }
}

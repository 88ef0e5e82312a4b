/*
 * A coroutine body that asks the view model's API client to build an exam from a question pack,
 * sending the pack's id and the captured JSON payload, and returns whatever the client returns as
 * the coroutine's value. invoke copies the captured fields into a fresh instance through create,
 * bound to the given continuation, and runs invokeSuspend on that copy with Unit.
 */
package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonObject;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class ExamFromPackFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final QuestionPack questionPack;
    public final JsonObject payload;

    public ExamFromPackFetcher(MainViewModel mainViewModel, QuestionPack questionPack, JsonObject jsonObject, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.questionPack = questionPack;
        this.payload = jsonObject;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExamFromPackFetcher(this.viewModel, this.questionPack, this.payload, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a new copy from create, so one instance can be launched more than
        // once without the runs sharing continuation state.
        return ((ExamFromPackFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value carries a failure it is rethrown here, before any request is made.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.viewModel.apiClient.examFromPack(this.questionPack.getId(), this.payload);
    }
}

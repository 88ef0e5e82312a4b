/*
 * Coroutine lambda that asks the SchoolApiClient for the question pack with the captured pack's id
 * and returns the result of that call. invoke creates a copy bound to the supplied continuation
 * and runs its body directly; create keeps the client and pack but ignores its first argument.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ltd.adamcodes.zclass.data.QuestionPack;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class QuestionPackSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SchoolApiClient repository;
    public final QuestionPack pack;

    public QuestionPackSuspend(SchoolApiClient repository, QuestionPack pack, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.pack = pack;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QuestionPackSuspend(this.repository, this.pack, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object object) {
        return ((QuestionPackSuspend) this.create((CoroutineScope) coroutineScope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any request, so questionPack is called only
        // when the resume value is not a failure.
        ResultKt.throwOnFailure(result);
        return this.repository.questionPack(this.pack.getId());
    }
}

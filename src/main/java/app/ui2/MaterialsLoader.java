/*
 * Coroutine body that calls the view model's apiClient.classMaterials with the captured session's
 * id and returns that call's result. create and invoke are the entry points the coroutine
 * machinery uses to start it.
 */
package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.OnlineClassSession;
import kotlin.jvm.functions.Function2;

public final class MaterialsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnlineClassSession $session;
    public final MainViewModel this$0;

    public MaterialsLoader(MainViewModel repository, OnlineClassSession session, Continuation completion) {
        super(2, completion);
        this.this$0 = repository;
        this.$session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MaterialsLoader(this.this$0, this.$session, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts the scope and continuation, makes a new instance through create and runs it with
        // Unit, so each invocation starts from a clean state.
        return ((MaterialsLoader) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure. The suspended marker is read but not
        // returned, so the body finishes in one step with apiClient's return value.
        kotlin.ResultKt.throwOnFailure(result);
        return this.this$0.apiClient.classMaterials(this.$session.getId());
    }
}

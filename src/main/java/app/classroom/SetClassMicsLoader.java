/*
 * Coroutine body that calls SchoolApiClient.setClassMics for the current session with false as the
 * second argument and returns that call's result.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class SetClassMicsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The session id is fetched from sessionHolder each time the body runs. The flag is fixed
        // at false, so this job only ever sends false.
        return this.repository.setClassMics(this.sessionHolder.getSession().getId(), false);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetClassMicsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies keep the same repository and session holder, so a later run still sees whatever
        // session the holder reports then.
        return new SetClassMicsLoader(this.repository, this.sessionHolder, continuation);
    }

    public SetClassMicsLoader(SchoolApiClient repository, JoinResponse sessionHolder, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionHolder = sessionHolder;
    }

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;
}

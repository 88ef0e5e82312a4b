/*
 * Coroutine body that fetches the speaker list for the current session through
 * SchoolApiClient.listSpeakers and returns that call's result as the coroutine's result.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class SpeakerListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The id comes from sessionHolder.getSession() when the body runs, so the holder must have
        // a session by then. Exceptions from the call pass through unchanged.
        return this.repository.listSpeakers(this.sessionHolder.getSession().getId());
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The created copy keeps the same repository and holder and only swaps in the new
        // continuation.
        return new SpeakerListLoader(this.repository, this.sessionHolder, continuation);
    }

    public SpeakerListLoader(SchoolApiClient repository, JoinResponse sessionHolder, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionHolder = sessionHolder;
    }

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;
}

/*
 * Coroutine body that calls SchoolApiClient.sendGuestLinkSms with the captured class id and name
 * and makes its return value the coroutine's result. No checks are made on either string first.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class GuestLinkSmsSender extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Any exception from sendGuestLinkSms propagates out of invokeSuspend to the caller's
        // coroutine.
        return this.repository.sendGuestLinkSms(this.classId, this.name);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GuestLinkSmsSender) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A copy is made per call with the same repository, class id and name; only the
        // continuation differs.
        return new GuestLinkSmsSender(this.repository, this.classId, this.name, continuation);
    }

    public GuestLinkSmsSender(SchoolApiClient repository, String classId, String name, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.classId = classId;
        this.name = name;
    }

    public final String classId;

    public final String name;

    public final SchoolApiClient repository;
}

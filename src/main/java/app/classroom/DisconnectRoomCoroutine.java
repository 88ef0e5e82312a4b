/*
 * Runs Room.disconnect as a coroutine body and then calls a completion callback. create copies the
 * callback and room into a fresh instance and keeps the scope value. invoke builds that instance
 * and runs invokeSuspend once, which finishes without suspending and returns Unit.
 */
package app.classroom;

import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DisconnectRoomCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create after construction, which is why it is not final.
     */
    public Object scope;
    public final Function0 onDisconnected;
    public final Room room;

    public DisconnectRoomCoroutine(Function0 onDisconnected,
                                   Room room,
                                   Continuation continuation) {
        super(2, continuation);
        this.onDisconnected = onDisconnected;
        this.room = room;
    }

    @Override
    public final Continuation create(Object scopeValue, Continuation continuation) {
        DisconnectRoomCoroutine roomRole = new DisconnectRoomCoroutine(this.onDisconnected, this.room, continuation);
        roomRole.scope = scopeValue;
        return roomRole;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        DisconnectRoomCoroutine role = (DisconnectRoomCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuationArg);
        Unit s = Unit.INSTANCE;
        role.invokeSuspend(s);
        return s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons switching = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Any Throwable from disconnect is caught and only wrapped, so onDisconnected below still
        // runs after a failed disconnect.
        try {
            this.room.disconnect();
        } catch (Throwable eek) {
            kotlin.ResultKt.createFailure(eek);
        }
        // Runs exactly once per invocation, whether disconnect returned normally or threw.
        this.onDisconnected.invoke();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that disconnects a LiveKit room. create stores the scope it is given on the new
 * instance, and invoke runs the body immediately and reports Unit whatever the body returns. The
 * body itself never suspends.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import io.livekit.android.room.Room;
import kotlin.jvm.functions.Function2;

/**
 * Best-effort disconnects the LiveKit [room], swallowing any failure.
 */
public final class DisconnectRoomAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Room room;
    /**
     * Set only by create; invokeSuspend reads it back as a CoroutineScope.
     */
    public Object scope;

    public DisconnectRoomAction(Room room, Continuation completion) {
        super(2, completion);
        this.room = room;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        DisconnectRoomAction action = new DisconnectRoomAction(this.room, completion);
        action.scope = obj;
        return action;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        DisconnectRoomAction action = (DisconnectRoomAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Room room = this.room;
        try {
            room.disconnect();
        } catch (Throwable e) {
            // The failure object built from any caught Throwable, Errors included, is not kept, so
            // a failed disconnect still ends with the body returning Unit.
            kotlin.ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}

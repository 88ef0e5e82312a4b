/*
 * Coroutine body that hands the captured room, audio and video flags, join response and three
 * Compose state holders to trackSubscriptionSync. invoke builds a fresh instance through create
 * and runs it straight away with Unit. invokeSuspend calls trackSubscriptionSync once and
 * completes.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import io.livekit.android.room.Room;
import ltd.adamcodes.zclass.data.JoinResponse;
import kotlin.jvm.functions.Function2;

/**
 * Starts the room connection from a coroutine. The body has no suspension point and returns Unit
 * once trackSubscriptionSync (the room's camera subscriptions) returns.
 */
public final class RoomJoinAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read only by create, which copies it into each new instance.
     */
    public final CoroutineScope scope;
    public final Room room;
    public final boolean enableAudio;
    public final JoinResponse joinResponse;
    public final boolean enableVideo;
    /**
     * Passed on as the fifth argument of trackSubscriptionSync, followed by state and slot; none
     * of the three is read in this class.
     */
    public final androidx.compose.runtime.snapshots.SnapshotStateList controller;
    public final MutableState state;
    public final androidx.compose.runtime.MutableIntState slot;

    public RoomJoinAction(CoroutineScope scope, Room room, boolean enableAudio, JoinResponse joinResponse, boolean enableVideo, androidx.compose.runtime.snapshots.SnapshotStateList controller, MutableState state, androidx.compose.runtime.MutableIntState slot, Continuation completion) {
        super(2, completion);
        this.scope = scope;
        this.room = room;
        this.enableAudio = enableAudio;
        this.joinResponse = joinResponse;
        this.enableVideo = enableVideo;
        this.controller = controller;
        this.state = state;
        this.slot = slot;
    }

    /**
     * The scope passed to create is ignored.
     */
    @Override
    public Continuation create(Object obj, Continuation completion) {
        // Every captured field is copied, so repeated starts share the same room and state holders
        // and differ only in their continuation.
        RoomJoinAction action = new RoomJoinAction(this.scope, this.room, this.enableAudio, this.joinResponse, this.enableVideo, this.controller, this.state, this.slot, completion);
        return action;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RoomJoinAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Passes the fields in declaration order, leaving out scope. Any exception from
        // trackSubscriptionSync propagates out of the coroutine.
        TrackSubscriptionSyncKt.trackSubscriptionSync(this.room, this.enableAudio, this.joinResponse, this.enableVideo, this.controller, this.state, this.slot);
        return Unit.INSTANCE;
    }
}

package app.classroom;

import B4.CoroutineScope;
import a0.MutableState;
import android.support.v4.media.session.b_2;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import io.livekit.android.room.Room;
import ltd.adamcodes.zclass.data.JoinResponse;
import p4.Function2;

/**
 * Starts the room connection from a coroutine. The body has no suspension point and returns Unit
 * once connectRoom returns.
 */
public final class RoomJoinAction extends SuspendLambda implements Function2 {
    public final CoroutineScope scope;
    public final Room room;
    public final boolean enableAudio;
    public final JoinResponse joinResponse;
    public final boolean enableVideo;
    public final k0.q_2 controller;
    public final MutableState state;
    public final a0.a0_2 slot;

    public RoomJoinAction(CoroutineScope scope, Room room, boolean enableAudio, JoinResponse joinResponse, boolean enableVideo, k0.q_2 controller, MutableState state, a0.a0_2 slot, Continuation completion) {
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
     * The scope passed to create is ignored. connectRoom always receives the scope captured at
     * construction.
     */
    @Override
    public Continuation create(Object obj, Continuation completion) {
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
        b_2.I(obj);
        // enableAudio and enableVideo are both booleans and sit apart in the list, so swapping
        // them still compiles.
        CallScreenComponents.connectRoom(this.scope, this.room, this.enableAudio, this.joinResponse, this.enableVideo, this.controller, this.state, this.slot);
        return Unit.INSTANCE;
    }
}

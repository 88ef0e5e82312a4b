package app.classroom;

import B4.CoroutineScope;
import a0.MutableState;
import android.support.v4.media.session.b_2;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import p4.Function2;

/**
 * Resets zoom and pan when a key is present. It never suspends.
 */
public final class ResetPointerAction extends SuspendLambda implements Function2 {
    public final String key;
    public final a0.Z_2 scale;
    public final MutableState offset;

    public ResetPointerAction(String key, a0.Z_2 scale, MutableState offset, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new ResetPointerAction(this.key, this.scale, this.offset, completion);
    }

    /**
     * The body's result is dropped and Unit is always returned.
     */
    @Override
    public Object invoke(Object scope, Object completion) {
        ResetPointerAction action = (ResetPointerAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // A null key leaves both states unchanged. Otherwise scale receives 1.0f and offset is
        // replaced by a value built from 0L.
        if (this.key != null) {
            this.scale.h(1.0f);
            this.offset.setValue(new s0.c_2(0L));
        }
        return Unit.INSTANCE;
    }
}

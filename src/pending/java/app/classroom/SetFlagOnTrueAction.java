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
 * Only ever sets the state to true. A false flag leaves the state as it is, so this action can
 * never clear it.
 */
public final class SetFlagOnTrueAction extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final MutableState state;

    public SetFlagOnTrueAction(boolean enabled, MutableState state, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new SetFlagOnTrueAction(this.enabled, this.state, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        SetFlagOnTrueAction action = (SetFlagOnTrueAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons compact = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // enabled is fixed at construction, so every run of one instance takes the same branch.
        if (this.enabled) {
            Object value = CallScreenComponents.sharedValue;
            this.state.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

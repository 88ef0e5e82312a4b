/*
 * Coroutine body that sets a Compose boolean state to true when the captured enabled flag is true.
 * invoke creates a fresh instance through create, runs it at once and always returns Unit.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetFlagOnTrueAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure(obj);
        // One-way: a false flag leaves the state untouched, so this body never switches the state
        // back to false.
        if (this.enabled) {
            Object value = CallScreenComponents.emptyState;
            // Boolean.TRUE is written as an object because this MutableState is raw and holds an
            // Object value.
            this.state.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

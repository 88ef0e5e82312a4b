/*
 * Coroutine body that resets two Compose state holders whenever its key is non-null. It sets the
 * float state to 1.0f and the offset state to ApiKt.boxOffset(0L). invoke runs it straight away
 * and always returns Unit; nothing suspends.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetPointerAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only checked for null; its text is never read.
     */
    public final String key;
    public final androidx.compose.runtime.MutableFloatState scale;
    public final MutableState offset;

    public ResetPointerAction(String key, androidx.compose.runtime.MutableFloatState scale, MutableState offset, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        return new ResetPointerAction(this.key, this.scale, this.offset, completion);
    }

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
        kotlin.ResultKt.throwOnFailure(obj);
        // With a null key, both states keep their current values and the body does nothing.
        if (this.key != null) {
            // The writes go through the state holders, so Compose readers of the scale and the
            // offset observe the new values.
            this.scale.setFloatValue(1.0f);
            this.offset.setValue(ApiKt.boxOffset(0L));
        }
        return Unit.INSTANCE;
    }
}

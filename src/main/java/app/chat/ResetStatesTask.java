/*
 * Coroutine body that clears four pieces of UI state at once: the text state becomes an empty
 * string, and the picker, dialog and sheet states become null. It finishes without suspending, so
 * invoke ignores the body's result and returns Unit itself.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ResetStatesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $dialogState;
    public final MutableState $pickerState;
    public final MutableState $sheetState;
    public final MutableState $textState$delegate;

    /**
     * The parameter order is text, picker, dialog, sheet, which differs from the field declaration
     * order. create must pass the states in this same order, or they would end up swapped.
     */
    public ResetStatesTask(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Continuation continuation) {
        super(2, continuation);
        this.$textState$delegate = mutableState;
        this.$pickerState = mutableState2;
        this.$dialogState = mutableState3;
        this.$sheetState = mutableState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.$textState$delegate;
        MutableState mutableState2 = this.$pickerState;
        MutableState mutableState3 = this.$dialogState;
        MutableState mutableState4 = this.$sheetState;
        return new ResetStatesTask(mutableState, mutableState2, mutableState3, mutableState4, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ResetStatesTask resetStatesTask = (ResetStatesTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetStatesTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The text state gets an empty string rather than null; the other three states are set to
        // null below.
        this.$textState$delegate.setValue("");
        this.$pickerState.setValue(null);
        this.$dialogState.setValue(null);
        this.$sheetState.setValue(null);
        return Unit.INSTANCE;
    }
}

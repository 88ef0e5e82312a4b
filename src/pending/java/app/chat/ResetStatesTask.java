package app.chat;

import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import app.runtime.MutableState;

/**
 * Coroutine body that resets four pieces of UI state in one step.
 */
public final class ResetStatesTask extends SuspendLambda implements Function2 {
    public final MutableState $dialogState;
    public final MutableState $pickerState;
    public final MutableState $sheetState;
    public final MutableState $textState$delegate;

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
        // Every run resets the same four state objects that were captured at construction.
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
        b_2.I(obj);
        // Text is reset to an empty string, not null, so text readers never see null from this
        // reset.
        this.$textState$delegate.setValue("");
        // The picker, dialog and sheet states are cleared to null, in that order, all in the same
        // run.
        this.$pickerState.setValue(null);
        this.$dialogState.setValue(null);
        this.$sheetState.setValue(null);
        return Unit.INSTANCE;
    }
}

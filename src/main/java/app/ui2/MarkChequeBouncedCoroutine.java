/*
 * A suspend lambda that calls updateFeeCheque on the view model's apiClient with the cheque's id
 * and a fixed status string, and returns whatever that call returns.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ltd.adamcodes.zclass.data.FeeCheque;
import app.school.MainViewModel;

// Sets the status of the given fee cheque to "bounced".
public final class MarkChequeBouncedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    /**
     * Captured at construction, but getId() is read only when invokeSuspend runs, so it is the id
     * at run time that gets sent.
     */
    public final FeeCheque cheque;

    public MarkChequeBouncedCoroutine(MainViewModel mainViewModel, FeeCheque feeCheque, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.cheque = feeCheque;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each continuation gets a new instance that copies both captured values, so re-running
        // the lambda sends the same update for the same cheque.
        return new MarkChequeBouncedCoroutine(this.viewModel, this.cheque, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MarkChequeBouncedCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The status is a fixed literal here; any other status needs a different call site.
        return this.viewModel.apiClient.updateFeeCheque(this.cheque.getId(), "bounced");
    }
}

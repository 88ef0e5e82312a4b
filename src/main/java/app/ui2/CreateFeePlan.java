/*
 * Coroutine body that asks the view model's apiClient to create a fee plan from the current name
 * and amount text states, and returns whatever createFeePlan returns. create copies the captured
 * view model and states into a fresh instance bound to the given continuation, and invoke runs
 * that copy's invokeSuspend with Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CreateFeePlan extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final MutableState name;
    public final MutableState amount;

    public CreateFeePlan(MainViewModel $viewModel, MutableState $name, MutableState $amount, Continuation $completion) {
        super(2, $completion);
        this.viewModel = $viewModel;
        this.name = $name;
        this.amount = $amount;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new CreateFeePlan(this.viewModel, this.name, this.amount, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object $completion) {
        // A new instance is made on each call, and it holds the state objects rather than their
        // text, so the text is read when invokeSuspend runs, not when this object was built.
        return ((CreateFeePlan) create(scope, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Whitespace around the name is trimmed, so " Term 1 " becomes "Term 1"; amount text that
        // is not a whole number, such as "12.5" or "", becomes null and is passed as null.
        return this.viewModel.apiClient.createFeePlan(kotlin.text.StringsKt.trim((CharSequence) (String) this.name.getValue()).toString(), kotlin.text.StringsKt.toLongOrNull((String) this.amount.getValue()), null);
    }
}

/*
 * A coroutine body that hands a form save to ChequeComposables.saveForm. It passes the view model,
 * the scope, the loading state, the item id, the edit and checked flags, and six field states for
 * amount, date, number, bank, owner and description. The body does no work of its own around that
 * call, so validation, loading feedback and the request all come from saveForm. Unlike the
 * fetchers, invoke discards the body's result and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import app.errors.ChequeComposables;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveFormCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    /**
     * Passed on to saveForm; this class never launches anything into it itself.
     */
    public final CoroutineScope scope;
    /**
     * Handed over unchanged; this class neither sets nor clears it, so turning any loading flag on
     * and off is left to saveForm.
     */
    public final MutableState loadingState;
    public final String itemId;
    /**
     * isEdit and isChecked are fixed when the instance is built, while the six field states are
     * read only later, when saveForm runs.
     */
    public final boolean isEdit;
    public final boolean isChecked;
    public final MutableState amountState;
    public final MutableState dateState;
    public final MutableState numberState;
    public final MutableState bankState;
    public final MutableState ownerState;
    public final MutableState descriptionState;

    /**
     * Seven parameters share the type MutableState, so the compiler cannot catch two of them passed in the
     * wrong order; each must match its field.
     */
    public SaveFormCoroutine(MainViewModel mainViewModel, CoroutineScope coroutineScope, MutableState mutableState, String str, boolean z, boolean z2, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.scope = coroutineScope;
        this.loadingState = mutableState;
        this.itemId = str;
        this.isEdit = z;
        this.isChecked = z2;
        this.amountState = mutableState2;
        this.dateState = mutableState3;
        this.numberState = mutableState4;
        this.bankState = mutableState5;
        this.ownerState = mutableState6;
        this.descriptionState = mutableState7;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Must repeat the constructor order exactly; swapping two MutableState states still compiles but
        // saves one form field's value under another.
        return new SaveFormCoroutine(this.viewModel, this.scope, this.loadingState, this.itemId, this.isEdit, this.isChecked, this.amountState, this.dateState, this.numberState, this.bankState, this.ownerState, this.descriptionState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any value invokeSuspend returns is dropped and Unit is returned instead; since the body
        // below also always returns Unit, callers see the same result either way.
        SaveFormCoroutine saveFormCoroutine = (SaveFormCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveFormCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The state objects themselves are passed, not their values, so saveForm reads whatever
        // the fields hold at the moment the save runs.
        ChequeComposables.saveForm(this.viewModel, this.scope, this.loadingState, this.itemId, this.isEdit, this.isChecked, this.amountState, this.dateState, this.numberState, this.bankState, this.ownerState, this.descriptionState);
        return Unit.INSTANCE;
    }
}

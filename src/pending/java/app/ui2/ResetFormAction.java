/*
 * Performs one of two state updates when called with no arguments, the case being fixed at
 * construction. Case 0 clears the view model's selected item, turns edit mode off and sets the
 * pending state to null. Any other index sets the pending state to false and the view model's
 * confirmation state to true.
 */
package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFormAction implements Function0 {
    public final int caseIndex;
    public final MainViewModel viewModel;
    public final a0.W_2 pendingState;

    public ResetFormAction(MainViewModel mainViewModel, a0.W_2 mutableState, int i) {
        this.caseIndex = i;
        this.viewModel = mainViewModel;
        this.pendingState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Clear the selection in the view model and the pending value.
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.selectedItemState.setValue(null);
                mainViewModel.setEditMode(false);
                this.pendingState.setValue(null);
                return Unit.INSTANCE;
            default:
                Boolean hidden = Boolean.FALSE;
                this.pendingState.setValue(hidden);
                Boolean confirmed = Boolean.TRUE;
                this.viewModel.confirmationState.setValue(confirmed);
                return Unit.INSTANCE;
        }
    }
}

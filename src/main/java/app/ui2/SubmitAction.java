/*
 * Click handler that hands the captured view model, scope, UI state, item id, both flags and six
 * more states to ChequeComposables.submit and returns Unit. It has no logic of its own; all work
 * happens in submit, in the argument order shown.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.errors.ChequeComposables;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitAction implements Function0 {
    public final MainViewModel $viewModel;
    public final CoroutineScope $scope;
    public final MutableState $uiState$delegate;
    public final String $itemId;
    public final boolean $useAdvanced;
    public final boolean $useAutoResolve;
    public final MutableState $error2$delegate;
    public final MutableState $error3$delegate;
    public final MutableState $working2$delegate;
    public final MutableState $error4$delegate;
    public final MutableState $editingNoteUserId$delegate;
    public final MutableState $commentText$delegate;

    /**
     * The six trailing states are stored in order as error2, error3, working2, error4,
     * editingNoteUserId and commentText, so swapping arguments at a call site silently swaps their
     * roles.
     */
    public SubmitAction(
        MainViewModel mainViewModel,
        CoroutineScope coroutineScope,
        MutableState state,
        String str,
        boolean useAdvanced,
        boolean useAutoResolve,
        MutableState mutableState,
        MutableState mutableState2,
        MutableState mutableState3,
        MutableState mutableState4,
        MutableState mutableState5,
        MutableState mutableState6
    ) {
        this.$viewModel = mainViewModel;
        this.$scope = coroutineScope;
        this.$uiState$delegate = state;
        this.$itemId = str;
        this.$useAdvanced = useAdvanced;
        this.$useAutoResolve = useAutoResolve;
        this.$error2$delegate = mutableState;
        this.$error3$delegate = mutableState2;
        this.$working2$delegate = mutableState3;
        this.$error4$delegate = mutableState4;
        this.$editingNoteUserId$delegate = mutableState5;
        this.$commentText$delegate = mutableState6;
    }

    @Override
    public final Object invoke() {
        // The arguments go to submit in the order they were captured; the view model and scope
        // come first and the UI state third.
        ChequeComposables.submit(
            this.$viewModel,
            this.$scope,
            this.$uiState$delegate,
            this.$itemId,
            this.$useAdvanced,
            this.$useAutoResolve,
            this.$error2$delegate,
            this.$error3$delegate,
            this.$working2$delegate,
            this.$error4$delegate,
            this.$editingNoteUserId$delegate,
            this.$commentText$delegate
        );
        return Unit.INSTANCE;
    }
}

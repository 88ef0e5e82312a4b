package app.ui2;

import app.school.ActionTask;
import app.school.MainViewModel;
import app.school.ScreenActionLambda;
import app.ui.form.FormCallback;
import java.util.List;
import ltd.adamcodes.zclass.data.RolloverPreview;

/**
 * The two constructors differ only in the order of items and selectedState, and that order picks
 * the action: items first gives kind 0, selectedState first gives kind 1.
 */
public final class ScreenLoader implements p4.a_2 {
    public final int kind;
    public final a0.W_2 errorState;
    public final List items;
    public final a0.W_2 loadingState;
    public final a0.W_2 selectedState;
    public final MainViewModel viewModel;

    public ScreenLoader(final MainViewModel viewModel, final a0.W_2 selectedState, final List items, final a0.W_2 loadingState, final a0.W_2 errorState) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.selectedState = selectedState;
        this.items = items;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    public ScreenLoader(final MainViewModel viewModel, final List items, final a0.W_2 selectedState, final a0.W_2 loadingState, final a0.W_2 errorState) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.items = items;
        this.selectedState = selectedState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 hands ScreenActionLambda to runBackgroundTask, with a FormCallback on
                // errorState.
                viewModel.runBackgroundTask(new ScreenActionLambda(this.viewModel, this.items, this.selectedState, this.loadingState, 5), new FormCallback(15, this.errorState));
                return c4.F_2.a;
            }
            default: {
                // Kind 1 expects selectedState to hold a RolloverPreview or null. With null,
                // ActionTask gets a null confirmation hash, and here the callback receives
                // selectedState instead of errorState.
                final RolloverPreview rolloverPreview = (RolloverPreview)this.selectedState.getValue();
                String confirmation_hash;
                if (rolloverPreview != null) {
                    confirmation_hash = rolloverPreview.getConfirmation_hash();
                }
                else {
                    confirmation_hash = null;
                }
                this.viewModel.runBackgroundTask(new ActionTask(this.viewModel, this.items, confirmation_hash, this.loadingState, this.errorState), new FormCallback(16, this.selectedState));
                return c4.F_2.a;
            }
        }
    }
}

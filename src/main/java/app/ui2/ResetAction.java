/*
 * Action that resets an assignment view model, sets its point count to 0 and sets a boolean state
 * to true, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.classroom.RecordingUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final AssignmentViewModel controller;
    public final MutableState flag;
    public final int variant;

    public ResetAction(AssignmentViewModel controller, MutableState flag, int i) {
        this.variant = i;
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        AssignmentViewModel viewModel;
        // Both branches run the same three steps, so the variant value does not change the
        // outcome.
        switch (variant) {
            case 0:
                viewModel = this.controller;
                viewModel.reset();
                // The count is set to 0 after reset, so it is 0 when the flag turns true, whatever
                // reset left behind.
                viewModel.setPointCount(0);
                RecordingUiKt.setBooleanState(flag, true);
                return Unit.INSTANCE;
            default:
                viewModel = this.controller;
                viewModel.reset();
                viewModel.setPointCount(0);
                RecordingUiKt.setBooleanState(flag, true);
                return Unit.INSTANCE;
        }
    }
}

package app.ui2;

import a0.W_2;
import app.classroom.CallScreenComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissStatesAction implements Function0 {
    public final int kind;
    public final W_2 firstState;
    public final W_2 secondState;
    public final W_2 thirdState;

    /**
     * kind 0 clears all three states. Any other kind closes the first open state.
     */
    public DismissStatesAction(W_2 firstState, W_2 secondState, W_2 thirdState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Sets the first and third states to null and the second to FALSE. The other
                // branch casts the first two values to Boolean and unboxes them, so a null left
                // here would make that branch throw.
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.FALSE);
                this.thirdState.setValue(null);
                return Unit.INSTANCE;
            default:
                // Closes only the first of the three states that is currently open.
                W_2 mutableState = this.firstState;
                // Each call closes at most one state. Repeated calls therefore close the first,
                // then the second, then the third.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    W_2 mutableState2 = this.secondState;
                    if (((Boolean) mutableState2.getValue()).booleanValue()) {
                        mutableState2.setValue(Boolean.FALSE);
                    } else {
                        W_2 mutableState3 = this.thirdState;
                        if (CallScreenComponents.booleanValue2(mutableState3)) {
                            mutableState3.setValue(Boolean.FALSE);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

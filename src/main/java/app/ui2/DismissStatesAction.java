/*
 * A no-argument callback that resets up to three Compose MutableState holders, with kind choosing
 * between clearing all three at once and closing just one of them per call.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.classroom.CallScreenComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissStatesAction implements Function0 {
    /**
     * Only 0 selects the reset-all branch; every other value, including negative ones, selects the
     * one-at-a-time branch.
     */
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public DismissStatesAction(MutableState firstState, MutableState secondState, MutableState thirdState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // In kind 0 the first and third holders take null and only the second takes false,
                // so in this mode those two carry nullable values rather than flags.
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.FALSE);
                this.thirdState.setValue(null);
                return Unit.INSTANCE;
            default:
                // Closes only the first of the three states that is currently open.
                MutableState mutableState = this.firstState;
                // The cast needs a non-null Boolean here, since a null throws
                // NullPointerException; for example, with first false and second true, only second
                // becomes false and a later call moves on to third.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    MutableState mutableState2 = this.secondState;
                    if (((Boolean) mutableState2.getValue()).booleanValue()) {
                        mutableState2.setValue(Boolean.FALSE);
                    } else {
                        MutableState mutableState3 = this.thirdState;
                        if (CallScreenComponents.booleanValue2(mutableState3)) {
                            mutableState3.setValue(Boolean.FALSE);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

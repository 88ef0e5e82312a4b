/*
 * Click action that writes a fixed float into a MutableState; mode 0 goes through setPrimary and
 * any other mode through setSecondary.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FloatStateSetter implements Function0 {
    public final int mode;

    public FloatStateSetter(float value, MutableState state, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
    }

    private final Object setPrimary() {
        // Autoboxing turns the primitive into a Float, so the state holds a Float object.
        Float boxed = this.value;
        this.state.setValue(boxed);
        return Unit.INSTANCE;
    }

    private final Object setSecondary() {
        // Stores the same captured value in the same state as setPrimary.
        Float boxed = this.value;
        this.state.setValue(boxed);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return setPrimary();
            default:
                return setSecondary();
        }
    }

    public final float value;
    public final MutableState state;
}

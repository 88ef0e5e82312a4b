package app.classroom;

import a0.W_2;
import c4.F_2;
import p4.a_2;

/**
 * Click handler that stores value into state. Both modes write the same value.
 */
public final class FloatStateSetter implements a_2 {
    public final int mode;

    public FloatStateSetter(float value, W_2 state, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
    }

    private final Object setPrimary() {
        // Assigning to Float boxes the primitive, so state always receives a Float object.
        Float boxed = this.value;
        this.state.setValue(boxed);
        return F_2.a;
    }

    private final Object setSecondary() {
        Float boxed = this.value;
        this.state.setValue(boxed);
        return F_2.a;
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
    public final W_2 state;
}

/*
 * Zero-argument callback with two behaviours picked by the constructor: variant 0 yields a float
 * read from a State, and variant 1 toggles a boolean through a Function1.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FloatStateLambda implements Function0 {
    public final int variant;
    public final boolean flag;
    public final Object source;

    public FloatStateLambda(androidx.compose.runtime.State state, boolean flag) {
        this.variant = 0;
        this.flag = flag;
        this.source = state;
    }

    public FloatStateLambda(boolean flag, Function1 callback) {
        this.variant = 1;
        this.source = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // With flag set the State is not read at all and the value is fixed at 1.0.
                if (this.flag) {
                    return Float.valueOf(1.0f);
                }
                return Float.valueOf(((Number) ((androidx.compose.runtime.State) this.source).getValue()).floatValue());
            default:
                // Sends the negation of the captured flag, for example false sends true; the flag
                // is final, so every call sends the same value.
                Boolean bool = Boolean.valueOf(!this.flag);
                ((Function1) this.source).invoke(bool);
                return Unit.INSTANCE;
        }
    }
}

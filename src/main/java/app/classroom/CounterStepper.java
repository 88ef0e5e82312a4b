/*
 * Click action that steps a shared MutableIntState counter by one: mode 0 lowers it and any other
 * mode raises it.
 */
package app.classroom;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterStepper implements Function0 {
    public final int mode;

    public CounterStepper(MutableIntState counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    private final Object decrement() {
        MutableIntState counterVar = this.counter;
        // The state is read and then written with no bound, so plain int wrapping applies:
        // Integer.MIN_VALUE minus 1 becomes Integer.MAX_VALUE.
        counterVar.setIntValue(counterVar.getIntValue() - 1);
        return Unit.INSTANCE;
    }

    private final Object increment() {
        MutableIntState counterVar = this.counter;
        counterVar.setIntValue(counterVar.getIntValue() + 1);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return decrement();
            default:
                return increment();
        }
    }

    public final MutableIntState counter;
}

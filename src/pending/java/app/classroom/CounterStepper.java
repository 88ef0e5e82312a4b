package app.classroom;

import a0.a0_2;
import c4.F_2;
import p4.a_2;

/**
 * Click handler that steps counter by one. Mode 0 decrements and any other mode increments.
 */
public final class CounterStepper implements a_2 {
    public final int mode;

    public CounterStepper(a0_2 counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    private final Object decrement() {
        a0_2 counterVar = this.counter;
        // No lower bound is applied, so from 0 the counter goes to -1.
        counterVar.h(counterVar.e() - 1);
        return F_2.a;
    }

    private final Object increment() {
        a0_2 counterVar = this.counter;
        counterVar.h(counterVar.e() + 1);
        return F_2.a;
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

    public final a0_2 counter;
}

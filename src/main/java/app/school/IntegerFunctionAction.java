/*
 * Zero-argument callback that applies a stored one-argument function to a stored integer, boxed.
 * Kind 0 returns the function's result cast to List, and other kinds discard the result and return
 * Unit.
 */
package app.school;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerFunctionAction implements Function0 {
    public final int kind;
    public final int value;
    public final Function1 function;

    public IntegerFunctionAction(int i, int i2, Function1 function1) {
        // The first int is the value and the second is the kind, the reverse of the field order.
        this.kind = i2;
        this.function = function1;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (List) this.function.invoke(Integer.valueOf(this.value));
            case 1:
                this.function.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                this.function.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}

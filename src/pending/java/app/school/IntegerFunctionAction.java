package app.school;

import c4.F_2;
import java.util.List;
import p4.a_2;
import p4.c_2;

public final class IntegerFunctionAction implements a_2 {
    public final int kind;
    public final int value;
    public final c_2 function;

    /**
     * Argument order is value first, kind second, the reverse of the field layout.
     */
    public IntegerFunctionAction(int i, int i2, c_2 function1) {
        this.kind = i2;
        this.function = function1;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the function's result cast to List. Other kinds discard the
                // result and return F_2.a.
                return (List) this.function.invoke(Integer.valueOf(this.value));
            case 1:
                this.function.invoke(Integer.valueOf(this.value));
                return F_2.a;
            default:
                this.function.invoke(Integer.valueOf(this.value));
                return F_2.a;
        }
    }
}

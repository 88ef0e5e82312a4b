/*
 * Adapts a two-argument callback into a one-argument one by pairing each incoming number with a
 * fixed value. The variant decides which side the fixed value goes on.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntArgLambda implements Function1 {
    public final int variant;
    public final Function2 callback;
    public final int fixedValue;

    public IntArgLambda(Function2 callback, int fixedValue, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.fixedValue = fixedValue;
    }

    @Override
    public final Object invoke(Object valueArg) {
        // The argument must be a Number; it is narrowed to int, so a Long beyond int range wraps.
        int intValue = ((Number) valueArg).intValue();
        switch (this.variant) {
            case 0:
                // Variants 0 and default put the fixed value first: with fixedValue 5 and input 3
                // the callback gets (5, 3), while variants 1 and 2 give (3, 5).
                Integer num = this.fixedValue;
                this.callback.invoke(num, Integer.valueOf(intValue));
                return Unit.INSTANCE;
            case 1:
                Integer num2 = this.fixedValue;
                this.callback.invoke(Integer.valueOf(intValue), num2);
                return Unit.INSTANCE;
            case 2:
                Integer num3 = this.fixedValue;
                this.callback.invoke(Integer.valueOf(intValue), num3);
                return Unit.INSTANCE;
            default:
                Integer num4 = this.fixedValue;
                this.callback.invoke(num4, Integer.valueOf(intValue));
                return Unit.INSTANCE;
        }
    }
}

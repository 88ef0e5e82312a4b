/*
 * Zero-argument callback that writes a fixed value, chosen by the variant given at construction,
 * into one captured MutableState.
 */
package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int variant;
    /**
     * The state must accept what the variant writes: variants 0–3 need a nullable state, and
     * higher ones a Boolean state. For example, variant 5 writes false and variant 7 writes true.
     */
    public final MutableState $state$inlined;

    public StateSetter(int i, MutableState mutableState) {
        this.variant = i;
        this.$state$inlined = mutableState;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // Variants 0-3 clear the state, 4-6 set it to false, any other sets it to true
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.$state$inlined.setValue(null);
                return Unit.INSTANCE;
            case 4:
            case 5:
            case 6:
                this.$state$inlined.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.$state$inlined.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

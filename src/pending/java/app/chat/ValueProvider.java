/*
 * Supplier whose result depends on the variant. Variant 0 returns the captured state's snapshot
 * value and variant 1 its store counter's count. Any other value returns a ClassKey pairing that
 * count with a busy flag.
 */
package app.chat;

import app.functions.Function0;
import app.lang.ClassKey;
import app.state.OwnerState;

public final class ValueProvider implements Function0 {
    public final int variant;
    public final OwnerState $$this$rememberInsets;

    public ValueProvider(OwnerState ownerState, int i) {
        this.variant = i;
        this.$$this$rememberInsets = ownerState;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.$$this$rememberInsets.snapshot().value;
            case 1:
                return this.$$this$rememberInsets.store.counter.count();
            default:
                OwnerState state = this.$$this$rememberInsets;
                // hasPending() is checked first, so isBusy() is not called when hasPending()
                // returns true.
                boolean z = state.hasPending() || state.isBusy();
                Integer count = state.store.counter.count();
                return new ClassKey(count, Boolean.valueOf(z));
        }
    }
}

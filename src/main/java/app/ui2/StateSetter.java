/*
 * Click handler for one fee invoice that writes a value from the invoice into one state and then
 * sets a second state to true. The variant picks the value: 0 stores the invoice id as it is, 1
 * the balance as text, and any other value the uncovered amount as text.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.FeeInvoice;
import androidx.compose.runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int variant;

    public final FeeInvoice invoice;

    public final MutableState valueState;

    public final MutableState visibleState;

    public StateSetter(FeeInvoice feeInvoice, MutableState valueState, MutableState visibleState, int i) {
        this.variant = i;
        this.invoice = feeInvoice;
        this.valueState = valueState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                this.valueState.setValue(this.invoice.getId());
                // Each branch ends by setting this state to true; no branch sets it back to false.
                this.visibleState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                MutableState mutableState = this.valueState;
                StringBuilder sb = new StringBuilder();
                // The text is whatever StringBuilder.append prints for the balance; if it is a
                // double 12.5, the state holds "12.5".
                sb.append(this.invoice.getBalance());
                mutableState.setValue(sb.toString());
                this.visibleState.setValue(Boolean.TRUE);
                return unit;
            default:
                MutableState otherState = this.valueState;
                StringBuilder builder = new StringBuilder();
                builder.append(this.invoice.getUncovered());
                otherState.setValue(builder.toString());
                this.visibleState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}

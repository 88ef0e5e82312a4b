/*
 * A click action that toggles an optional integer selection held in selectedState.
 */
package app.ui2;

public final class ToggleSelection2 implements kotlin.jvm.functions.Function0 {
    /**
     * The option this action stands for; it is compared by int value against the boxed state.
     */
    public final int value;
    public final androidx.compose.runtime.MutableState selectedState;

    public ToggleSelection2(int i, androidx.compose.runtime.MutableState mutableState) {
        this.value = i;
        this.selectedState = mutableState;
    }

    @Override // p4.Function0
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState = this.selectedState;
        Integer num = (Integer) mutableState.getValue();
        int i = this.value;
        // Picking the selected value again clears the selection.
        mutableState.setValue((num == null || num.intValue() != i) ? Integer.valueOf(i) : null);
        return kotlin.Unit.INSTANCE;
    }
}

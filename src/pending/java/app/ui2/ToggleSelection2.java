package app.ui2;

public final class ToggleSelection2 implements p4.Function0 {
    public final int value;
    public final a0.MutableState selectedState;

    public ToggleSelection2(int i, a0.MutableState mutableState) {
        this.value = i;
        this.selectedState = mutableState;
    }

    @Override // p4.Function0
    public final Object invoke() {
        a0.MutableState mutableState = this.selectedState;
        Integer num = (Integer) mutableState.getValue();
        int i = this.value;
        // Picking the selected value again clears the selection.
        mutableState.setValue((num == null || num.intValue() != i) ? Integer.valueOf(i) : null);
        return c4.Unit.a;
    }
}

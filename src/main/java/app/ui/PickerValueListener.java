/*
 * Listener that turns a NumberPicker's new value into a number offset by an IntRange's start and
 * hands it to a callback. Both variants compute and send the same value, and oldVal is ignored.
 */
package app.ui;

import android.widget.NumberPicker;

import kotlin.jvm.functions.Function1;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int variant;
    public final Function1 callback;
    public final kotlin.ranges.IntRange range;

    public PickerValueListener(Function1 callback, kotlin.ranges.IntRange range, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.range = range;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // The picker reports zero-based positions; shift them by the range offset.
        switch (this.variant) {
            case 0:
                // Example: with range 1..31, newVal 0 sends 1 and newVal 4 sends 5; the result is
                // not checked against the range's end.
                Integer num = Integer.valueOf(this.range.getFirst() + newVal);
                this.callback.invoke(num);
                return;
            default:
                Integer num2 = Integer.valueOf(this.range.getFirst() + newVal);
                this.callback.invoke(num2);
                return;
        }
    }
}

/*
 * Runnable that applies styleNumberPicker to the captured NumberPicker when run. Both variants
 * make the same call, so variant changes nothing about the result.
 */
package app.ui;

import android.widget.NumberPicker;

public final class PickerRunnable implements Runnable {
    public final int variant;
    public final NumberPicker numberPicker;

    public PickerRunnable(NumberPicker numberPicker, int variant) {
        this.variant = variant;
        this.numberPicker = numberPicker;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                JalaliCalendarKt.styleNumberPicker(this.numberPicker);
                return;
            default:
                JalaliCalendarKt.styleNumberPicker(this.numberPicker);
                return;
        }
    }
}

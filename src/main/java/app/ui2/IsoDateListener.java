package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date as an ISO {@code yyyy-MM-dd} string.
 */
public final class IsoDateListener implements DatePickerDialog.OnDateSetListener {

    public final androidx.compose.runtime.MutableState dateState;

    public IsoDateListener(androidx.compose.runtime.MutableState dateState) {
        this.dateState = dateState;
    }

    /**
     * Arguments (987, 0, 7) become "0987-01-07": the month is shifted by one and every field is
     * zero-padded to a fixed width.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based.
        this.dateState.setValue(java.lang.String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", java.util.Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3)));
    }
}

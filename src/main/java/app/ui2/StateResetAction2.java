/*
 * A no-argument action whose kind picks one change to a single Compose state. The change is one
 * of: set the state to false, true or null, flip it as a Boolean, or pass it to
 * RecordingUiKt.setBooleanState with true or false. Any kind not listed, including a negative one,
 * falls to the default and sets the state to null. Every call returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.classroom.RecordingUiKt;
import java.time.ZoneId;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction2 implements Function0 {
    public final int kind;
    /**
     * The only state this action touches; the kind decides what may be stored in it, and kind 22
     * needs it to already hold a non-null Boolean.
     */
    public final MutableState noteKey;

    public StateResetAction2(int i, MutableState mutableState) {
        this.kind = i;
        this.noteKey = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.noteKey;
        switch (this.kind) {
            // Kinds 0, 5 to 11 and 19 set false; kinds 2, 4 and 15 to 18 set true; kinds 1, 3, 12
            // to 14, 20, 21, 26 to 28 and the default set null.
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                // After a null write the state is empty, so whatever reads it must accept null.
                mutableState.setValue(null);
                return unit;
            case 2:
                ZoneId zoneId = CalendarKt.getTehranZone();
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                ZoneId zoneId2 = CalendarKt.getTehranZone();
                mutableState.setValue(null);
                return unit;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 12:
                mutableState.setValue(null);
                return unit;
            case 13:
                mutableState.setValue(null);
                return unit;
            case 14:
                mutableState.setValue(null);
                return unit;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(null);
                return unit;
            case 21:
                mutableState.setValue(null);
                return unit;
            case 22:
                // Reads the current value, unboxes it and stores the opposite, so true becomes
                // false; a null value throws NullPointerException and a non-Boolean value throws
                // ClassCastException.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return unit;
            case 23:
                // Kinds 23 and 24 differ only in the flag passed to setBooleanState for the
                // same state.
                RecordingUiKt.setBooleanState(mutableState, true);
                return unit;
            case 24:
                RecordingUiKt.setBooleanState(mutableState, false);
                return unit;
            // Kind 25 makes the same call as kind 24.
            case 25:
                RecordingUiKt.setBooleanState(mutableState, false);
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(null);
                return unit;
            // Matches every kind from 29 upward as well as any negative kind, with the same effect
            // as kinds 26 to 28.
            default:
                mutableState.setValue(null);
                return unit;
        }
    }
}

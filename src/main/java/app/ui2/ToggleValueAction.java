/*
 * Click handler that writes a fixed value into one MutableState, with the value chosen by kind.
 * Kinds 0 and 1 flip a Boolean and kinds 5 and 6 call setBooleanState with false. Other kinds
 * store null, Boolean FALSE or TRUE, an Integer, or a string. Any kind above 28, and any negative
 * kind, falls to the default and stores TRUE. Every branch returns Unit.
 */
package app.ui2;

import app.classroom.RecordingUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ToggleValueAction implements Function0 {

    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public ToggleValueAction(int kind, androidx.compose.runtime.MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState state = this.state;
        switch (kind) {
            case 0:
                // The cast throws if the state holds a non-Boolean, and unboxing throws
                // NullPointerException if it holds null. These kinds therefore need a state that
                // starts as a Boolean.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 1:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 2:
                // Kinds 2, 11 and 12 store strings, so the state paired with them must accept
                // String values.
                state.setValue("math");
                return unit;
            case 3:
                // Many kinds store null here, so every reader of a state paired with these kinds
                // must handle null.
                state.setValue(null);
                return unit;
            case 4:
                state.setValue(null);
                return unit;
            case 5:
                RecordingUiKt.setBooleanState(state, false);
                return unit;
            case 6:
                RecordingUiKt.setBooleanState(state, false);
                return unit;
            case 7:
                state.setValue(null);
                return unit;
            case 8:
                state.setValue(null);
                return unit;
            case 9:
                // reading the list makes sure ActivityScreens is initialised
                List list = ActivityScreensKt.getACTIVITY_TYPES();
                // Kinds 9 and 10 store Integer 0 and 1, so the state paired with them holds an
                // Integer rather than a Boolean.
                state.setValue(Integer.valueOf(0));
                return unit;
            case 10:
                List list2 = ActivityScreensKt.getACTIVITY_TYPES();
                state.setValue(Integer.valueOf(1));
                return unit;
            case 11:
                List list3 = ActivityScreensKt.getACTIVITY_TYPES();
                state.setValue("incident");
                return unit;
            case 12:
                List list4 = ActivityScreensKt.getACTIVITY_TYPES();
                state.setValue("meeting");
                return unit;
            case 13:
                state.setValue(null);
                return unit;
            case 14:
                state.setValue(null);
                return unit;
            case 15:
                // Kinds 15, 19 and 23 store FALSE and kind 24 stores TRUE outright rather than
                // toggling, so calling them twice leaves the same value.
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(null);
                return unit;
            case 17:
                state.setValue(null);
                return unit;
            case 18:
                state.setValue(null);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                state.setValue(null);
                return unit;
            case 21:
                state.setValue(null);
                return unit;
            case 22:
                state.setValue(null);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                state.setValue(Boolean.TRUE);
                return unit;
            case 25:
                state.setValue(null);
                return unit;
            case 26:
                state.setValue(null);
                return unit;
            case 27:
                state.setValue(null);
                return unit;
            case 28:
                state.setValue(null);
                return unit;
            default:
                state.setValue(Boolean.TRUE);
                return unit;
        }
    }
}

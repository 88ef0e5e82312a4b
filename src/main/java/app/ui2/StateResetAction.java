/*
 * One Function0 class for many small click handlers, each writing a fixed value into the single
 * captured state. id picks the write: null, true, false, a fixed string, an empty string, or a
 * flip of the current Boolean. Many ids do the same thing, and any id not listed acts like a false
 * write.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.classroom.CallScreenComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int id;
    /**
     * Despite its name, some ids store null or strings here, so its value type depends on which id
     * created the instance.
     */
    public final MutableState $showPassword$delegate;

    public StateResetAction(int i, MutableState mutableState) {
        this.id = i;
        this.$showPassword$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        // Each branch performs exactly one write and then returns Unit.
        switch (id) {
            case 0:
                $showPassword$delegate.setValue(null);
                return Unit.INSTANCE;
            case 1:
                $showPassword$delegate.setValue(false);
                return Unit.INSTANCE;
            case 2:
                $showPassword$delegate.setValue(null);
                return Unit.INSTANCE;
            case 3:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                // Ids 5, 6 and 7 store the fixed strings "school_parents", "class" and "grade".
                $showPassword$delegate.setValue("school_parents");
                return Unit.INSTANCE;
            case 6:
                $showPassword$delegate.setValue("class");
                return Unit.INSTANCE;
            case 7:
                $showPassword$delegate.setValue("grade");
                return Unit.INSTANCE;
            case 8:
                // Id 8 stores the empty string rather than null.
                $showPassword$delegate.setValue("");
                return Unit.INSTANCE;
            case 9:
                // Flipping casts the current value to Boolean, so with ids 9, 25 and 28 the state
                // must already hold a non-null Boolean.
                $showPassword$delegate.setValue(!(Boolean) $showPassword$delegate.getValue());
                return Unit.INSTANCE;
            case 10:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                // ids 16 and 27 read the current value through
                // CallScreenComponents.booleanValue2 instead of casting it.
                $showPassword$delegate.setValue(!CallScreenComponents.booleanValue2($showPassword$delegate));
                return Unit.INSTANCE;
            case 17:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                $showPassword$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                $showPassword$delegate.setValue(null);
                return Unit.INSTANCE;
            case 24:
                $showPassword$delegate.setValue(null);
                return Unit.INSTANCE;
            case 25:
                $showPassword$delegate.setValue(!(Boolean) $showPassword$delegate.getValue());
                return Unit.INSTANCE;
            case 26:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                $showPassword$delegate.setValue(!CallScreenComponents.booleanValue2($showPassword$delegate));
                return Unit.INSTANCE;
            case 28:
                $showPassword$delegate.setValue(!(Boolean) $showPassword$delegate.getValue());
                return Unit.INSTANCE;
            // Ids above 28 and negative ids all land here and store false.
            default:
                $showPassword$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}

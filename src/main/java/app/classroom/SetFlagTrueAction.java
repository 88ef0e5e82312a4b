/*
 * Resets an int state to 0 and then sets a boolean state holder to true, whatever case number the
 * object was built with. All three switch branches do the same two writes in the same order, so a
 * composable reading both sees the int cleared by the time the flag turns true.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagTrueAction implements Function0 {
    public final int switching;
    public final androidx.compose.runtime.MutableIntState table;
    public final MutableState index;

    public SetFlagTrueAction(androidx.compose.runtime.MutableIntState table,
                             MutableState index,
                             int switching) {
        this.switching = switching;
        this.table = table;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
            {
                // setIntState is handed the MutableIntState and 0; the boolean is stored only
                // after this returns.
                app.classroom.CallScreenComponents.setIntState(this.table, 0);
                Boolean b1 = Boolean.valueOf(true);
                index.setValue(b1);
                return Unit.INSTANCE;
            }
            case 1:
            {
                CallScreenComponents.setIntState(table, 0);
                Boolean b = Boolean.valueOf(true);
                index.setValue(b);
                return Unit.INSTANCE;
            }
            default:
            {
                CallScreenComponents.setIntState(table, 0);
                Boolean b2 = Boolean.valueOf(true);
                index.setValue(b2);
                return Unit.INSTANCE;
            }
        }
    }
}

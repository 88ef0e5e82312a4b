/*
 * Copies a table record's index into a Compose state holder when invoked. The record and holder
 * are captured at construction. Both switch branches read getIndex and store the boxed Integer
 * unchanged, so the holder mirrors the index at the moment of the call rather than tracking later
 * changes.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexUpdater implements Function0 {
    public final int _callCount;
    public final ltd.adamcodes.zclass.data.VirtualTable drumeXConnectionStatus;
    public final MutableState state;

    public IndexUpdater(ltd.adamcodes.zclass.data.VirtualTable drumeXConnectionStatus, MutableState state,
                        int callCount) {
        this._callCount = callCount;
        this.drumeXConnectionStatus = drumeXConnectionStatus;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit state2IndexLambda;
        // The stored count only picks a branch; case 0 and every other value do the same work.
        switch (this._callCount) {
            case 0:
                state2IndexLambda = Unit.INSTANCE;
                Integer drumeXConnectionStatus1 = this.drumeXConnectionStatus.getIndex();
                this.state.setValue(drumeXConnectionStatus1);
                return state2IndexLambda;
            default:
                state2IndexLambda = Unit.INSTANCE;
                drumeXConnectionStatus1 = this.drumeXConnectionStatus.getIndex();
                this.state.setValue(drumeXConnectionStatus1);
                return state2IndexLambda;
        }
    }
}

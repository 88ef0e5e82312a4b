/*
 * Launches one of four coroutine types through ClassroomScreens.launchIfEnabled, chosen by a case
 * number fixed at construction. Each branch passes the same six captured values and a literal
 * true. The branches differ only in the last argument, a new IndexInvokeCoroutine,
 * IndexCallCoroutine, ForwardIndexCoroutine or TeacherIndexLambda built from the captured
 * Function2 and table record.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateMachineAction implements Function0 {
    /**
     * Cases 0, 1 and 2 map to the first three types; every other value, including negatives,
     * builds a TeacherIndexLambda.
     */
    public final int switching;
    public final Function2 scope;
    public final ltd.adamcodes.zclass.data.VirtualTable mRoomData;
    /**
     * Despite its name this is a boolean; it is passed as launchIfEnabled's first argument in
     * every branch.
     */
    public final boolean jsonData;
    /**
     * The coroutine scope goes second, after the boolean, so the argument order must match
     * launchIfEnabled's parameters.
     */
    public final kotlinx.coroutines.CoroutineScope event;
    public final MutableState currentLine;
    public final Function2 roomData;
    public final MutableState state;
    public final LocaleStrings roomAria;

    public StateMachineAction(Function2 scope,
                              ltd.adamcodes.zclass.data.VirtualTable mRoomData,
                              boolean jsonData,
                              kotlinx.coroutines.CoroutineScope event,
                              MutableState currentLine,
                              Function2 roomData,
                              MutableState state,
                              LocaleStrings roomAria,
                              int switching) {
        this.switching = switching;
        this.scope = scope;
        this.mRoomData = mRoomData;
        this.jsonData = jsonData;
        this.event = event;
        this.currentLine = currentLine;
        this.roomData = roomData;
        this.state = state;
        this.roomAria = roomAria;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0: {
                Function2 index = this.scope;
                ltd.adamcodes.zclass.data.VirtualTable index1 = this.mRoomData;
                // A new coroutine object is built on every invoke, so repeated taps never share
                // one instance. It receives the captured Function2 first and the table record
                // second.
                ClassroomScreens.launchIfEnabled(this.jsonData, this.event, this.currentLine, this.roomData, this.state, this.roomAria, true, new IndexInvokeCoroutine(index, index1));
                break;
            }
            case 1: {
                Function2 index = this.scope;
                ltd.adamcodes.zclass.data.VirtualTable index1 = this.mRoomData;
                ClassroomScreens.launchIfEnabled(this.jsonData, this.event, this.currentLine, this.roomData, this.state, this.roomAria, true, new IndexCallCoroutine(index, index1));
                break;
            } case 2: {
                Function2 index = this.scope;
                ltd.adamcodes.zclass.data.VirtualTable tabindex = this.mRoomData;
                ClassroomScreens.launchIfEnabled(this.jsonData, this.event, this.currentLine, this.roomData, this.state, this.roomAria, true, new ForwardIndexCoroutine(index, tabindex));
                break;
            }
            default: {
                Function2 index = this.scope;
                ltd.adamcodes.zclass.data.VirtualTable tabindex = this.mRoomData;
                ClassroomScreens.launchIfEnabled(this.jsonData, this.event, this.currentLine, this.roomData, this.state, this.roomAria, true, new TeacherIndexLambda(index, tabindex));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Forwards a tap to CallScreenComponents.toggleAndSend with ten captured values. Each of the three
 * switch branches makes the identical call, so the case number chosen at construction has no
 * effect on behaviour. The three arrays are held by reference rather than copied, so any change
 * toggleAndSend makes to their elements is visible to every other holder of the same arrays. The
 * long and the boolean are fixed copies taken when the action was built.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class MediaTrackAction implements Function0 {
    /**
     * Only picks a branch in invoke; 0, 1 and every other value reach the same call.
     */
    public final int switching;
    public final BoardSession roomID;
    public final boolean booleanValue;
    public final MutableState ctrlState;
    /**
     * Because the arrays share storage with their creator, writing one of their elements is seen
     * here, but replacing a whole array in the creator does not reach this object.
     */
    public final int[] mRoomData;
    public final long effectSwitch;
    public final CoroutineScope scope;
    public final Room roomInTable;
    public final int[] mPlayTotalPtr;
    public final MutableState hasFile;
    public final long[] fctSchoolId;

    public MediaTrackAction(BoardSession roomID,
                            boolean booleanValue,
                            MutableState ctrlState,
                            int[] mRoomData,
                            long effectSwitch,
                            CoroutineScope scope,
                            Room roomInTable,
                            int[] mPlayTotalPtr,
                            MutableState hasFile,
                            long[] fctSchoolId,
                            int switching) {
        this.switching = switching;
        this.roomID = roomID;
        this.booleanValue = booleanValue;
        this.ctrlState = ctrlState;
        this.mRoomData = mRoomData;
        this.effectSwitch = effectSwitch;
        this.scope = scope;
        this.roomInTable = roomInTable;
        this.mPlayTotalPtr = mPlayTotalPtr;
        this.hasFile = hasFile;
        this.fctSchoolId = fctSchoolId;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0: {
                CallScreenComponents.toggleAndSend(
                        this.roomID,
                        this.booleanValue,
                        this.ctrlState,
                        this.mRoomData,
                        this.effectSwitch,
                        this.scope,
                        this.roomInTable,
                        this.mPlayTotalPtr,
                        this.hasFile,
                        this.fctSchoolId
                );
                break;
            } case 1: {
                CallScreenComponents.toggleAndSend(roomID, booleanValue, ctrlState, mRoomData, effectSwitch, scope, roomInTable, mPlayTotalPtr, hasFile, fctSchoolId);
                break;
            } default: {
                CallScreenComponents.toggleAndSend(roomID, booleanValue, ctrlState, mRoomData, effectSwitch, scope, roomInTable, mPlayTotalPtr, hasFile,
                        fctSchoolId);
                break;
            }
        }
        // Whatever toggleAndSend does, the action always returns Unit.
        return Unit.INSTANCE;
    }

}

/*
 * Starts one of two room actions in CallScreenComponents, chosen by a case number fixed at
 * construction. Both targets receive the same five captured values in the same order: a coroutine
 * scope, a state holder, the LiveKit room, localized strings and a second state holder. Cases 0, 2
 * and 4 call toggleAndLaunchRoom; cases 1 and 3 and every other number call toggleAndLaunch.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class RoomActionDispatcher implements Function0 {
    public final int switching;
    public final CoroutineScope roomID;
    public final MutableState parentJSON;
    public final Room roomInTable;
    public final LocaleStrings roomEmail;
    public final MutableState roomP;

    public RoomActionDispatcher(CoroutineScope roomID,
                                MutableState parentJSON,
                                Room roomInTable,
                                LocaleStrings roomEmail,
                                MutableState roomP,
                                int switching) {
        this.switching = switching;
        this.roomID = roomID;
        this.parentJSON = parentJSON;
        this.roomInTable = roomInTable;
        this.roomEmail = roomEmail;
        this.roomP = roomP;
    }

    @Override
    public final Object invoke() {
        // For example, switching 4 goes to toggleAndLaunchRoom, while 5, 6 or -1 land in the
        // default branch and go to toggleAndLaunch. Only the three listed even numbers reach the
        // room variant.
        switch (this.switching) {
            case 0:
                app.classroom.CallScreenComponents.toggleAndLaunchRoom(this.roomID, this.parentJSON, this.roomInTable, this.roomEmail, this.roomP);
                break;
            case 1:
                app.classroom.CallScreenComponents.toggleAndLaunch(
                        this.roomID,
                        this.parentJSON,
                        this.roomInTable,
                        this.roomEmail,
                        this.roomP
                );
                break;
            case 2:
                app.classroom.CallScreenComponents.toggleAndLaunchRoom(this.roomID, this.parentJSON, this.roomInTable, this.roomEmail, this.roomP);
                break;
            case 3:
                app.classroom.CallScreenComponents.toggleAndLaunch(
                        this.roomID,
                        this.parentJSON,
                        this.roomInTable,
                        this.roomEmail,
                        this.roomP
                );
                break;
            case 4:
                app.classroom.CallScreenComponents.toggleAndLaunchRoom(this.roomID, this.parentJSON, this.roomInTable, this.roomEmail, this.roomP);
                break;
            // Any new case number added without its own branch runs toggleAndLaunch here.
            default:
                app.classroom.CallScreenComponents.toggleAndLaunch(
                        this.roomID,
                        this.parentJSON,
                        this.roomInTable,
                        this.roomEmail,
                        this.roomP
                );
                break;
        }
        // Returns Unit whichever target ran, because Function0 needs a value.
        return Unit.INSTANCE;
    }
}

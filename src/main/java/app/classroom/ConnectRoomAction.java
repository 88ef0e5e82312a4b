/*
 * Rebuilds a ClassroomScreens.TableCard call from captured values whenever Compose asks this part
 * of the screen to run again. The constructor stores the table record, school name, two flags,
 * three strings and three callbacks. invoke casts its first argument to the Composer and replays
 * TableCard with exactly those values, so the card redraws with the arguments it was last given.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ClassroomScreens.TableCard
public final class ConnectRoomAction implements Function2<Object, Object, Object> {
    public final ltd.adamcodes.zclass.data.VirtualTable roomData;
    public final String schoolName;
    public final boolean roomActive;
    public final boolean enabled;
    public final String roomEmail;
    public final String onAdmitAll;
    public final String onMuteAll;
    public final Function0 roomRole;
    public final Function0 jsonData;
    public final Function0 currentIndex;

    public ConnectRoomAction(ltd.adamcodes.zclass.data.VirtualTable roomData,
                             String schoolName,
                             boolean roomActive,
                             boolean enabled,
                             String roomEmail,
                             String onAdmitAll,
                             String onMuteAll,
                             Function0 roomRole,
                             Function0 jsonData,
                             Function0 currentIndex,
                             int changed) {
        this.roomData = roomData;
        this.schoolName = schoolName;
        this.roomActive = roomActive;
        this.enabled = enabled;
        this.roomEmail = roomEmail;
        this.onAdmitAll = onAdmitAll;
        this.onMuteAll = onMuteAll;
        this.roomRole = roomRole;
        this.jsonData = jsonData;
        this.currentIndex = currentIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // Passes the value 1 through Compose's updateChangedFlags instead of using the incoming
        // changed argument, which invoke ignores, so every replay starts from the same flag bits.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // The trailing 0 is the default-parameter mask, so none of TableCard's parameters fall
        // back to defaults and every argument comes from the stored fields.
        app.classroom.ClassroomScreens.TableCard(
                this.roomData,
                this.schoolName,
                this.roomActive,
                this.enabled,
                this.roomEmail,
                this.onAdmitAll,
                this.onMuteAll,
                this.roomRole,
                this.jsonData,
                this.currentIndex,
                composer,
                flags, 0
        );
        return Unit.INSTANCE;
    }
}

/*
 * Replays ClassroomScreens.RosterScreen with seventeen stored values whenever Compose asks this
 * lambda to run again. The constructor copies its arguments into fields, and invoke passes them
 * back in the same order, followed by the Composer and the flags. Several constructor parameter
 * names differ from the fields they fill, so the mapping is by position rather than by name.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

// Recomposition lambda for ClassroomScreens.RosterScreen
public final class RoomStateUpdater implements Function2 {
    public final ltd.adamcodes.zclass.data.VirtualTablesView roomData;
    public final List children;
    public final boolean onLeave;
    public final LocaleStrings onBack;
    public final Function2 onRemove;
    public final Function2 onExitMeeting;
    public final Function2 onAction;
    public final p4.c_2 onMuteAll;
    public final p4.c_2 onEditRow;
    public final p4.f_2 onKickRow;
    public final Function2 controller;
    public final Function0 screenTitle;
    public final Function0 onEditMode;
    public final Function0 onExitEdit;
    public final Room eventView;
    public final Map onAdminApproveAll;
    public final boolean onMuteEveryone;

    /**
     * Read the mapping by position: onBackAriaLabel fills children, onQuestionsClicked fills
     * screenTitle, onExitWaitingRoom fills onEditMode, onMeetingSettings fills onExitEdit, and
     * $profileUrl fills onMuteEveryone. The final int parameter is not stored.
     */
    public RoomStateUpdater(ltd.adamcodes.zclass.data.VirtualTablesView roomData,
                            List onBackAriaLabel,
                            boolean onLeave,
                            LocaleStrings onBack,
                            Function2 onRemove,
                            Function2 onExitMeeting,
                            Function2 onAction,
                            p4.c_2 onMuteAll,
                            p4.c_2 onEditRow,
                            p4.f_2 onKickRow,
                            Function2 controller,
                            Function0 onQuestionsClicked,
                            Function0 onExitWaitingRoom,
                            Function0 onMeetingSettings,
                            Room eventView,
                            Map onAdminApproveAll,
                            boolean $profileUrl,
                            int onAdminMuteAll) {
        this.roomData = roomData;
        this.children = onBackAriaLabel;
        this.onLeave = onLeave;
        this.onBack = onBack;
        this.onRemove = onRemove;
        this.onExitMeeting = onExitMeeting;
        this.onAction = onAction;
        this.onMuteAll = onMuteAll;
        this.onEditRow = onEditRow;
        this.onKickRow = onKickRow;
        this.controller = controller;
        this.screenTitle = onQuestionsClicked;
        this.onEditMode = onExitWaitingRoom;
        this.onExitEdit = onMeetingSettings;
        this.eventView = eventView;
        this.onAdminApproveAll = onAdminApproveAll;
        this.onMuteEveryone = $profileUrl;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // Computed from 1 through a0.d_2.c0, not from the incoming changed argument, and passed as
        // RosterScreen's last argument; unlike TableCard's call, no default mask follows.
        int flags = a0.d_2.c0(1);
        // Three fields are read into locals before the call and the rest go straight from the
        // fields. All seventeen keep the order in which the constructor received them.
        ltd.adamcodes.zclass.data.VirtualTablesView clicked = this.roomData;
        Map allAttr = this.onAdminApproveAll;
        boolean clickable = this.onMuteEveryone;
        app.classroom.ClassroomScreens.RosterScreen(
                clicked,
                this.children,
                this.onLeave,
                this.onBack,
                this.onRemove,
                this.onExitMeeting,
                this.onAction,
                this.onMuteAll,
                this.onEditRow,
                this.onKickRow,
                this.controller,
                this.screenTitle,
                this.onEditMode,
                this.onExitEdit,
                this.eventView,
                allAttr,
                clickable,
                composer,
                flags
        );
        // Returns Unit because Function2 must return a value.
        return Unit.INSTANCE;
    }
}

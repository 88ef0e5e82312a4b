/*
 * Replays ClassroomScreens.placeSeat with the stored string and double whenever Compose asks this
 * lambda to run again.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ClassroomScreens.placeSeat
public final class SetVolumeAction implements Function2 {
    public final java.lang.String initiator;
    public final double creationDate;

    public SetVolumeAction(
            java.lang.String initiator,
            double creationDate,
            int changed) {
        this.initiator = initiator;
        this.creationDate = creationDate;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // The incoming changed argument is ignored; the flags always come from updateChangedFlags
        // applied to 1, so each replay passes the same bits to placeSeat.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        app.classroom.ClassroomScreens.placeSeat(this.initiator, this.creationDate, composer, flags);
        return Unit.INSTANCE;
    }
}

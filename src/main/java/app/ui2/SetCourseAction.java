/*
 * Action that stores one online class session into a state holder and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.OnlineClassSession;

public final class SetCourseAction implements Function0 {
    public final OnlineClassSession course;
    public final MutableState state;
    public final int variant;

    public SetCourseAction(OnlineClassSession course, MutableState state, int i) {
        this.variant = i;
        this.course = course;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches store the same session, so the variant value does not change what is
        // stored, and repeated calls leave the state holding that same session.
        switch (variant) {
            case 0:
                state.setValue(course);
                break;
            default:
                state.setValue(course);
                break;
        }
        return Unit.INSTANCE;
    }
}

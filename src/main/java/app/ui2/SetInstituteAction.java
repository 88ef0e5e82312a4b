/*
 * Action that stores one question pack into a state holder and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class SetInstituteAction implements Function0 {
    public final QuestionPack institute;
    public final MutableState state;
    public final int variant;

    public SetInstituteAction(QuestionPack institute, MutableState state, int i) {
        this.variant = i;
        this.institute = institute;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches store the same pack, so the variant value does not change what is stored,
        // and repeated calls leave the state holding that same pack.
        switch (variant) {
            case 0:
                state.setValue(institute);
                break;
            default:
                state.setValue(institute);
                break;
        }
        return Unit.INSTANCE;
    }
}

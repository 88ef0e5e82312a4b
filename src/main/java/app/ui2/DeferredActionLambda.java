/*
 * Captures the arguments of one of two option composables and replays the call when invoked with a
 * Composer and an Integer. The constructor overload decides kind. A String payload gives kind 1
 * and the LabeledOption call; a ThemeColors payload gives kind 0 and IndexedOption. The second
 * invoke argument is unboxed but its value is not used.
 */
package app.ui2;

import app.classroom.ClassroomScreens;
import app.icons.ArrowRightIconCache;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredActionLambda implements Function2 {

    public final int kind;

    public final boolean flagG;
    public final boolean flagH;
    public final Object payload;
    public final Function0 callback;
    /**
     * index and flags change roles with kind. In kind 0, index is the option position and flags
     * supplies the changed bits. In kind 1, index supplies the changed bits and flags is passed as
     * the final argument.
     */
    public final int flags;
    public final int index;

    public DeferredActionLambda(String payload, boolean flagG, boolean flagH, Function0 callback, int index, int flags) {
        this.kind = 1;
        this.payload = payload;
        this.flagG = flagG;
        this.flagH = flagH;
        this.callback = callback;
        this.index = index;
        this.flags = flags;
    }

    public DeferredActionLambda(int index, boolean flagG, boolean flagH, ThemeColors payload, Function0 callback, int flags) {
        this.kind = 0;
        this.index = index;
        this.flagG = flagG;
        this.flagH = flagH;
        this.payload = payload;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object in, Object in_2) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) in;
                ((Integer) in_2).intValue();
                // OR-ing with 1 sets the lowest bit before updateChangedFlags; for example, flags
                // 6 becomes 7, and flags 5 stays 5.
                ArrowRightIconCache.IndexedOption(
                        index, flagG, flagH, (ThemeColors) payload, callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) in;
                ((Integer) in_2).intValue();
                // Here index, not flags, supplies the changed bits: index 4 becomes 5. flags goes
                // through unchanged as the last argument.
                ClassroomScreens.LabeledOption(
                        (String) payload, flagG, flagH, callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1), flags);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Click action tied to one user that updates a selection state. Variant 0 stores the user's id as
 * the single selection; any other variant treats the state as a Set of ids and toggles the user's
 * id in it.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.User;

public final class SelectionAction implements Function0 {
    public final User item;
    public final MutableState selection;
    public final int variant;

    public SelectionAction(User item, MutableState selection, int i) {
        this.variant = i;
        this.item = item;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                selection.setValue(item.getId());
                return unit;
            default:
                {
                    // Reading the shared list makes sure ActivityScreens is loaded.
                    List activityTypes = ActivityScreensKt.getACTIVITY_TYPES();
                    // Each toggle stores a new set from SetsKt.minus or plus instead of changing
                    // the old one, so with {a, b} a tap on b gives {a} and a tap on c gives {a, b,
                    // c}.
                    selection.setValue(((Set) selection.getValue()).contains(item.getId())
                            ? SetsKt.minus((Set) selection.getValue(), item.getId())
                            : SetsKt.plus((Set) selection.getValue(), item.getId()));
                    return unit;
                }
        }
    }
}

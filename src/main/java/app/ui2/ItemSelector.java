/*
 * Zero-argument callback that stores the captured User as the selected item and then sets a second
 * MutableState flag to TRUE, so Compose readers of either state see the change.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.User;
import kotlin.jvm.functions.Function0;

public final class ItemSelector implements Function0 {
    public final int $r8$classId;
    public final User $item;
    public final MutableState $selectedItem;
    public final MutableState $selectedFlag;

    public ItemSelector(User user, MutableState selectedItem, MutableState selectedFlag, int classId) {
        this.$r8$classId = classId;
        this.$item = user;
        this.$selectedItem = selectedItem;
        this.$selectedFlag = selectedFlag;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so classId does not change the outcome. The item is
        // always written before the flag, so anything reacting to the flag finds the item already
        // in place.
        switch (this.$r8$classId) {
            case 0:
                this.$selectedItem.setValue(this.$item);
                this.$selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.$selectedItem.setValue(this.$item);
                this.$selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument callback that updates a MutableState using a captured string, with $r8$classId
 * choosing between toggling set membership and plain replacement.
 */
package app.ui2;

import java.util.Set;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ToggleSelection implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ ToggleSelection(String str, MutableState mutableState, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mutableState;
        this.f$1 = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                MutableState mutableState = this.f$0;
                Set set = (Set) mutableState.getValue();
                String str = this.f$1;
                // Case 0 treats the state as a set of strings: a present string is removed and an
                // absent one added, so {a} toggled with b gives {a, b}, and again gives {a}. minus
                // and plus build a new set, so the state receives a new value.
                mutableState.setValue(set.contains(str) ? SetsKt.minus((Set) mutableState.getValue(), str) : SetsKt.plus((Set) mutableState.getValue(), str));
                return Unit.INSTANCE;
            case 1:
                // Cases 1 and any other id both replace the state with the captured string.
                this.f$0.setValue(this.f$1);
                return Unit.INSTANCE;
            default:
                this.f$0.setValue(this.f$1);
                return Unit.INSTANCE;
        }
    }
}

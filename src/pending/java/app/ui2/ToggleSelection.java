package app.ui2;

import java.util.Set;
import a0.W_2;
import c4.F_2;
import app.collections.G_2;
import p4.a_2;

/**
 * The state's value type depends on classId. Case 0 treats it as a Set of strings, while the other
 * cases store the String itself.
 */
public final /* synthetic */ class ToggleSelection implements a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ W_2 f$0;
    public final /* synthetic */ String f$1;

    /**
     * classId 1 and every other non-zero value behave the same.
     */
    public /* synthetic */ ToggleSelection(String str, W_2 mutableState, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mutableState;
        this.f$1 = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                W_2 mutableState = this.f$0;
                Set set = (Set) mutableState.getValue();
                String str = this.f$1;
                // If str is present, the set goes through G_2.Z, otherwise through G_2.d0. Either
                // result replaces the state value.
                mutableState.setValue(set.contains(str) ? G_2.Z((Set) mutableState.getValue(), str) : G_2.d0((Set) mutableState.getValue(), str));
                return F_2.a;
            case 1:
                this.f$0.setValue(this.f$1);
                return F_2.a;
            default:
                this.f$0.setValue(this.f$1);
                return F_2.a;
        }
    }
}

/*
 * Click handler that writes into one state either the whole user (variant 0) or, for any other
 * variant, only the user's id. Whatever reads that state must expect the type that the chosen
 * variant stores.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.User;
import androidx.compose.runtime.MutableState;

public final class ValueSetter3 implements Function0 {
    public final int variant;

    public final User user;
    public final MutableState state;

    public ValueSetter3(User user, MutableState mutableState, int i) {
        this.variant = i;
        this.user = user;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                this.state.setValue(this.user);
                return unit;
            default:
                this.state.setValue(this.user.getId());
                return unit;
        }
    }
}

/*
 * Changes a single Compose state holder in a fixed way chosen by an int at construction. Depending
 * on the case, the holder is set to true, set to false, flipped, cleared to null, or given one of
 * two strings. The holder's value type must therefore suit the case it is used with. invoke always
 * returns Unit and reads the holder only in the flipping cases.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Sets, clears or toggles one state value; the case number picks which
public final class FlagSetter implements Function0 {
    /**
     * Fixed for the object's life. Values 0 to 28 have their own branches, and every other value,
     * negative ones included, takes the default branch and clears the holder.
     */
    public final int initiator;
    /**
     * Shared with the composable that created it, so a write here is seen by every reader of that
     * state on its next recomposition.
     */
    public final MutableState flag;

    public FlagSetter(int initiator,
                      MutableState flag) {
        this.initiator = initiator;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.initiator) {
            // Cases 0, 3, 7, 11, 14, 17, 18, 21 and 25 all store false, each through its own
            // spelling of the same value.
            case 0: {
                Unit jsonData = Unit.INSTANCE;
                MutableState newState = this.flag;
                Object obj = CallScreenComponents.emptyState;
                newState.setValue(Boolean.valueOf(false));
                return jsonData;
            }
            // Flips the current value. The cast and unboxing require a non-null Boolean, so a
            // holder holding null or a String throws here instead of toggling. For example, true
            // becomes false, and a second call restores true.
            case 1: {
                MutableState newState = this.flag;
                Object obj = CallScreenComponents.emptyState;
                newState.setValue(Boolean.valueOf(!((Boolean) newState.getValue()).booleanValue()));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Clears to null. Cases 10, 23, 26, 27, 28 and the default branch do the same, so a
            // reader must treat null as a valid state of this holder.
            case 2: {
                Unit v;
                v = Unit.INSTANCE;
                Object obj = CallScreenComponents.emptyState;
                this.flag.setValue(null);
                return v;
            }
            case 3: {
                Object obj = CallScreenComponents.emptyState;
                this.flag.setValue(Boolean.valueOf(false));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Unlike the other flipping cases, the current value is obtained through
            // CallScreenComponents.booleanValue2 rather than a direct cast, and the negation of
            // that result is stored.
            case 4: {
                MutableState newState = this.flag;
                boolean b;
                b = CallScreenComponents.booleanValue2(newState);
                boolean b2;
                b2 = !b;
                newState.setValue(Boolean.valueOf(b2));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Same flip as case 1, reading into a local first; a null or non-Boolean value throws
            // here too.
            case 5: {
                MutableState newState = this.flag;
                Object obj = CallScreenComponents.emptyState;
                boolean v = ((Boolean) newState.getValue()).booleanValue();
                newState.setValue(Boolean.valueOf(!v));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Cases 6, 12, 13, 16, 19, 20 and 24 all store true, whatever the local variable in
            // each is called.
            case 6: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.valueOf(true));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 7: {
                MutableState newState = this.flag;
                boolean jibe = false;
                newState.setValue(Boolean.valueOf(jibe));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Cases 8 and 9 store the strings "hands" and "attend", so the holder used with them
            // carries a String rather than a Boolean.
            case 8: {
                this.flag.setValue("hands");
                return Unit.INSTANCE;
            }
            case 9: {
                this.flag.setValue("attend");
                return Unit.INSTANCE;
            }
            case 10: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 11: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.valueOf(false));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 12: {
                MutableState newState = this.flag;
                boolean armed = true;
                newState.setValue(Boolean.valueOf(armed));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 13: {
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.valueOf(false));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Reads the value from this.flag while writing through the local alias; both refer to
            // the same holder, so the effect equals case 5.
            case 15: {
                MutableState newState = this.flag;
                boolean hype;
                hype = ((Boolean) this.flag.getValue()).booleanValue();
                boolean b2;
                b2 = !hype;
                newState.setValue(Boolean.valueOf(b2));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 16: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.TRUE);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 17: {
                MutableState newState = this.flag;
                Boolean cocoa = Boolean.valueOf(false);
                newState.setValue(cocoa);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 18: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.valueOf(false));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 19: {
                MutableState newState = this.flag;
                boolean addEmbargo = true;
                newState.setValue(Boolean.valueOf(addEmbargo));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 20: {
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 21: {
                MutableState newState = this.flag;
                boolean enabled = false;
                newState.setValue(Boolean.valueOf(enabled));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 22: {
                MutableState newState = this.flag;
                newState.setValue(Boolean.valueOf(!((Boolean) newState.getValue()).booleanValue()));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 23: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 24: {
                MutableState newState = this.flag;
                boolean disarm;
                disarm = true;
                newState.setValue(Boolean.valueOf(disarm));
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 25: {
                this.flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 26: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 27: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            case 28: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
            // Reached for any case number without its own branch, for example 29 or -1, and leaves
            // the holder null.
            default: {
                MutableState newState = this.flag;
                newState.setValue(null);
                Unit jsonData = Unit.INSTANCE;
                return jsonData;
            }
        }
    }
}

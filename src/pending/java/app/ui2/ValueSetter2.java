/*
 * Zero-argument callback that writes its captured string into a W_2 holder via setValue, with
 * classId selecting among near-identical branches. Most ids simply store the value. Id 2 first
 * reads CalendarKt.tehranZone, and ids 6 and 7 first read SelectorOptionsKt.options. Id 3 replaces
 * a set in the holder instead of storing the string.
 */
package app.ui2;

import a0.W_2;
import c4.F_2;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;
import p4.a_2;

public final class ValueSetter2 implements a_2 {
    public final int $r8$classId;
    public final String $value;
    public final W_2 $state;

    public ValueSetter2(String value, W_2 state, int classId) {
        this.$r8$classId = classId;
        this.$value = value;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        // Any classId outside 0 to 10 falls to the default branch, which behaves like the plain
        // store cases.
        switch (this.$r8$classId) {
            case 0:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 1:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 2:
                {
                    // Read only so that the holder class gets initialized
                    ZoneId zone = CalendarKt.tehranZone;
                    this.$state.setValue(this.$value);
                    return F_2.a;
                }
            case 3:
                W_2 state = this.$state;
                String value = this.$value;
                // Toggle the value's membership in the set
                state.setValue(((Set) state.getValue()).contains(value) ? app.collections.G_2.Z((Set) state.getValue(), value) : app.collections.G_2.d0((Set) state.getValue(), value));
                return F_2.a;
            case 4:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 5:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 6:
                {
                    List options = SelectorOptionsKt.options;
                    this.$state.setValue(this.$value);
                    return F_2.a;
                }
            case 7:
                {
                    List options = SelectorOptionsKt.options;
                    this.$state.setValue(this.$value);
                    return F_2.a;
                }
            case 8:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 9:
                this.$state.setValue(this.$value);
                return F_2.a;
            case 10:
                this.$state.setValue(this.$value);
                return F_2.a;
            default:
                this.$state.setValue(this.$value);
                return F_2.a;
        }
    }
}

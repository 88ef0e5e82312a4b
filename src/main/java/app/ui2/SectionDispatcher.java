/*
 * Composable content that forwards to one of two shared components according to kind. Kind 0
 * renders ScreenComponentsKt.CheckableRow with payload as its label string, and any other value
 * renders CallScreenComponents.renderPollOptions with payload as a ClassPoll. Both receive flag
 * and the Function1 callback unchanged.
 */
package app.ui2;

public final class SectionDispatcher implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Its runtime type must match kind, a String for 0 and a ClassPoll otherwise, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object payload;
    public final boolean flag;
    public final kotlin.jvm.functions.Function1 callbacks;

    public SectionDispatcher(Object obj, boolean z, kotlin.jvm.functions.Function1 governanceHandler, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.flag = z;
        this.callbacks = governanceHandler;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = kotlin.Unit.INSTANCE;
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (i) {
            case 0:
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                app.screens.ScreenComponentsKt.CheckableRow((String) this.payload, this.flag, this.callbacks, composer, changedFlags);
                break;
            default:
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                app.classroom.CallScreenComponents.renderPollOptions((ltd.adamcodes.zclass.data.ClassPoll) this.payload, this.flag, this.callbacks, composer, changedFlags2);
                break;
        }
        return obj3;
    }
}

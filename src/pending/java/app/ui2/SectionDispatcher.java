package app.ui2;

/**
 * Content lambda in which kind decides how payload is cast and which row is drawn.
 */
public final class SectionDispatcher implements p4.Function2 {
    public final int kind;
    public final Object payload;
    public final boolean flag;
    public final p4.GovernanceHandler callbacks;

    public SectionDispatcher(Object obj, boolean z, p4.GovernanceHandler governanceHandler, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.flag = z;
        this.callbacks = governanceHandler;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = c4.Unit.a;
        int i = this.kind;
        a0.Composer composer = (a0.Composer) obj;
        // Kind 0 needs a String payload, and any other kind casts payload to ClassPoll. A
        // mismatched payload throws ClassCastException when composed.
        switch (i) {
            case 0:
                int changedFlags = a0.ComposerHelper.c0(385);
                app.screens.ScreenComponentsKt.CheckableRow((String) this.payload, this.flag, this.callbacks, composer, changedFlags);
                break;
            default:
                int changedFlags2 = a0.ComposerHelper.c0(1);
                app.classroom.CallScreenComponents.renderPollOptions((ltd.adamcodes.zclass.data.ClassPoll) this.payload, this.flag, this.callbacks, composer, changedFlags2);
                break;
        }
        return obj3;
    }
}

/*
 * Defers one call of the captured Function1 on the captured question pack and returns Unit; every
 * kind, including ones outside 0 to 2, does the same thing.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class CallbackTask implements Function0 {

    public final int kind;

    public final Function1 action;

    public final QuestionPack pack;

    public CallbackTask(Function1 action, QuestionPack pack, int kind) {
        this.kind = kind;
        this.action = action;
        this.pack = pack;
    }

    @Override
    public final Object invoke() {
        // Each branch ignores what action returns, and an exception thrown by action reaches the
        // caller of invoke.
        switch (this.kind) {
            case 0:
                this.action.invoke(this.pack);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(this.pack);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke(this.pack);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.pack);
                return Unit.INSTANCE;
        }
    }
}

package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts work in scope: kind 0 builds PrevIndexCoroutine, any other kind DelayedAction, both from
 * viewModel and flags; invoke returns Unit straight after.
 */
public final class LaunchAction implements Function0 {

    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final I.e_2 viewModel;
    public final int flags;

    public LaunchAction(kotlinx.coroutines.CoroutineScope scope, I.e_2 viewModel, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                PrevIndexCoroutine coroutine = new PrevIndexCoroutine(this.viewModel, this.flags, null);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, coroutine, 3, null);
                return Unit.INSTANCE;
            default:
                DelayedAction delayed = new DelayedAction(this.viewModel, this.flags, null);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, delayed, 3, null);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Starts a coroutine in the stored scope on each invoke, built from the stored LazyListState and
 * flags. Kind 0 launches a PrevIndexCoroutine and any other kind a DelayedAction. The launch adds
 * an empty context and uses default start, so the coroutine runs in the scope's own context and is
 * scheduled at once. invoke returns without waiting for it.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchAction implements Function0 {

    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.foundation.lazy.LazyListState viewModel;
    public final int flags;

    /**
     * Parameter order puts kind last; passing 0 selects the previous-index coroutine and anything
     * else the delayed one.
     */
    public LaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.foundation.lazy.LazyListState viewModel, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                PrevIndexCoroutine coroutine = new PrevIndexCoroutine(this.viewModel, this.flags);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
                return Unit.INSTANCE;
            default:
                DelayedAction delayed = new DelayedAction(this.viewModel, this.flags);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, delayed);
                return Unit.INSTANCE;
        }
    }
}

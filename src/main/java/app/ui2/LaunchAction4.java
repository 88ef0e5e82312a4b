/*
 * Action that starts a pack coroutine in the given scope and returns Unit at once, without waiting
 * for it. Variant 0 runs SavePackSuspend; any other variant runs a CreatePackCoroutine; both
 * receive the same assignment view model, strings and callback.
 */
package app.ui2;

import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction4 implements Function0 {
    public final AssignmentViewModel state;
    public final Function1 block;
    public final LocaleStrings target;
    public final CoroutineScope scope;
    public final int variant;

    public LaunchAction4(CoroutineScope scope, AssignmentViewModel state, LocaleStrings target, Function1 block, int i) {
        this.variant = i;
        this.scope = scope;
        this.state = state;
        this.target = target;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The lambda ignores its own scope argument and reads state, target and block
                    // from this object when the coroutine runs.
                    Function2 savePackSuspend = (scope, completion) -> SavePackSuspendKt.SavePackSuspend(this.state, this.target, this.block, (Continuation) completion);
                    // The job uses the scope's context and the default start mode.
                    BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, savePackSuspend);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // A fresh CreatePackCoroutine is made on each invoke, so every call launches
                    // its own job.
                    CreatePackCoroutine createPackCoroutine = new CreatePackCoroutine(this.state, this.target, this.block);
                    BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, createPackCoroutine);
                    return Unit.INSTANCE;
                }
        }
    }
}

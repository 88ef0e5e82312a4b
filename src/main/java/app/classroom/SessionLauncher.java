/*
 * Each click builds a new job wrapper around the same block and passes it to
 * ClassroomScreens.launchIfEnabled, which decides whether and how to run it. The wrapper goes in
 * with the captured enabled flag, scope, states, inner function and LocaleStrings. The two modes
 * share every argument and differ only in the wrapper class.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that hands a job built from block to launchIfEnabled. Mode 0 wraps it in
 * SuspendCallWrapper, and any other mode uses WrappedSuspendFunction.
 */
public final class SessionLauncher implements Function0 {
    public final int mode;

    /**
     * Stores references only, so the states and scope stay shared with whoever created them.
     */
    public SessionLauncher(Function1 block, boolean enabled, CoroutineScope context, MutableState state, Function2 inner, MutableState flag, LocaleStrings callback, int mode) {
        this.mode = mode;
        this.block = block;
        this.enabled = enabled;
        this.context = context;
        this.state = state;
        this.inner = inner;
        this.flag = flag;
        this.callback = callback;
    }

    private final Object launchWithBlockJob() {
        // A fresh wrapper is made per invocation, so repeated clicks never share a wrapper
        // instance.
        SuspendCallWrapper launchBlockJob = new SuspendCallWrapper(this.block);
        CoroutineScope context = this.context;
        MutableState flag = this.flag;
        LocaleStrings localeStrings = this.callback;
        // The seventh argument is always true for both modes. enabled is the value captured when
        // this launcher was made, not a live read.
        ClassroomScreens.launchIfEnabled(this.enabled, context, this.state, this.inner, flag, localeStrings, true, launchBlockJob);
        return Unit.INSTANCE;
    }

    private final Object launchWithAltJob() {
        // Same steps as launchWithBlockJob except for the wrapper type.
        WrappedSuspendFunction launchBlockAltJob = new WrappedSuspendFunction(this.block);
        CoroutineScope context = this.context;
        MutableState flag = this.flag;
        LocaleStrings localeStrings = this.callback;
        ClassroomScreens.launchIfEnabled(this.enabled, context, this.state, this.inner, flag, localeStrings, true, launchBlockAltJob);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return launchWithBlockJob();
            default:
                return launchWithAltJob();
        }
    }

    public final LocaleStrings callback;

    public final Function1 block;

    public final Function2 inner;

    public final MutableState flag;

    public final CoroutineScope context;

    public final MutableState state;

    public final boolean enabled;
}

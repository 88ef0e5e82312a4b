/*
 * Lifecycle observer that routes two lifecycle events to the onStart and onStop callbacks of a
 * CallbackHolder. When it is built with disabled set to true, it ignores every event.
 */
package app.classroom;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Dispatches lifecycle start and stop events to the supplied callbacks
 * unless disabled.
 */
public final class LifecycleStopStartObserver implements LifecycleEventObserver {
    public final boolean disabled;
    public final CallbackHolder callbacks;

    public LifecycleStopStartObserver(boolean disabled, CallbackHolder callbacks) {
        this.disabled = disabled;
        this.callbacks = callbacks;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (this.disabled) {
            return;
        }
        // Switches on the raw enum ordinal. In Lifecycle.Event's declaration order, 1 is ON_START
        // and 4 is ON_STOP, so all other events pass with no call.
        switch (event.ordinal()) {
            case 1:
                this.callbacks.onStart.invoke();
                break;
            case 4:
                this.callbacks.onStop.invoke();
                break;
        }
    }
}

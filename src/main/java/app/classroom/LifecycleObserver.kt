/*
 * Counts resumes: with type 0, each ON_RESUME adds one to target, which must then be a
 * MutableIntState. Other types and events do nothing.
 */
package app.classroom

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserver(
    private val type: Int,
    private val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (type) {
            0 ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    val counter = target as MutableIntState
                    counter.intValue = counter.intValue + 1
                }
        }
    }
}

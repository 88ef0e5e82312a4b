package app.classroom

import V1.e_2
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
            // Type 0 counts resumes into target, which must be a MutableIntState.
            0 ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    val counter = target as MutableIntState
                    counter.intValue = counter.intValue + 1
                }
            else -> {
                // Other types need an e_2 target; c becomes true on start, false on stop,
                // unchanged otherwise.
                val registry = target as e_2
                registry.c = when (event) {
                    Lifecycle.Event.ON_START -> true
                    Lifecycle.Event.ON_STOP -> false
                    else -> registry.c
                }
            }
        }
    }
}

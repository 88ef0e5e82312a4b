package app.ui2

import androidx.compose.runtime.MutableState

/** A result callback that puts the value it is handed into [state]. */
class StateUpdater(val kind: Int, val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) { (state as MutableState<Any?>).value = value }
}

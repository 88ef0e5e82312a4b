/*
 * When enabled, a pointer input handler builds a Small_icon block from the pointer scope,
 * callbacks, selector, store and the state holders, then runs it under coroutineScope. When
 * disabled, it returns at once and touches no state.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

// Pointer input handler that only starts when enabled.
private class ConditionalStateUpdater(
    private val enabled: Boolean,
    private val inputState: MutableState<StageCallbacks?>,
    private val callbacks: StageCallbacks,
    private val selector: Function1<Int, Boolean>,
    private val store: k0.q_2,
    private val itemsState: MutableState<Map<String, String>?>,
    private val countState: MutableState<String?>,
    private val flagState: MutableState<Int?>,
    private val errorState: MutableState<Int?>,
    private val dataState: MutableState<InsightsState?>,
    private val resultState: MutableState<String?>,
) {
    suspend fun update(receiver: PointerInputScope) {
        // This flag is read only at the start of the call. Changing it later has no effect on a
        // block that is already running.
        if (enabled) {
            val x = Small_icon(
                receiver,
                callbacks,
                inputState,
                itemsState,
                countState,
                flagState,
                errorState,
                dataState,
                resultState,
                null,
                store,
                selector,
            )
            // coroutineScope suspends until the block and every child it launches finish, so
            // update does not return while the handler is still active.
            coroutineScope(x)
        }
    }
}

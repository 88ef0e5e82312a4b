/*
 * Installs pointer handling on a pointer input scope when enabled is true, passing an updater for
 * answerState and move and end handlers to J_2.c. With enabled false, run returns without touching
 * the scope.
 */
package app.exam

import A.J_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gestures.PointerMoveLambda
import app.ui2.StateUpdaterLambda
import g1.b_2

class SyncWithRetryJob(
    private val enabled: Boolean,
    private val answerState: MutableState<Any?>,
    private val questions: SnapshotStateList<Any?>,
    private val onSubmit: (Any?) -> Unit,
    private val client: b_2,
    private val statusState: MutableState<Any?>,
) {
    suspend fun run(collector: PointerInputScope) {
        if (enabled) {
            // The updater, the move handler and the end handler all receive the same answerState.
            val service = StateUpdaterLambda(14, answerState)
            J_2.c(
                collector,
                service,
                PointerMoveLambda(questions, onSubmit, collector, client, answerState, statusState, 1),
                PointerEndLambda(0, answerState),
            )
        }
    }
}

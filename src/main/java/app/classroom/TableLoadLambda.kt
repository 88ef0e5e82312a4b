/*
 * Loads the virtual tables view as a suspending action. A success updates the teacher table index
 * and passes the table to onLoaded with showTable. A failure stores a localized error message.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.errorMessage
import app.localization.LocaleStrings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.VirtualTablesView

class TableLoadLambda(
    private val error: MutableState<String>,
    private val loader: suspend () -> VirtualTablesView,
    private val onLoaded: (VirtualTablesView, Boolean) -> Unit,
    private val showTable: Boolean,
    private val tableIndex: MutableState<Int>,
    private val errorFormatter: LocaleStrings
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier error first, so a stale message is not shown while this attempt runs.
        error.value = ""
        runCatching {
            loader()
        }.onSuccess { table ->
            table.teacher_table_index?.let { tableIndex.value = it }
            onLoaded(table, showTable)
        }.onFailure { failure ->
            if (failure is CancellationException) throw failure
            error.value = failure.errorMessage(errorFormatter)
        }
    }
}

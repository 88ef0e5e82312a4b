package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.PollOption
import ltd.adamcodes.zclass.data.VirtualTable
import ltd.adamcodes.zclass.data.VirtualTablesView
import app.nav.NavSource
import app.nav.NavState
import app.school.MainViewModel
import app.school.SchoolDataLoadJob

// One callback class shared by several call sites; [kind] selects the behaviour.
class SummaryCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : () -> Any? {
    /**
     * The meaning of first and second depends on kind. A pair that doesn't match its kind throws
     * ClassCastException at the cast.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (first as (Any?) -> Any?).invoke(((second as Task).navState))
                Unit
            }
            1 -> {
                (first as (Any?) -> Any?).invoke(((second as PollOption).id))
                Unit
            }
            // Uses teacher_table_index when it is set. Otherwise uses the index of the
            // first VirtualTable of tables. The result stays null when neither
            // yields a value.
            2 -> {
                val tablesView = first as VirtualTablesView
                ((second as MutableState<Int?>)).value =
                    tablesView.teacher_table_index
                    ?: (tablesView.tables.firstOrNull() as VirtualTable?)?.index
                Unit
            }
            3 -> {
                val mainViewModel = first as MainViewModel
                val pollId = ((second as ClassPoll).id)
                // Without edit rights this branch does nothing. The load job is only launched when
                // canAct() is true.
                if (mainViewModel.canAct()) {
                    mainViewModel.viewModelScope.launch { with(SchoolDataLoadJob(mainViewModel, pollId)) { invoke() } }
                }
                Unit
            }
            4 -> {
                (first as (Any?) -> Any?).invoke(((second as NavSource).state))
                Unit
            }
            // Kinds 6 and above were kotlinx-serialization's own serializer helpers (merged in by R8); the library
            // builds its own, so they are left out.
            else -> {
                (first as (Any?) -> Any?).invoke(second as NavState)
                Unit
            }
        }
}

package app.attendance.ui

import app.ui2.AssignmentViewModel
import app.ui2.DelayedSyncTask
import app.ui2.EntryLoader
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.User

/**
 * kind decides how target and source are cast. A wrong pairing throws ClassCastException.
 */
class StateCallback(
    val target: Any?,
    val kind: Int,
    val source: Any?
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val status = value as String
                // This replaces any earlier status for the student. One entry is kept per
                // student_id.
                val studentId = (source as DailyAttendanceMark).student_id
                @Suppress("UNCHECKED_CAST")
                (target as k0.t_2<String, String>).put(studentId, status)
            }
            1 -> {
                val checked = value as Boolean
                val viewModel = target as AssignmentViewModel
                val result = source as QuestionBankItem
                val task = DelayedSyncTask(viewModel, result, checked, null)
                // The sync runs as a coroutine in the view model's scope, not on the calling
                // thread.
                B4.D_2.v(viewModel.scope, null, task, 3)
            }
            2 -> {
                val event = value as r0.r_2
                // Events where a() is false are ignored.
                if (event.a()) {
                    val loader = EntryLoader(source as J.c_2, null)
                    B4.D_2.v(target as G4.c_2, null, loader, 3)
                }
            }
            else -> {
                val note = value as String
                val id = (source as User).id
                // A new note overwrites the one stored under the same user id.
                @Suppress("UNCHECKED_CAST")
                (target as k0.t_2<String, String>).put(id, note)
            }
        }
    }
}

/*
 * Renders one schedule slot as a clickable card in a lazy list. It looks up the slot's enrollments
 * by class and slot id and hands them, with the slot, to the slot card content. A click asks the
 * view model to open the slot, passing along the shared grade and subject states.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.attendance.ui.SlotCardContent
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.screens.AppCard
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.StudentEnrollment

class StudentItemContent(
    private val items: ArrayList<ScheduleSlot>,
    private val enrollmentsByKey: LinkedHashMap<Pair<Int, String>, List<StudentEnrollment>>,
    private val classId: Int,
    private val viewModel: MainViewModel,
    private val gradeState: MutableState<String>,
    private val subjectState: MutableState<String>,
    private val localizer: LocaleStrings,
    private val showActions: Boolean
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be a valid position in items, or the list lookup throws.
        val item = items[index]
        // Enrollments are grouped by (class id, slot id)
        val enrollments = enrollmentsByKey[classId to item.id] ?: emptyList()

        // The click lambda is rebuilt only when viewModel, classId or item changes; the grade and
        // subject states are not keys.
        val onClick = remember(viewModel, classId, item) {
            { viewModel.openSlot(classId, item, gradeState, subjectState) }
        }

        AppCard(onClick = onClick) {
            SlotCardContent(enrollments, item, localizer, showActions, viewModel)
        }
    }
}

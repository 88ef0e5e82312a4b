/*
 * Updates one schedule slot's class and label when invoked, after checking that both text states
 * are non-blank, that the user has a school and that acting and schedule management are allowed.
 * It then launches an update job on the view model's scope.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.school.MainViewModel
import app.school.UpdateClassJob
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ScheduleSlot

class SaveSlotAction(
    private val service: MainViewModel,
    private val index: Int,
    private val slot: ScheduleSlot,
    private val classIdState: MutableState<String>,
    private val labelState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val classValue = classIdState.value
        // Every guard returns without feedback, so a blank field, a missing school or a denied
        // permission simply does nothing.
        if (classValue.isBlank() || labelState.value.isBlank()) {
            return
        }
        val classId = classValue
        val slotId = slot.id
        val label = labelState.value
        val schoolId = service.currentUser?.school_id ?: return
        if (!service.canAct() || !service.hasPermission("schedule.manage")) {
            return
        }
        service.viewModelScope.launch(
            block = UpdateClassJob(service, schoolId, classId, index, slotId, label, null),
        )
    }
}

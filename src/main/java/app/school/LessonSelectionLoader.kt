/*
 * Loads the attendance classes, settles which class and lesson slot are selected, then fetches the
 * attendance sheet for that pair into the view model. Teachers take the slot from the class list,
 * and other roles fetch the school's schedule slots instead. When no class or no slot can be
 * found, the sheet, edit mode and flags are reset and the method returns early. Each return path
 * clears refreshing.
 */
package app.school

import ltd.adamcodes.zclass.data.UserRole

class LessonSelectionLoader(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        val classesResult = runCatching { viewModel.onIo { viewModel.apiClient.getAttendanceClasses() } }
        // A failed fetch yields an empty list, which leads to the no-class reset below unless
        // attendanceClassId is already set.
        viewModel.attendanceClasses = classesResult.getOrDefault(emptyList())
        
        // Teacher Logic: Select the current lesson
        if (viewModel.role == UserRole.teacher) {
            val currentClasses = viewModel.attendanceClasses
            // Order of preference: the saved class with the saved slot, then any entry of the
            // saved class, then the first class. For example, c1/s2 is kept, c1 with a missing s2
            // takes c1's first entry, and an empty list nulls both ids.
            val current = currentClasses.find { 
                it.id == viewModel.attendanceClassId && it.slot_id == viewModel.attendanceSlotId 
            } ?: currentClasses.find { it.id == viewModel.attendanceClassId } 
            ?: currentClasses.firstOrNull()
            
            viewModel.attendanceClassId = current?.id
            viewModel.attendanceSlotId = current?.slot_id
        }

        // Fallback selection
        val firstAvailable = viewModel.attendanceClasses.firstOrNull()
        // For teachers this is the id just resolved; for other roles, an id kept from earlier wins
        // over the first class.
        val fallbackId = viewModel.attendanceClassId ?: firstAvailable?.id
        
        if (fallbackId.isNullOrBlank()) {
            viewModel.attendance = FeedState()
            viewModel.isEditMode.value = false
            viewModel.studentFlags.value = emptyList()
            viewModel.attendanceSlotId = null
            viewModel.refreshing = false 
            return
        }

        if (viewModel.attendanceClassId == null) {
            viewModel.attendanceClassId = fallbackId
        }

        // The stored slot wins, then the slot of the chosen class, then the first class's slot.
        val targetSlotId = viewModel.attendanceSlotId
            ?: viewModel.attendanceClasses.find { it.id == fallbackId }?.slot_id
            ?: firstAvailable?.slot_id

        if (UserRole.teacher == viewModel.role) {
            // A null or blank candidate leaves the stored slot as it is.
            if (!targetSlotId.isNullOrBlank()) {
                viewModel.attendanceSlotId = targetSlotId
            }
        } else {
            // Load the lessons of the selected class and take the first slot if none is chosen yet
            runCatching { viewModel.onIo { viewModel.apiClient.scheduleSlots(viewModel.user?.school_id ?: "") } }
                .onSuccess { lessons ->
                    viewModel.lessonSlots.value = lessons
                    if (viewModel.attendanceSlotId.isNullOrBlank()) {
                        viewModel.attendanceSlotId = lessons.firstOrNull()?.id
                    }
                }
        }

        val slotId = viewModel.attendanceSlotId
        if (slotId.isNullOrBlank()) {
            viewModel.attendance = FeedState()
            viewModel.isEditMode.value = false
            viewModel.studentFlags.value = emptyList()
            viewModel.refreshing = false
            return
        }

        runCatching { viewModel.onIo { viewModel.apiClient.getAttendanceSheet(fallbackId, slotId, viewModel.attendanceDate) } }
            .onSuccess { sheet ->
                viewModel.attendance = FeedState(sheet.students)
                viewModel.isEditMode.value = sheet.can_mark
                viewModel.studentFlags.value = sheet.lessons_today
                // The slot reported by the sheet replaces the selection only when it is not blank.
                if (!sheet.slot_id.isBlank()) {
                    viewModel.attendanceSlotId = sheet.slot_id
                }
            }
            .onFailure { throwable ->
                viewModel.attendance = FeedState(error = viewModel.describeError(throwable))
                viewModel.showMessage(viewModel.describeError(throwable))
            }
        viewModel.refreshing = false
    }
}

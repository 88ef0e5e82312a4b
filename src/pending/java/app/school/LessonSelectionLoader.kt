package app.school

import ltd.adamcodes.zclass.data.UserRole

class LessonSelectionLoader(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        // A failed fetch is swallowed and treated as an empty lesson list, so the rest of the
        // selection still runs.
        val classesResult = runCatching { viewModel.fetchTodayLessons() }
        viewModel.classesList.value = classesResult.getOrDefault(emptyList())
        
        // Teacher Logic: Select the current lesson
        if (viewModel.getRole() == UserRole.teacher) {
            val currentClasses = viewModel.getClasses()
            // Preference order: exact match on both id and slot, then the same id in any slot,
            // then the first class. Null only when the list is empty.
            val current = currentClasses.find { 
                it.id == viewModel.getSelectedStudentId() && it.slot_id == viewModel.getSlotId() 
            } ?: currentClasses.find { it.id == viewModel.getSelectedStudentId() } 
            ?: currentClasses.firstOrNull()
            
            viewModel.studentFilter.value = current?.id
            viewModel.setSlotId(current?.slot_id)
        }

        // Fallback selection
        val firstAvailable = viewModel.getClasses().firstOrNull()
        // A selection that already exists wins over the first class.
        val fallbackId = viewModel.getSelectedStudentId() ?: firstAvailable?.id
        
        // With no usable id, the page, flags and slot are reset and loading ends, so no sheet
        // request is made.
        if (fallbackId.isNullOrBlank()) {
            viewModel.subjectPage.value = FeedState()
            viewModel.isEditMode.value = false
            viewModel.studentFlags.value = emptyList()
            viewModel.setSlotId(null)
            viewModel.setLoading(false) 
            return
        }

        // An existing selection is never overwritten here.
        if (viewModel.getSelectedStudentId() == null) {
            viewModel.studentFilter.value = fallbackId
        }

        // Slot priority: the current slot, then the selected class's slot, then the first class's
        // slot.
        val targetSlotId = viewModel.getSlotId()
            ?: viewModel.getClasses().find { it.id == fallbackId }?.slot_id
            ?: firstAvailable?.slot_id

        if (UserRole.teacher == viewModel.getRole()) {
            // A blank candidate keeps whatever slot is already set.
            if (!targetSlotId.isNullOrBlank()) {
                viewModel.setSlotId(targetSlotId)
            }
        } else {
            // Load the lessons of the selected class and take the first slot if none is chosen yet
            runCatching { viewModel.fetchLessons(fallbackId) }
                .onSuccess { lessons ->
                    viewModel.lessonsList.value = lessons
                    // A failed lesson fetch is ignored. An already chosen slot is kept.
                    if (viewModel.getSlotId().isNullOrBlank()) {
                        viewModel.setSlotId(lessons.firstOrNull()?.slot_id)
                    }
                }
        }

        val slotId = viewModel.getSlotId()
        // Unlike the blank-id branch, this path clears the page but leaves the slot as it is.
        if (slotId.isNullOrBlank()) {
            viewModel.subjectPage.value = FeedState()
            viewModel.isEditMode.value = false
            viewModel.studentFlags.value = emptyList()
            viewModel.setLoading(false)
            return
        }

        runCatching { viewModel.fetchDailySheet(fallbackId, slotId) }
            .onSuccess { sheet ->
                viewModel.subjectPage.value = FeedState(sheet.students)
                viewModel.isEditMode.value = sheet.can_mark
                viewModel.studentFlags.value = sheet.lessons_today
                // The sheet's slot replaces the current one only when it is non-blank.
                if (!sheet.slot_id.isBlank()) {
                    viewModel.setSlotId(sheet.slot_id)
                }
            }
            .onFailure { throwable ->
                viewModel.subjectPage.value = FeedState(error = viewModel.describeError(throwable))
                viewModel.showMessage(viewModel.describeError(throwable))
            }
        viewModel.setLoading(false)
    }
}

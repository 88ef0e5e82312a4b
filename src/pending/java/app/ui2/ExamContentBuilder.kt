/*
 * Holds helpers that fill the lazy lists and grids of the exam screens, plus callbacks for a saved
 * exam, a picked student hint and a recording player. Each list builder turns one data list into
 * one row composable per item. All of them except questionTypeItems key rows by the item's id, so
 * rows keep their identity when the list changes. All state comes in as caller-owned MutableState
 * or SnapshotStateList parameters, and the callbacks only write to them. observeRecordingPlayer
 * attaches a player listener and removes it again when the effect is disposed.
 */
package app.ui2

import app.data.ExamSummary
import app.data.QuestionOption
import app.data.StudentGroup
import app.data.StudentSuggestion
import app.localization.LocaleStrings
import app.navigation.ScreenActions
import app.school.MainViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.classroom.RecordingPlayerListener
import app.classroom.RecordingUi
import kotlinx.coroutines.launch

private fun LazyListScope.questionTypeItems(
    examState: LocaleStrings,
    actions: ScreenActions,
    questionType: MutableState<String>,
    selectedOptions: SnapshotStateList<Int>
) {
    // The chips follow this fixed order, and the single_choice literal matches the value
    // ChoiceToggleAction compares questionType against.
    val types = listOf("single_choice", "multiple_choice", "number", "text")
    items(types) { type ->
        QuestionTypeChip(type, examState, actions, questionType, selectedOptions)
    }
}

/**
 * Handles a finished save: created picks the created text or the draft text, then the pending exam
 * is cleared and a reload is started.
 */
private fun onExamSaved(
    created: Boolean,
    examState: LocaleStrings,
    statusMessage: MutableState<String?>,
    pendingExam: MutableState<Any?>,
    controller: ExamEditorController
) {
    val message = if (created) {
        // Persian text is used when the locale reports Persian, and English otherwise, in both
        // branches.
        if (examState.isPersian()) "\u0627\u0645\u062a\u062d\u0627\u0646 \u0633\u0627\u062e\u062a\u0647 \u0634\u062f." else "Exam created."
    } else {
        if (examState.isPersian()) "\u0627\u0645\u062a\u062d\u0627\u0646 \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u067e\u06cc\u0634\u200c\u0646\u0648\u06cc\u0633 \u0633\u0627\u062e\u062a\u0647 \u0634\u062f." else "Exam saved as a draft."
    }
    statusMessage.value = message
    pendingExam.value = null
    // reload runs as a coroutine on the controller's scope, so this returns before the list
    // refreshes, with the message already set.
    controller.scope.launch { controller.reload() }
}

private fun LazyGridScope.examGridItems(
    exams: List<ExamSummary>,
    selectedExams: List<ExamSummary>,
    examState: LocaleStrings,
    viewModel: MainViewModel
) {
    // Duplicate exam ids in exams would break the lazy grid's rule that keys are unique, and
    // Compose throws in that case.
    items(exams, key = { it.id }) { exam ->
        ExamGridCard(exam, selectedExams, examState, viewModel)
    }
}

/**
 * Applies a chosen suggestion: it shows the hint, empties the search query and stores the
 * suggestion's student_id for later use.
 */
private fun onHintSelected(
    hint: String,
    suggestion: StudentSuggestion,
    hintState: MutableState<String>,
    queryState: MutableState<String>,
    studentIdState: MutableState<String>
) {
    hintState.value = hint
    queryState.value = ""
    studentIdState.value = suggestion.student_id
}

private fun LazyListScope.optionItems(
    options: List<QuestionOption>,
    examState: LocaleStrings,
    headerState: MutableState<String>,
    selectionState: MutableState<String>
) {
    // The header is a single unkeyed item placed ahead of the keyed option rows.
    item { OptionListHeader(examState, headerState) }
    items(options, key = { it.id }) { option ->
        OptionRow(option, examState, selectionState)
    }
}

private fun LazyListScope.studentItems(
    group: StudentGroup,
    selectedStudents: SnapshotStateList<String>,
    viewModel: MainViewModel,
    examState: LocaleStrings
) {
    // Each row also gets the whole group along with the shared selection list of student ids.
    items(group.students, key = { it.id }) { student ->
        StudentRow(student, selectedStudents, viewModel, group, examState)
    }
}

private fun LazyListScope.resultItems(
    viewModel: MainViewModel,
    examState: LocaleStrings,
    actions: ScreenActions,
    examId: String
) {
    // The result list is read from the view model when this builder runs, so rows reflect the
    // items present at that moment.
    val results = viewModel.resultListState().items
    items(results, key = { it.id }) { result ->
        ResultRow(result, examState, actions, viewModel, examId)
    }
}

private fun DisposableEffectScope.observeRecordingPlayer(
    player: ExoPlayer,
    examState: LocaleStrings,
    bufferingState: MutableState<Boolean>,
    playerMessage: MutableState<String?>
): DisposableEffectResult {
    val listener = RecordingPlayerListener(bufferingState, examState, playerMessage)
    player.addListener(listener)
    // Reflect the current state right away, before the listener fires
    RecordingUi.setBuffering(bufferingState, player.playbackState == Player.STATE_BUFFERING)
    // Removing the same listener instance on dispose stops the UI state from being written after
    // the effect leaves composition or restarts.
    return onDispose { player.removeListener(listener) }
}

private fun LazyListScope.examCardItems(
    exams: List<ExamSummary>,
    viewModel: MainViewModel,
    actions: ScreenActions,
    examState: LocaleStrings
) {
    // Keying by id keeps each card's remembered state with its exam when the list reorders.
    items(exams, key = { it.id }) { exam ->
        ExamListCard(exam, viewModel, actions, examState)
    }
}

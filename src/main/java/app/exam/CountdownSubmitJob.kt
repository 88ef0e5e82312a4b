/*
 * Fills in default answers for an exam, starts either automatic submission or the regular attempt
 * loader, then ticks a one-second clock that also retries the save after errors. The answers map
 * and the result, pending, status and exam-state holders are shared by the launched coroutines and
 * the loop, so they all act on the same state.
 */
package app.exam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.localization.LocaleStrings
import app.question.ui.relaunchSubmission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamQuestion
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.ExamDetail

class CountdownSubmitJob(
    private val questions: List<ExamQuestion>,
    private val autoSubmit: Boolean,
    private val answers: SnapshotStateMap<String, String>,
    private val scope: CoroutineScope,
    private val repository: SchoolApiClient,
    private val tenant: ExamDetail,
    private val resultState: MutableState<String?>,
    private val pendingState: MutableState<ExamAttempt?>,
    private val statusHolder: MutableIntState,
    private val errorState: MutableState<Long?>,
    private val countHolder: MutableIntState,
    private val strings: LocaleStrings,
    private val clockState: MutableLongState,
    private val stateValue: MutableState<Any?>,
    private val attemptState: AttemptState,
) {
    /**
     * Never returns on its own: the loop has no exit and ends only when the calling coroutine is
     * cancelled, which surfaces from delay.
     */
    suspend fun run() {
        questions.forEach {
            // Only missing answers get a default, so entries already present are kept;
            // multiple-choice questions start as "[]" and all others as an empty string.
            if (answers[it.id] == null) {
                answers[it.id] = if (it.question_type == "multiple_choice") "[]" else ""
            }
        }
        if (autoSubmit) {
            // Both branches launch without waiting, so the clock starts at once while the start or
            // submission runs beside it.
            scope.launch(block = AutoSubmitCoroutine(
                repository,
                tenant,
                answers,
            ))
        } else {
            // The previous error is cleared before the attempt starts, so an old error is never
            // shown while the start is pending.
            resultState.value = null
            scope.launch(block = ExamStateLoader(
                repository,
                tenant,
                questions,
                pendingState,
                statusHolder,
                errorState,
                answers,
                countHolder,
                strings,
                resultState,
            ))
        }
        var tick = 0
        while (true) {
            delay(1_000L)
            clockState.longValue = System.currentTimeMillis()
            tick += 1
            // Retry the save every fifth tick while the last attempt failed
            if (stateValue.value == ExamState.Error && tick % 5 == 0) {
                // With one tick per second, retries fall near 5, 10 and 15 seconds for as long as
                // the state stays Error.
                relaunchSubmission(
                    false, attemptState, resultState, scope, pendingState, answers,
                    countHolder, stateValue, repository, tenant, statusHolder,
                )
            }
        }
    }
}

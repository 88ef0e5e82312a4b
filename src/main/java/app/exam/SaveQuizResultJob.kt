/*
 * Saves one batch of exam answers on the IO dispatcher and records the outcome in the shared
 * attempt state. Success stores the returned background count and sets Saved. Failure puts the
 * batch back into the attempt's pending lists and sets Error, which CountdownSubmitJob's clock
 * loop retries.
 */
package app.exam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.ExamSubmission
import ltd.adamcodes.zclass.data.SchoolApiClient

class SaveQuizResultJob(
    private val attemptState: AttemptState,
    private val repository: SchoolApiClient,
    private val exam: ExamAttempt,
    private val answers: LinkedHashMap<String, String>,
    private val score: Int?,
    private val questions: List<String>,
    private val tenant: ExamDetail,
    private val counter: MutableIntState,
    private val statusState: MutableState<Any?>,
    private val items: List<String>,
    private val markDirty: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        // runCatching turns any Throwable from the save into a failed result, so exactly one of
        // the two branches below runs.
        val result = runCatching {
            withContext(
                Dispatchers.IO,
                SaveExamAttemptCoroutine(
                    repository,
                    exam,
                    answers,
                    score,
                    questions,
                    tenant,
                    null,
                ) as suspend CoroutineScope.() -> ExamSubmission,
            )
        }
        if (result.isSuccess) {
            counter.intValue = result.getOrThrow().background_count
            statusState.value = ExamState.Saved
        }
        // On failure, put the unsaved entries back so the next attempt sends them again
        if (result.exceptionOrNull() != null) {
            attemptState.selectedIds.addAll(items)
            if (markDirty) attemptState.dirty = true
            // Questions go back at the front of items, ahead of anything queued since, so they
            // keep their earlier place in the order.
            attemptState.items.addAll(0, questions)
            statusState.value = ExamState.Error
        }
        // Reset after either outcome.
        attemptState.finished = false
    }
}

package app.exam

import androidx.compose.runtime.MutableState
import app.errors.errorMessage
import app.localization.LocaleStrings
import app.question.ui.normalizeNumericString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.ExamQuestion
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Handles the final submission of the exam attempt to the backend.
 *
 * Responsibilities:
 * - Collects [draftAnswers] and converts them into a list of (question ID, answer) pairs.
 * - Normalizes the answers of "number" questions before sending.
 * - Executes the submission via the [SchoolApiClient] on the IO dispatcher.
 * - Distinguishes between user-initiated submissions and "Time-Up" submissions for the error feedback.
 *
 * @property repository Interface to the remote school management API.
 * @property examInfo Static metadata for the exam.
 * @property questions List of questions defining the structure of the exam.
 * @property timedOut Flag indicating if the attempt was concluded because the time ran out.
 * @property draftAnswers Source of truth for the current answers map.
 * @property session The attempt's session state; marked finished after a successful submission.
 * @property onCompleted Callback executed upon successful server acknowledgment.
 * @property settings Localization provider for error messages.
 * @property errorState Container for persisting submission error feedback to the UI.
 * @property submissionState Set to true when a timed-out submission fails.
 * @property loading Reset to false when the submission fails.
 */
class ExamSubmitTask(
    private val repository: SchoolApiClient,
    private val examInfo: ExamDetail,
    private val questions: List<ExamQuestion>,
    private val timedOut: Boolean,
    private val draftAnswers: MutableMap<String, String>,
    private val session: AttemptState,
    private val onCompleted: () -> Unit,
    private val settings: LocaleStrings,
    private val errorState: MutableState<String?>,
    private val submissionState: MutableState<Boolean>,
    private val loading: MutableState<Boolean>
) {
    /**
     * Executes the submission process.
     * Switches to the IO Dispatcher to perform the request.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only building the answers and the request are wrapped. On failure the session stays
        // unfinished and onCompleted is not called, so the submission can be retried with the same
        // drafts.
        runCatching {
            withContext(Dispatchers.IO) {
                // Map the internal state of answers into the flat API format required for grading.
                val flattenedAnswers = questions.map { question ->
                    val rawAnswer = draftAnswers[question.id].orEmpty()
                    // Every question yields a pair, with "" for unanswered ones, so the list
                    // always has questions.size entries in question order.
                    Pair(
                        question.id,
                        if (question.question_type == "number") {
                            // Only "number" questions are normalized. Every other type is sent
                            // exactly as typed.
                            normalizeNumericString(rawAnswer)
                        } else {
                            rawAnswer
                        }
                    )
                }
                // timedOut is forwarded so the server can tell a time-up submission from a manual
                // one.
                repository.submitExam(examInfo.id, flattenedAnswers, timedOut)
            }
        }.onSuccess {
            // This is set before onCompleted, so the background and foreground handlers in
            // SessionStateUpdater stop recording events and relaunching for this attempt.
            session.finished = true
            onCompleted()
        }.onFailure { throwable ->
            // If the submission fails during a timeout, provide specialized feedback.
            errorState.value = if (timedOut) {
                // A failed time-up submission shows a fixed Persian or English text instead of the
                // throwable's own message.
                if (settings.isPersian) {
                    "زمان تمام شد اما ارسال ناموفق بود. دوباره تلاش کنید."
                } else {
                    "Time is up but the submission failed. Try again."
                }
            } else {
                throwable.errorMessage(settings)
            }
            if (timedOut) {
                // This is set only for timed-out failures and is never cleared here.
                submissionState.value = true
            }
            // Loading is cleared only on failure. On success it is left to onCompleted.
            loading.value = false
        }
    }
}

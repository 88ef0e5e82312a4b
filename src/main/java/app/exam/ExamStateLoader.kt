package app.exam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.errors.errorMessage
import app.localization.LocaleStrings
import app.question.ui.parseToEpochMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.ExamQuestion
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Starts the exam attempt and restores the saved state of the session.
 *
 * Responsibilities:
 * - Loads the attempt from the server on the IO dispatcher.
 * - Shifts the server deadline by the difference between [ExamAttempt.server_now] and the local clock.
 * - Populates the [draftAnswers] map with the non-empty draft answers of the attempt.
 * - Sets the [questionIndex] to the attempt's current index, clamped to the question range.
 *
 * @property repository Interface to the remote school management API.
 * @property examInfo Static metadata for the exam.
 * @property questions List of questions included in this attempt.
 * @property examState Stateful container for the current server-side attempt data.
 * @property currentIndex Holds the attempt's background count.
 * @property deadlineState Stateful container for the local epoch-millis deadline.
 * @property draftAnswers Mutable map where the loader populates recovered answers.
 * @property questionIndex Mutable index for the currently viewed question.
 * @property settings Localization provider for error messages.
 * @property errorState Container for initialization-specific error feedback.
 */
class ExamStateLoader(
    private val repository: SchoolApiClient,
    private val examInfo: ExamDetail,
    private val questions: List<ExamQuestion>,
    private val examState: MutableState<ExamAttempt?>,
    private val currentIndex: MutableIntState,
    private val deadlineState: MutableState<Long?>,
    private val draftAnswers: MutableMap<String, String>,
    private val questionIndex: MutableIntState,
    private val settings: LocaleStrings,
    private val errorState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Executes the attempt initialization on the IO dispatcher.
     *
     * The deadline is corrected by the delta between the local device time and the
     * [ExamAttempt.server_now] provided by the backend.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the request is wrapped. When it fails, the onSuccess block never runs, so
        // examState, the deadline, the drafts and the indexes keep their previous values and only
        // errorState is set.
        runCatching {
            withContext(Dispatchers.IO) {
                repository.startExamAttempt(examInfo.id)
            }
        }.onSuccess { attempt ->
            examState.value = attempt
            // This receives the background count, not a question position. questionIndex is set
            // separately below from current_index, clamped to 0..size-1, and an empty question
            // list gives 0.
            currentIndex.intValue = attempt.background_count

            // Compensate for clock drift to maintain a synchronized exam timer.
            val serverNow = parseToEpochMillis(attempt.server_now) ?: System.currentTimeMillis()
            // For example, a server clock at 10:00:05 against a device at 10:00:00 gives an offset
            // of +5000 ms, so a 10:30:00 deadline becomes 10:29:55 on the device. If server_now
            // cannot be parsed, the offset is about 0.
            val offset = serverNow - System.currentTimeMillis()

            // A null or unparseable deadline_at leaves deadlineState null.
            deadlineState.value = attempt.deadline_at
                ?.let(::parseToEpochMillis)
                ?.minus(offset)

            // Restore previously saved answers.
            questions.forEach { question ->
                val draft = attempt.draft_answers[question.id]
                // Empty drafts are skipped and leave any existing entry for that id untouched.
                // Drafts keyed by ids not in questions are never copied.
                if (!draft.isNullOrEmpty()) {
                    draftAnswers[question.id] = draft
                }
            }

            // Resume at the server's current index, clamped to the question range.
            questionIndex.intValue =
                attempt.current_index.coerceIn(0, (questions.size - 1).takeIf { it >= 0 } ?: 0)
        }.onFailure { throwable ->
            errorState.value = throwable.errorMessage(settings)
        }
    }
}

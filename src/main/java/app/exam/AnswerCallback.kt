package app.exam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.question.ui.relaunchSubmission
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.ExamQuestion
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Handles answer updates from the input components of a question.
 *
 * Logic Overview:
 * 1. Update Storage: Maps the incoming value to the question's ID in the [answers] map.
 * 2. Sync: If [autoAdvance] is false, it records the question ID in the session and
 * relaunches the submission of the draft state.
 *
 * @property question The model representing the question being answered.
 * @property answers A mutable map where the key is the question ID and the value is the answer string.
 * @property autoAdvance If true, skips the synchronization step within this callback.
 * @property session The state container for the current attempt's metadata and history.
 * @property scope CoroutineScope used for launching background synchronization tasks.
 * @property errorText Mutable state handed on to the synchronization.
 * @property examState Mutable state holding the current exam attempt.
 * @property currentIndex Mutable index handed on to the synchronization.
 * @property currentTimeLeft Mutable state handed on to the synchronization.
 * @property repository Interface to the remote exam API.
 * @property exam Metadata for the current exam instance.
 * @property settings Counter state handed on to the synchronization.
 */
class AnswerCallback(
    private val question: ExamQuestion,
    private val answers: MutableMap<String, String>,
    private val autoAdvance: Boolean,
    private val session: AttemptState,
    private val scope: CoroutineScope,
    private val errorText: MutableState<String?>,
    private val examState: MutableState<ExamAttempt?>,
    private val currentIndex: MutableIntState,
    private val currentTimeLeft: MutableState<Any?>,
    private val repository: SchoolApiClient,
    private val exam: ExamDetail,
    private val settings: MutableIntState
) : (String) -> Unit {

    /**
     * The answer is stored before syncing, so the map handed to relaunchSubmission already holds
     * the new value.
     */
    override fun invoke(value: String) {
        // Persist the input locally to maintain responsive UI.
        answers[question.id] = value

        // With autoAdvance set, the value is only stored locally: the id is not recorded and no
        // sync starts. The false flag separates this from the background and foreground events,
        // which pass true. settings fills the same argument slot where SessionStateUpdater passes
        // the background count.
        if (!autoAdvance) {
            // Update session metadata to reflect the answered question.
            session.selectedIds.add(question.id)

            // Trigger a background synchronization with the server.
            relaunchSubmission(
                false,
                session,
                errorText,
                scope,
                examState,
                answers,
                currentIndex,
                currentTimeLeft,
                repository,
                exam,
                settings
            )
        }
    }
}

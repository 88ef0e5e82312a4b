package app.exam

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.SchoolApiClient

/** Submits the drafted [answers] of [exam] as a timed-out attempt; a failed request is dropped. */
class AutoSubmitCoroutine(
    private val repository: SchoolApiClient,
    private val exam: ExamDetail,
    private val answers: Map<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { withContext(Dispatchers.IO) { repository.submitExam(exam.id, answers.toList(), true) } }
    }
}

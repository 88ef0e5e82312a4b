/*
 * Fetches a question pack through a background task, builds a JSON body from its fields, submits
 * that body through a second task and then refreshes the work items. If the fetch fails or returns
 * something other than a pack, the call returns early; if the submit fails, the error is ignored
 * and the reload still runs.
 */
package app.ui2

import app.content.ActionLambda
import app.content.ActionLambda2
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import ltd.adamcodes.zclass.data.QuestionPack

class PublishAssignment(
    private val repository: AssignmentViewModel,
    private val assignment: QuestionPack,
) {
    // Publishes a private copy of the pack, then reloads the work items.
    suspend fun publish() {
        val source = runCatching {
            repository.withIo(QuestionPackTask(repository, assignment, 1)) as QuestionPack
        }.getOrNull() ?: return
        val body = buildJsonObject {
            put("title", source.title + " (۲)")
            put("visibility", "private")
            putJsonArray("items") { ActionLambda(8, source)(this) }
            // Optional fields that are null are left out of the body entirely rather than written
            // as JSON null.
            source.description?.let { put("description", it) }
            source.subject?.let { put("subject", it) }
            source.grade?.let { put("grade", it) }
            source.topic?.let { put("topic", it) }
            source.time_limit_minutes?.let { put("time_limit_minutes", it) }
        }
        runCatching {
            repository.withIo(ActionLambda2(repository, 21, body))
        }
        repository.loadWorkItems()
    }
}

package app.classroom

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse

/** The "message absentees" request: the class's absent students are told that it is live. */
class AbsenteesBlock(
    private val client: ApiClient,
    private val join: JoinResponse,
    private val classTitle: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = client.messageAbsentees(join.session.id)
}

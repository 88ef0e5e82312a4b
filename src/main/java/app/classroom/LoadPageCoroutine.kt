/*
 * Loads one slide of the joined session by index, running the client call on the IO dispatcher so
 * the calling thread does not block.
 */
package app.classroom

import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPageCoroutine(
    private val client: SchoolApiClient,
    private val response: JoinResponse,
) {
    suspend operator fun invoke(
        index: Int,
    ): Any? {
        return withContext(Dispatchers.IO) { client.loadSlide(response, index) }
    }
}

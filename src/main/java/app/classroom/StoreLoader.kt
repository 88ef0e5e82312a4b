/*
 * Runs a TeacherTableReset built from the API client and join response as a suspend block on the
 * IO dispatcher and returns its result.
 */
package app.classroom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

class StoreLoader(
    private val dataSource: SchoolApiClient,
    private val store: JoinResponse
) {
    @Suppress("UNCHECKED_CAST") suspend fun load() = withContext(Dispatchers.IO, TeacherTableReset(dataSource, store, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
}

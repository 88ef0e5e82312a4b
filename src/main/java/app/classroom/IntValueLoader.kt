package app.classroom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

// Runs the lookup for the given value on the IO dispatcher and returns its result.
private class IntValueLoader(
    private val repository: SchoolApiClient,
    private val dataSource: JoinResponse?,
) {
    suspend operator fun invoke(value: Int): Any? {
        // Switches to Dispatchers.IO so the lookup runs off the caller's thread, then resumes on
        // the caller's context with the untyped result.
        return withContext(Dispatchers.IO, TeacherTablePeek(repository, dataSource, value, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }
}

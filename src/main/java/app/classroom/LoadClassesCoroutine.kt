/*
 * Fetches a class's student list and the session's virtual tables off the main thread and
 * publishes each result into its own Compose state. load runs the student fetch first, only for
 * class sessions with a non-blank class id, and then the tables fetch. A failure in either call is
 * dropped, which leaves that state at its previous value.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localization.LocaleStrings
import app.classroom.ParticipantEntry as Candidate
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.VirtualTablesView

/**
 * Coroutine to load the class candidates and the session view.
 */
internal class LoadClassesCoroutine(
    private val stateHolder: LocaleStrings,
    private val classesState: MutableState<List<Candidate>>,
    private val sessionState: MutableState<VirtualTablesView>,
    private val repository: SchoolApiClient,
    private val sessionParam: JoinResponse,
    private val isClassSession: Boolean,
) {
    suspend fun load() {
        // Nothing loads unless isInstitute is true and isTutor is false.
        if (!stateHolder.isInstitute || stateHolder.isTutor) return
        if (isClassSession) {
            val classId = sessionParam.session.class_id
            if (!classId.isBlank()) {
                runCatching {
                    withContext(Dispatchers.IO) {
                        repository.getClassStudents(classId)
                    }
                }.onSuccess { candidates ->
                    classesState.value = candidates.map { Candidate(it.id, it.displayName) }
                }
            }
        }
        // This runs whether or not the student fetch happened or succeeded.
        runCatching { withContext(Dispatchers.IO) { repository.getVirtualTables(sessionParam.session.id) } }
            .onSuccess { sessionState.value = it }
    }
}

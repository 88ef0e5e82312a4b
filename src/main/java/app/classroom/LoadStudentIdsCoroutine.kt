/*
 * Turns off the session's class microphones, then reads its speakers and stores their student ids
 * as a set, clearing the loading flag once both calls finish. A failure in either call becomes a
 * localized message in errorState, and the ids are left unchanged.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localization.LocaleStrings
import app.errors.errorMessage
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Coroutine to load student IDs.
 */
internal class LoadStudentIdsCoroutine(
    private val repository: SchoolApiClient,
    private val sessionParam: JoinResponse,
    private val loadingState: MutableState<Boolean>,
    private val studentIdsState: MutableState<Set<String>>,
    private val stateHolder: LocaleStrings,
    private val errorState: MutableState<String?>,
) {
    suspend fun load() {
        // setClassMics' result is discarded; if it throws, speakers are never loaded and its
        // error is shown.
        val result = runCatching {
            withContext(Dispatchers.IO) { repository.setClassMics(sessionParam.session.id, false) }
            // Mapping into a set collapses speakers that share a student_id.
            withContext(Dispatchers.IO) { repository.getClassSpeakers(sessionParam) }
                .map { it.student_id }
                .toSet()
        }
        // The flag is cleared on both success and failure, before either result state is written.
        loadingState.value = false
        result
            .onSuccess { studentIdsState.value = it }
            .onFailure { error ->
                errorState.value = error.errorMessage(stateHolder)
            }
    }
}

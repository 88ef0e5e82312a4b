/*
 * Runs one suspend call that invokes grantSpeak with the session id from settings and the student
 * id from cache. Any exception thrown by that call is turned into a localized message and shown
 * through two Compose states.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.errorMessage
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ClassHand
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

class LoadDataCoroutine(
    private val repository: SchoolApiClient,
    private val settings: JoinResponse,
    private val cache: ClassHand,
    private val context: LocaleStrings,
    private val errorMessage: MutableState<String?>,
    private val errorVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Only the network call moves to Dispatchers.IO. The state writes below run after
            // withContext returns, back on the caller's dispatcher.
            withContext(Dispatchers.IO) { repository.grantSpeak(settings.session.id, cache.student_id) }
        }.onFailure { error ->
            errorMessage.value = error.errorMessage(context)
            // The message is written before this flag, so the flag turns true only after the text
            // is set.
            errorVisible.value = true
        }
    }
}

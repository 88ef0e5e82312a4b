/*
 * Calls revokeSpeak with the session id and the hand's student id on the IO dispatcher, and
 * reports a failure through the given state holders.
 */
package app.classroom

import app.errors.ErrorMapping
import app.localization.LocaleStrings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ClassHand
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

class FetchJsonCoroutine(
    private val session: SchoolApiClient,
    private val roster: JoinResponse,
    private val dataSource: ClassHand,
    private val appContext: LocaleStrings,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                session.revokeSpeak(roster.session.id, dataSource.student_id)
            }
        } catch (t: Throwable) {
            errorState.value = ErrorMapping.errorMessage(t, appContext)
            loadingState.value = true
        }
    }
}

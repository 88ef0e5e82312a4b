package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlin.coroutines.Continuation

/**
 * The server's side of the teacher's mute-all (MicrophoneSync): the class's mics go off (SetClassMicsLoader); a
 * failure shows in [error]; [busy] is released either way. [speakers] was cleared before this starts.
 */
class MuteAllRequest(
    private val api: SchoolApiClient,
    private val session: JoinResponse,
    private val busy: MutableState<Boolean>,
    private val speakers: MutableState<*>,
    private val strings: LocaleStrings,
    private val error: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { withContext(Dispatchers.IO) { SetClassMicsLoader(api, session, null).invoke(this, null) } }
            .onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
        busy.value = false
    }
}

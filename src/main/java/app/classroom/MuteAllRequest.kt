package app.classroom

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlin.coroutines.Continuation

/**
 * The server's side of the teacher's mute-all (MicrophoneSync), as LoadStudentIdsCoroutine does it: the class's mics go
 * off (setClassMics), then [speakers] holds the ids of who still speaks; a failure shows in [error]; [busy] is released
 * either way. [speakers] was cleared before this starts.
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
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        LoadStudentIdsCoroutine(api, session, busy, speakers as MutableState<Set<String>>, strings, error).load()
}

package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.errorMessage
import app.localization.LocaleStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

// Loads on the IO dispatcher; only a failure is reported, as a localized message.
internal suspend fun loadCoroutine(systemState: JoinResponse,
    client: SchoolApiClient,
    onlineError: Int,
    strings: LocaleStrings,
    errorMessage: MutableState<String>
) {
    // On success errorMessage is left unchanged. Any thrown failure is turned into text through
    // strings.
    runCatching { withContext(Dispatchers.IO) { LoadPageCoroutine(client, systemState)(onlineError) } }
        .onFailure { errorMessage.value = it.errorMessage(strings) }
}

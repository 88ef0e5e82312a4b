package app.classroom

import app.errors.ErrorMapping
import app.localization.LocaleStrings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ClassChatMessage
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

class ToggleItemCoroutine(
    private val appContext: LocaleStrings,
    private val selectedItems: MutableState<List<ClassChatMessage>>,
    private val pendingState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val channelName: String,
    private val session: SchoolApiClient,
    private val roster: JoinResponse,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The send runs on the IO dispatcher, and the state writes below run back in the
            // caller's context.
            val msg = withContext(Dispatchers.IO) {
                session.sendChatMessage(roster, channelName)
            }
            // Only added when no item with the same id is present yet.
            if (selectedItems.value.none { it.id == msg.id }) {
                // A new list is assigned rather than mutated, so observers of the state see the
                // change.
                selectedItems.value = selectedItems.value + msg
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Any other Throwable is swallowed here. The channel name is kept as
            // pending and a localized message is shown.
            pendingState.value = channelName
            errorState.value = ErrorMapping.errorMessage(t, appContext)
        }
    }
}

/*
 * Fetches an exam from a question pack on the IO dispatcher and reports the outcome through
 * Compose state, then clears busy whether the fetch succeeded or failed.
 */
package app.ui2

import app.localization.LocaleStrings
import app.school.MainViewModel
import app.errors.ErrorMapping
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import ltd.adamcodes.zclass.data.QuestionPack

class FetchItemJob(val repository: MainViewModel, val item: QuestionPack, val payload: JsonObject, val onResult: (Boolean) -> Unit, val loading: MutableState<Boolean>, val localizer: LocaleStrings, val errorMessage: MutableState<String?>, val busy: MutableState<Boolean>) {
    suspend fun run() {

        // The fetched value is discarded. Success calls onResult with the current loading value,
        // and any thrown error becomes a localized message in errorMessage.
        runCatching { withContext(Dispatchers.IO) { repository.fetchExamFromPack(item, payload) } }
            .onSuccess { onResult(loading.value) }
            .onFailure { errorMessage.value = ErrorMapping.errorMessage(it, localizer) }
        busy.value = false

    }
}

/*
 * Sends a message to a class's absentees by running AbsenteesBlock on the IO dispatcher. It then
 * writes the outcome to messageState and clears sendingState.
 */
package app.classroom

import app.errors.ErrorMapping
import app.localization.LocaleStrings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse

internal suspend fun sendAbsenteesMessage(
    strings: LocaleStrings,
    messageState: MutableState<String>,
    sendingState: MutableState<Boolean>,
    sendErrorState: MutableState<String>,
    classTitle: String,
    apiClient: ApiClient,
    joinResponse: JoinResponse,
) {
    runCatching {
        withContext(Dispatchers.IO, AbsenteesBlock(apiClient, joinResponse, classTitle, null))
    }.onSuccess {
        // The confirmation is Persian or English, depending on strings.isPersian.
        messageState.value = if (strings.isPersian) "پیام برای غایب\u200cها ارسال شد." else "Message sent to absentees."
        sendingState.value = false
    }.onFailure { e ->
        sendErrorState.value = classTitle
        // On failure, the class title goes into sendErrorState and messageState gets the mapped
        // error.
        messageState.value = ErrorMapping.errorMessage(e, strings)
        // sendingState is cleared on both paths, so the sending indicator ends once the attempt
        // finishes.
        sendingState.value = false
    }
}

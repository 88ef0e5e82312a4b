package app.classroom

import kotlinx.coroutines.launch

private suspend fun sendPhoneCode(client: ltd.adamcodes.zclass.data.SchoolApiClient, code: String, phone: String, translator: app.localization.LocaleStrings, props: androidx.compose.runtime.MutableState<Any?>, retry: androidx.compose.runtime.MutableState<Any?>, climb: androidx.compose.runtime.MutableState<Any?>, follow: androidx.compose.runtime.MutableState<Any?>, refresh: androidx.compose.runtime.MutableState<Any?>) {
    val result = runCatching { kotlinx.coroutines.Dispatchers.IO.let { kotlinx.coroutines.withContext(context = it, block = GuestLinkSmsSender(client, code, phone, null) as suspend kotlinx.coroutines.CoroutineScope.() -> ltd.adamcodes.zclass.data.GuestLinkResponse) } }
    result.onSuccess { guestUrl ->
        props.value = client.guestUrl(guestUrl.path)
        // A successful send clears retry.
        retry.value = ""
        // The confirmation is Persian or English according to the translator, and both include the
        // phone number.
        val b = if (translator.isPersian) "پیامک به " + phone + " ارسال شد" else "Sent to " + phone
        // false marks this message as a confirmation, not an error.
        ClassroomScreens.updateFieldState(climb, follow, b, false)
    }
    result.onFailure { ClassroomScreens.updateFieldState(climb, follow, app.errors.ErrorMapping.errorMessage(it, translator), true) }
    // Cleared after either outcome, whether the code was sent or not.
    refresh.value = false
}

/**
 * Sends the guest link of session [sessionId] by SMS to the number in [phone], from the field's send key or its
 * button: the keyboard goes, [busy] holds while it runs, then the link, the emptied field and the notice
 * ([message], [isError]) show the outcome (sendPhoneCode).
 */
@Suppress("UNCHECKED_CAST")
internal fun submitPhoneNumber(scope: kotlinx.coroutines.CoroutineScope, keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?, strings: app.localization.LocaleStrings,
    message: androidx.compose.runtime.MutableState<String>, isError: androidx.compose.runtime.MutableState<Boolean>, busy: androidx.compose.runtime.MutableState<Boolean>,
    link: androidx.compose.runtime.MutableState<String?>, phone: androidx.compose.runtime.MutableState<String>, sessionId: String, api: ltd.adamcodes.zclass.data.SchoolApiClient) {
    keyboard?.hide()
    busy.value = true
    scope.launch {
        sendPhoneCode(api, sessionId, phone.value.trim(), strings, link as androidx.compose.runtime.MutableState<Any?>, phone as androidx.compose.runtime.MutableState<Any?>,
            message as androidx.compose.runtime.MutableState<Any?>, isError as androidx.compose.runtime.MutableState<Any?>, busy as androidx.compose.runtime.MutableState<Any?>)
    }
}

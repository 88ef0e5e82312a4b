/*
 * Loads a guest link for a session code on the IO dispatcher. On success it stores the URL built
 * by the client from the returned path; on failure it passes the mapped error message, retry,
 * climb and true to updateFieldState.
 */
package app.classroom

internal suspend fun fetchGuestUrl(client: ltd.adamcodes.zclass.data.SchoolApiClient, code: String, props: androidx.compose.runtime.MutableState<Any?>, translator: app.localization.LocaleStrings, retry: androidx.compose.runtime.MutableState<Any?>, climb: androidx.compose.runtime.MutableState<Any?>, follow: androidx.compose.runtime.MutableState<Any?>) {
    val result = runCatching { kotlinx.coroutines.Dispatchers.IO.let { kotlinx.coroutines.withContext(context = it, block = GuestLinkLoader(client, code, null) as suspend kotlinx.coroutines.CoroutineScope.() -> ltd.adamcodes.zclass.data.GuestLinkResponse) } }
    result.onSuccess { guestUrl -> props.value = client.guestUrl(guestUrl.path) }
    result.onFailure { ClassroomScreens.updateFieldState(retry, climb, app.errors.ErrorMapping.errorMessage(it, translator), true) }
    // runCatching keeps a failure from skipping this line, so follow is set to false after either
    // outcome.
    follow.value = false
}

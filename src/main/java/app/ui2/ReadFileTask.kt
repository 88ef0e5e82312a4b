/*
 * Reads a picked media file through GalleryMediaReader off the main thread, and sets a loading
 * flag for the duration of the read. The result goes either into the prepared-gallery state or
 * into a localized error message on the session view model. The error text is chosen by matching
 * the exception message against three known codes, with a generic read-failure text for anything
 * else.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.GalleryMediaReader
import ltd.adamcodes.zclass.data.MediaLoadException
import ltd.adamcodes.zclass.data.PreparedGallery
import app.school.MainViewModel

/**
 * Loads a picked file on the IO dispatcher, then publishes a [PreparedGallery] on success
 * or shows a localized error message on failure.
 */
suspend fun ReadFileTask(
        loading: MutableState<Boolean>,
        context: Context,
        uri: Uri,
        prepared: MutableState<PreparedGallery?>,
        sessionError: MainViewModel,
        strings: LocaleStrings
) {
    loading.value = true
    val decoded = withContext(Dispatchers.IO) { runCatching { GalleryMediaReader.fromUri(context, uri) } }
    loading.value = false
    decoded.onSuccess { prepared.value = it }
    decoded
            .onFailure { e ->
                val codeAccount = (e as? MediaLoadException)?.message ?: e.message.orEmpty()
                // Each code has an English and a Persian text, picked by strings.isPersian(); for
                // example, a message of "video-big" shows the 40 MB limit text in the active
                // language.
                sessionError.showMessage(
                        when (codeAccount) {
                            "image-big" ->
                                    if (strings.isPersian()) "حجم عکس باید حداکثر ۵ مگابایت باشد."
                                    else "Image must be 5 MB or smaller."
                            "video-big" ->
                                    if (strings.isPersian()) "حجم ویدیو باید حداکثر ۴۰ مگابایت باشد."
                                    else "Video must be 40 MB or smaller."
                            "bad-type" ->
                                    if (strings.isPersian()) {
                                        "فقط عکس JPEG/PNG/WebP یا ویدیو MP4/WebM."
                                    } else {
                                        "Only JPEG/PNG/WebP photos or MP4/WebM videos are allowed."
                                    }
                            else ->
                                    if (strings.isPersian()) {
                                        "این فایل خوانده نشد. عکس دیگری انتخاب کنید یا آن را به JPEG تبدیل کنید."
                                    } else {
                                        "Could not read this file. Try another photo, or export it as JPEG."
                                    }
                        }
                )
            }
}

package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ltd.adamcodes.zclass.data.ClassMaterials
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.RecordingInfo
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.coroutines.withContext

/**
 * loadClassData — loads the materials of [lesson] and publishes them to [classDataState].
 *
 * When loading fails, the lesson's own recording and presentation fields are used instead.
 * If neither source has a recording, a presentation or whiteboard pages, a message is
 * written to [materialsMessageState].
 */
suspend fun loadClassData(
    lesson: OnlineClassSession,
    strings: LocaleStrings,
    repository: MainViewModel,
    classDataState: MutableState<ClassMaterials?>,
    materialsMessageState: MutableState<String?>
): Unit {
    // Any exception other than cancellation from MaterialsLoader, which runs on the IO dispatcher, becomes null here.
    // Every field below then falls back to the lesson's own values instead of the load aborting.
    val m = runCatching {
        withContext(Dispatchers.IO, MaterialsLoader(repository, lesson, null) as suspend CoroutineScope.() -> ClassMaterials)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    val recordingAvailable =
        m?.recording?.available == true || lesson.recording_available == true
    // A missing or blank loaded key falls back to the lesson's own key.
    val resolvedPresentationKey = m?.presentation_key?.takeIf { !it.isBlank() } ?: lesson.presentation_key
    val whiteboardPages = m?.whiteboard_pages ?: emptyList()
    // One source is enough. No recording, a blank key and zero pages gives false, and only that
    // case marks the class as unavailable.
    val hasData =
        recordingAvailable ||
        (!resolvedPresentationKey.isNullOrBlank()) ||
        whiteboardPages.isNotEmpty()

    classDataState.value = ClassMaterials(
        session_id = lesson.id,
        title = lesson.title,
        available = hasData,
        recording = RecordingInfo(
            available = recordingAvailable,
            status = m?.recording?.status ?: lesson.recording_status
        ),
        presentation_key = resolvedPresentationKey,
        presentation_name = m?.presentation_name ?: lesson.presentation_name,
        whiteboard_pages = whiteboardPages
    )

    // The message is only written, never cleared, so an earlier message stays when data is found.
    if (!hasData) {
        materialsMessageState.value = if (strings.isPersian()) {
            "مستنداتی برای این کلاس نیست"
        } else {
            "No materials for this class"
        }
    }
}

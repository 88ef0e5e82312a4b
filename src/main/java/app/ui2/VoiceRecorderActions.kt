/*
 * Packs three unrelated callbacks into one function object. Each constructor fixes kind and stores
 * its arguments in the same fields, whose types depend on kind, so invoke casts them back. Kind 0
 * expects an AcademicYear event and hands the stored states to MainViewModel.saveSchoolSettings.
 * Kind 1 expects a nullable Uri and, when one arrives, launches a coroutine on the stored scope
 * that calls ReadFileTask with it. Kind 2 expects a Boolean; on true it starts an audio recording
 * into a new cache file and publishes the file, start time, reset counter, recorder and recording
 * flag through the stored states.
 */
package app.ui2

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.collections.ScreenUtils
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.AcademicYear
import java.io.File

// kind selects which of the three callbacks in invoke this instance runs.
class VoiceRecorderActions : (Any?) -> Any {
    /**
     * Set only by the constructors: 1 for the first, 0 for the second and 2 for the third.
     */
    private val kind: Int
    /**
     * A CoroutineScope for kinds 0 and 1, and the MutableIntState counter for kind 2.
     */
    private val target: Any?
    private val fileState: MutableState<*>
    private val startTimeState: MutableState<*>
    /**
     * A MainViewModel for kinds 0 and 1, and the Context for kind 2. recorderState and
     * recordingState likewise hold non-state values for kind 1.
     */
    private val owner: Any?
    private val recorderState: Any?
    private val recordingState: Any?

    constructor(
        target: CoroutineScope,
        fileState: MutableState<*>,
        context: Context,
        startTimeState: MutableState<*>,
        owner: MainViewModel,
        strings: LocaleStrings,
    ) {
        // This constructor stores the Context in recorderState and the strings in recordingState,
        // and kind 1 casts them back from there.
        kind = 1
        this.target = target
        this.fileState = fileState
        this.recorderState = context
        this.startTimeState = startTimeState
        this.owner = owner
        this.recordingState = strings
    }

    constructor(
        owner: MainViewModel,
        target: CoroutineScope,
        fileState: MutableState<*>,
        startTimeState: MutableState<*>,
        recorderState: MutableState<*>,
        recordingState: MutableState<*>,
    ) {
        kind = 0
        this.owner = owner
        this.target = target
        this.fileState = fileState
        this.startTimeState = startTimeState
        this.recorderState = recorderState
        this.recordingState = recordingState
    }

    constructor(
        context: Context,
        fileState: MutableState<File?>,
        startTimeState: MutableState<Long?>,
        counterState: MutableIntState,
        recorderState: MutableState<MediaRecorder?>,
        recordingState: MutableState<Boolean>,
    ) {
        kind = 2
        this.owner = context
        this.fileState = fileState
        this.startTimeState = startTimeState
        this.target = counterState
        this.recorderState = recorderState
        this.recordingState = recordingState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any {
        when (kind) {
            0 -> {
                // Any event that is not an AcademicYear fails here with a ClassCastException.
                event as AcademicYear
                (owner as MainViewModel).saveSchoolSettings(
                    target as CoroutineScope,
                    fileState,
                    startTimeState,
                    recorderState as MutableState<*>,
                    recordingState as MutableState<*>,
                )
            }
            1 -> {
                // A null Uri does nothing.
                val uri = event as Uri?
                if (uri != null) {
                    val task: suspend (CoroutineScope) -> Unit = { ReadFileTask(
                        fileState as MutableState<Boolean>,
                        recorderState as Context,
                        uri,
                        startTimeState as MutableState<ltd.adamcodes.zclass.data.PreparedGallery?>,
                        owner as MainViewModel,
                        recordingState as LocaleStrings,
                    ) }
                    (target as CoroutineScope).launch {
                        task(this)
                    }
                }
            }
            else -> {
                if (event as Boolean) {
                    val context = owner as Context
                    // The file name includes the current time in milliseconds, so each recording
                    // gets its own file in cacheDir.
                    val file = File(context.cacheDir, "voice-${System.currentTimeMillis()}.m4a")
                    (fileState as MutableState<File?>).value = file
                    (startTimeState as MutableState<Long?>).value = System.currentTimeMillis()
                    (target as MutableIntState).intValue = 0
                    // created keeps a handle to the recorder so that onFailure can release it if
                    // any setup step throws.
                    var created: MediaRecorder? = null
                    // On Android S and later, the Context constructor is used. If a call throws,
                    // the recorder ends as null instead of the exception escaping.
                    val recorder = runCatching {
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()).also { created = it }.apply {
                            // MediaRecorder needs this order: source, then output format, then
                            // encoder and its settings, then the output file, prepare and start.
                            // Calls out of order throw IllegalStateException.
                            setAudioSource(MediaRecorder.AudioSource.MIC)
                            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                            // Mono speech quality: 32 kbps AAC sampled at 16 kHz.
                            setAudioEncodingBitRate(32_000)
                            setAudioSamplingRate(16_000)
                            setOutputFile(file.absolutePath)
                            prepare()
                            start()
                        }
                    }.onFailure { created?.release() }.getOrNull()
                    val recorderValue = recorderState as MutableState<MediaRecorder?>
                    // The recording flag is true only when setup succeeded. After a failure the
                    // recorder is null and the flag is false, but the file and start time stay
                    // set. A false event changes nothing.
                    recorderValue.value = recorder
                    (recordingState as MutableState<Boolean>).value = recorderValue.value != null
                }
            }
        }
        return Unit
    }
}

/*
 * Bundles several UI callbacks into one Function0. Its kind number picks the branch that invoke
 * runs, and the six payload slots hold that branch's arguments, cast back to their real types.
 * Kinds 0, 3 and 4 come from typed constructors, and every other kind comes from the generic
 * seven-argument constructor. The branches cover a homework annotation call, turning drawn strokes
 * into a JPEG data URI, saving school settings, a single-flight gallery download, play/stop audio
 * toggling, finishing a recording and launching a sync when online. Only kind 0 returns a result.
 */
package app.school

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Base64
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import app.chat.runAudioPlayback
import app.exam.DateWindowCheck
import app.localization.LocaleStrings
import app.absence.SyncDataFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.AuthSession
import ltd.adamcodes.zclass.data.UploadedFile
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Unchecked casts are needed because generic MutableState and MutableList payloads lose their type
 * arguments when stored as Any?.
 */
@Suppress("UNCHECKED_CAST")
class ActionTask2 private constructor(
    val kind: Int,
    val viewModel: Any?,
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val tertiaryArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?
) : Function0<Any?> {

    /**
     * Kind 3: the busy flag goes in secondaryArg, the gallery item in tertiaryArg, the Context in
     * fourthArg and the strings in fifthArg.
     */
    constructor(
        primaryArg: CoroutineScope,
        secondaryArg: MutableState<Boolean>,
        viewModel: MainViewModel,
        tertiaryArg: GalleryItem,
        fourthArg: Context,
        fifthArg: LocaleStrings
    ) : this(3, viewModel, primaryArg, secondaryArg, tertiaryArg, fourthArg, fifthArg)

    /**
     * Kind 4: primaryArg is the audio source string handed to runAudioPlayback, and secondaryArg
     * is the scope that launches it.
     */
    constructor(
        secondaryArg: CoroutineScope,
        tertiaryArg: MutableState<Boolean>,
        fourthArg: MutableState<MediaPlayer?>,
        fifthArg: Context,
        primaryArg: String,
        viewModel: MainViewModel
    ) : this(4, viewModel, primaryArg, secondaryArg, tertiaryArg, fourthArg, fifthArg)

    /**
     * Kind 0: the uploaded file goes in fifthArg, and tertiaryArg is the name sent when the file
     * has none.
     */
    constructor(
        viewModel: MainViewModel,
        primaryArg: String,
        secondaryArg: String,
        fifthArg: UploadedFile,
        tertiaryArg: String,
        fourthArg: String
    ) : this(0, viewModel, primaryArg, secondaryArg, tertiaryArg, fourthArg, fifthArg)

    /**
     * Used for every kind without a typed constructor, so the caller must pass arguments whose
     * runtime types match that branch's casts, or invoke throws ClassCastException.
     */
    constructor(
        viewModel: Any?,
        primaryArg: Any?,
        secondaryArg: Any?,
        tertiaryArg: Any?,
        fourthArg: MutableState<*>,
        fifthArg: Any?,
        kind: Int
    ) : this(kind, viewModel, primaryArg, secondaryArg, tertiaryArg, fourthArg, fifthArg)

    override fun invoke(): Any? {
        when (kind) {
            // Returns annotateHomework's result directly, so this kind skips the trailing Unit.
            // The file key is always sent, and the file's own name is used whenever it is
            // non-null.
            0 -> return (viewModel as MainViewModel).apiClient.annotateHomework(
                primaryArg as String,
                secondaryArg as String,
                (fifthArg as UploadedFile).key,
                (fifthArg as UploadedFile).name ?: tertiaryArg as String,
                fourthArg as String
            )
            // Kind 1 ends a stroke: one with fewer than two points is dropped without redrawing,
            // but the current stroke is cleared in every case.
            1 -> {
                val cur = fourthArg as MutableState<List<Offset>>
                if (cur.value.size > 1) {
                    val v = fifthArg as MutableState<Boolean>
                    val strokes = viewModel as MutableList<List<Offset>>
                    // With the erase flag on, the finished stroke builds the DateWindowCheck given
                    // to removeAll instead of being kept. Otherwise a new list copy is appended,
                    // so later changes to the state do not alter stored strokes.
                    if (v.value) strokes.removeAll(DateWindowCheck(cur.value.toList(), 0))
                    else strokes.add(cur.value.toList())

                    // Width is packed in the high 32 bits, height in the low 32 bits
                    val size = (secondaryArg as PointerInputScope).size.let { (it.width.toLong() shl 32) or it.height.toLong() }
                    // Unpacking reverses the packing above: shifting right by 32 recovers the
                    // width, and masking the low 32 bits recovers the height.
                    val w = (size shr 32).toInt()
                    val h2 = (size and 0xFFFFFFFFL).toInt()
                    // Screen density scales the pen, so at density 2.75 the stroke is 11 pixels
                    // wide.
                    val penWidth = (tertiaryArg as Density).density
                    // Renders all strokes into a downscaled JPEG data URI
                    val b64 = if (w > 0 && h2 > 0 && strokes.isNotEmpty()) {
                        // Each side is capped on its own, so a 1080 by 600 canvas becomes 720 by
                        // 420, with scale factors of about 0.667 and 0.7.
                        val targetW = kotlin.math.min(w, 720)
                        val targetH = kotlin.math.min(h2, 420)
                        // RGB_565 has no alpha channel, so the white fill drawn next is the
                        // background.
                        val bmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.RGB_565)
                        val canvas = Canvas(bmp)
                        canvas.drawColor(Color.WHITE)
                        val paint = Paint().apply {
                            color = Color.parseColor("#1A1A2E")
                            style = Paint.Style.STROKE
                            strokeWidth = penWidth * 4f
                            strokeCap = Paint.Cap.ROUND
                            isAntiAlias = true
                        }
                        val sx = bmp.width.toFloat() / w
                        val sy = bmp.height.toFloat() / h2
                        // Each stroke with at least two points becomes one path of straight
                        // segments through its scaled points.
                        strokes.forEach { stroke ->
                            if (stroke.size >= 2) {
                                val path = Path()
                                val first = stroke.first().x * sx
                                val firstY = stroke.first().y * sy
                                path.moveTo(first, firstY)
                                for (point in stroke.drop(1)) {
                                    path.lineTo(point.x * sx, point.y * sy)
                                }
                                canvas.drawPath(path, paint)
                            }
                        }
                        // The JPEG is written at quality 72 and the bitmap is recycled at once,
                        // since only the compressed bytes are used. NO_WRAP keeps the base64 on
                        // one line for the data URI.
                        val stream = ByteArrayOutputStream()
                        bmp.compress(Bitmap.CompressFormat.JPEG, 72, stream)
                        bmp.recycle()
                        "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    } else ""
                    (primaryArg as (String) -> Unit).invoke(b64)
                }
                cur.value = emptyList()
            }
            // Kind 2 passes the scope and the four states to saveSchoolSettings, and its result is
            // discarded.
            2 -> (viewModel as MainViewModel).saveSchoolSettings(
                primaryArg as CoroutineScope, secondaryArg as MutableState<*>,
                tertiaryArg as MutableState<*>, fourthArg as MutableState<*>, fifthArg as MutableState<*>
            )
            3 -> {
                val state = secondaryArg as MutableState<Boolean>
                // The flag works as a busy guard: taps while a download is running are ignored,
                // and the flag clears once downloadGalleryItem returns.
                if (!state.value) {
                    state.value = true
                    val action: suspend CoroutineScope.() -> Unit = { (viewModel as MainViewModel).downloadGalleryItem(fourthArg as Context, tertiaryArg as GalleryItem, fifthArg as LocaleStrings); state.value = false }
                    (primaryArg as CoroutineScope).launch { action(this) }
                }
            }
            4 -> {
                val playingState = tertiaryArg as MutableState<Boolean>
                // Kind 4 toggles. When playing, the stored player is stopped, released and
                // cleared. Otherwise a new player is stored and the flag is set before playback
                // launches, so the next tap can stop it.
                if (playingState.value) {
                    val p = fourthArg as MutableState<MediaPlayer?>
                    p.value?.stop(); p.value?.release(); p.value = null
                    playingState.value = false
                } else {
                    val p = MediaPlayer()
                    (fourthArg as MutableState<MediaPlayer?>).value = p
                    playingState.value = true
                    val job: suspend CoroutineScope.() -> Unit = { runAudioPlayback(fifthArg as Context, primaryArg as String, p, viewModel as MainViewModel, playingState, fourthArg as MutableState<MediaPlayer?>) }
                    (secondaryArg as CoroutineScope).launch { job(this) }
                }
            }
            // Kind 5 stops a recording. The recording flag clears and the recorder is taken out of
            // state before it is stopped.
            5 -> {
                val f = (viewModel as MutableState<*>).value as File?
                val rec = primaryArg as MutableState<MediaRecorder?>
                val startedAt = (secondaryArg as MutableIntState).intValue
                (tertiaryArg as MutableState<Boolean>).value = false
                val recorder = rec.value; rec.value = null
                // stop is wrapped because it can throw. release runs either way, and a throwing
                // stop keeps the file from being published.
                val stopped = runCatching { recorder?.stop() }.isSuccess; recorder?.release()
                // Only a cleanly stopped, existing, non-empty file is published. The stored value is at least 1.
                if (stopped && f != null && f.exists() && f.length() > 0L) {
                    (fourthArg as MutableState<File?>).value = f
                    (fifthArg as MutableIntState).intValue = if (startedAt >= 1) startedAt else 1
                }
            }
            else -> if ((viewModel as MainViewModel).isOnline()) {
                // Any kind not matched above launches SyncDataFlow, but only while the view model
                // reports being online, so calls made offline do nothing.
                val scope = primaryArg as CoroutineScope
                val sync = SyncDataFlow(secondaryArg as MutableState<Boolean>, viewModel as MainViewModel, tertiaryArg as AuthSession, scope, fourthArg as MutableState<List<*>>, fifthArg as LocaleStrings)
                scope.launch { sync(this) }
            }
        }
        // Every branch except kind 0 ends here.
        return Unit
    }
}

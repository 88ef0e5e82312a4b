package app.school

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import io.livekit.android.room.Room
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.UserRole
import app.content.ActionLambda
import app.classroom.loadAndSyncCoroutine
import app.localization.LocaleStrings

/** Zero-argument action whose behaviour is selected by [kind]. */
class ViewModelAction(
    private val viewModel: Any?,
    private val state: Any?,
    private val titleState: Any?,
    private val dateState: Any?,
    private val descriptionState: Any?,
    private val errorState: Any?,
    private val categoryState: Any?,
    private val attachmentState: Any?,
    private val extra: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Kind 2. Arguments go into the generic slots by position, and invoke casts each slot back, so
     * the order here must match branch 2.
     */
    constructor(
        viewModel: MainViewModel,
        strings: LocaleStrings,
        label: MutableState<String>,
        startDate: MutableState<String>,
        endDate: MutableState<String>,
        error: MutableState<String>,
        status: MutableState<String>,
        year: AcademicYear,
        onDone: () -> Unit,
    ) : this(
        viewModel,
        strings,   // state
        label,     // titleState
        startDate, // dateState
        endDate,   // descriptionState
        error,     // errorState
        year,      // categoryState (AcademicYear)
        status,    // attachmentState
        onDone,    // extra
        2,
    )

    /**
     * Kind 1. The thread sits in categoryState and the optional copied message in extra. Only
     * audience is trimmed when sent.
     */
    constructor(
        viewModel: MainViewModel,
        thread: MessageThread,
        audience: String,
        text: String,
        replyId: String,
        fileUrl: String,
        targetThreadId: Int?,
        fileKind: String?,
        copyMsg: ChatMessage?,
    ) : this(
        viewModel,
        audience, // state
        text,     // titleState
        replyId,  // dateState
        fileUrl,  // descriptionState
        fileKind, // errorState
        thread,   // categoryState (MessageThread)
        targetThreadId, // attachmentState
        copyMsg,  // extra
        1,
    )

    /**
     * Kind 3. Bitmap, strokes and display sizes must stay in the slots that branch 3 casts.
     */
    constructor(
        bitmap: Bitmap?,
        points: SnapshotStateList<List<Offset>>,
        viewModel: MainViewModel,
        homeworkId: String,
        submission: HomeworkSubmissionRow,
        onDone: () -> Unit,
        displayWidth: MutableState<Float>,
        displayHeight: MutableState<Float>,
        note: MutableState<String>,
    ) : this(
        viewModel,
        homeworkId, // state
        bitmap, // titleState
        points, // dateState
        submission, // descriptionState
        onDone, // errorState
        displayWidth, // categoryState
        displayHeight, // attachmentState
        note, // extra
        3,
    )

    /**
     * A slot holding the wrong type throws ClassCastException here, not when the action is built.
     * Kinds 0, 4 and any other value use the primary constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (viewModel as MainViewModel).apiClient.createConsent(
                state as String,
                titleState as String,
                dateState as String,
                descriptionState as String,
                errorState as String,
                categoryState as String,
                attachmentState as String,
                extra as String,
            )
            // The reply target is the copied message's id, or null when there is none.
            1 -> (viewModel as MainViewModel).apiClient.sendMessage(
                (categoryState as MessageThread).id,
                (state as String).trim(),
                titleState as String,
                dateState as String,
                descriptionState as String,
                attachmentState as Int?,
                errorState as String?,
                null,
                (extra as ChatMessage?)?.id,
            )
            2 -> {
                val label = titleState as MutableState<String>
                val startDate = dateState as MutableState<String>
                val endDate = descriptionState as MutableState<String>
                val status = attachmentState as MutableState<String>
                // Whitespace-only values count as missing. The error text follows the locale, and
                // nothing is saved or completed.
                if (label.value.isBlank() || startDate.value.isBlank() || endDate.value.isBlank()) {
                    (errorState as MutableState<String>).value = if ((state as LocaleStrings).isPersian()) {
                        "برچسب و تاریخ\u200cها الزامی است."
                    } else {
                        "Label and dates are required."
                    }
                } else {
                    // With no current school_id the action returns without saving and without
                    // calling onDone.
                    val uid = (viewModel as MainViewModel).currentUser?.school_id ?: return Unit
                    (viewModel as MainViewModel).runBackgroundTask(
                        BranchingAction(
                            categoryState as AcademicYear,
                            viewModel as MainViewModel,
                            uid,
                            label,
                            startDate,
                            endDate,
                            status,
                        ),
                        ActionLambda(4, extra as () -> Unit),
                    )
                }
                Unit
            }
            3 -> {
                val bitmap = titleState as Bitmap?
                if (bitmap != null) {
                    // The display sizes are read as Number, so any numeric state works.
                    val displayWidth = (categoryState as MutableState<Number>).value.toFloat()
                    val displayHeight = (attachmentState as MutableState<Number>).value.toFloat()
                    // Strokes are drawn on a mutable ARGB_8888 copy, never on the passed bitmap.
                    val mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val canvas = Canvas(mutable)
                    val paint = Paint().apply {
                        color = Color.parseColor("#E11D48")
                        style = Paint.Style.STROKE
                        // The stroke is 5 display pixels scaled to bitmap pixels, e.g. 1000 px
                        // shown at 250 gives 20 px.
                        strokeWidth = (mutable.width / displayWidth.coerceAtLeast(1f)) * 5f
                        strokeCap = Paint.Cap.ROUND
                        isAntiAlias = true
                    }

                    // Area the image occupies when fitted into the display size.
                    val scale = min(
                        displayWidth / mutable.width.toFloat().coerceAtLeast(1f),
                        displayHeight / mutable.height.toFloat().coerceAtLeast(1f),
                    )
                    // Touch points are relative to the display, with the fitted image centred.
                    // Example: a 400x400 display and an 800x400 image give scale 0.5, a 400x200
                    // render and offsetY 100.
                    val renderW = mutable.width * scale
                    val renderH = mutable.height * scale
                    val offsetX = (displayWidth - renderW) / 2f
                    val offsetY = (displayHeight - renderH) / 2f
                    // The floor of 1 avoids dividing by zero for an empty render.
                    val drawnWidth = renderW.coerceAtLeast(1f)
                    val drawnHeight = renderH.coerceAtLeast(1f)

                    (dateState as SnapshotStateList<List<Offset>>).forEach { points ->
                        if (points.size < 2) return@forEach
                        // A stroke only gets here with at least two points, so it draws a segment.
                        // In the example above, touch (200,200) maps to bitmap (400,200).
                        val path = Path()
                        points.forEachIndexed { i, point ->
                            val px = mutable.width * ((point.x - offsetX) / drawnWidth)
                            val py = mutable.height * ((point.y - offsetY) / drawnHeight)
                            if (i == 0) path.moveTo(px, py)
                            else path.lineTo(px, py)
                        }
                        canvas.drawPath(path, paint)
                    }

                    val out = ByteArrayOutputStream()
                    // JPEG at quality 82 drops any alpha in the annotated copy.
                    mutable.compress(Bitmap.CompressFormat.JPEG, 82, out)
                    // The copy is recycled only after compressing, and only if it is a separate
                    // object.
                    if (mutable != bitmap) mutable.recycle()
                    val bytes = out.toByteArray()

                    val submission = descriptionState as HomeworkSubmissionRow
                    val targetId = (extra as MutableState<String>).value
                    val mainVm = viewModel as MainViewModel
                    val homeworkId = state as String
                    val onDone = errorState as () -> Unit
                    // Without canAct the encoded bytes are dropped and onDone is never called. A
                    // null bitmap does nothing at all.
                    if (mainVm.canAct()) {
                        mainVm.viewModelScope.launch {
                            AnnotatedPhotoSender(
                                mainVm,
                                homeworkId,
                                onDone,
                                bytes,
                                submission.student_id,
                                targetId,
                            ).send()
                        }
                    }
                }
                Unit
            }
            4 -> {
                // The text fields are trimmed and category is not. A null type throws before the
                // permission check.
                val title = (titleState as MutableState<String>).value.trim()
                val description = (dateState as MutableState<String>).value.trim()
                val location = (descriptionState as MutableState<String>).value.trim()
                val link = (errorState as MutableState<String>).value.trim()
                val category = (categoryState as MutableState<String>).value
                val type = (attachmentState as MutableState<String?>).value!!
                // Empty or non-numeric capacity becomes null.
                val capacityText = (extra as MutableState<String>).value
                val vm = viewModel as MainViewModel
                val onSuccess = state as () -> Unit
                // Requires canAct plus the teacher role or the "library.manage" permission.
                // Otherwise nothing happens.
                if (vm.canAct() && (vm.role == UserRole.teacher || vm.hasPermission("library.manage"))) {
                    vm.viewModelScope.launch {
                        ParticipantEventCoroutine(
                            vm,
                            onSuccess,
                            title,
                            description,
                            location,
                            link,
                            category,
                            type,
                            capacityText.toIntOrNull(),
                        ).invoke(this)
                    }
                }
                Unit
            }
            else -> {
                // Unmute happens synchronously, before the launch. This branch requires viewModel
                // to be a CoroutineScope.
                val muted = state as MutableState<Boolean>
                muted.value = false
                val join = dateState as JoinResponse
                val onFailure = attachmentState as () -> Unit
                val room = extra as Room
                val api = titleState as SchoolApiClient
                val strings = descriptionState as LocaleStrings
                val roomError = errorState as MutableState<*>
                val scope = viewModel as CoroutineScope
                val participants = categoryState as MutableState<*>
                // The sync runs in the passed scope, not in viewModelScope.
                scope.launch {
                    loadAndSyncCoroutine(api, join, strings, roomError as MutableState<String?>, scope, participants as MutableState<Any?>, onFailure, room)
                }
                Unit
            }
        }
    }
}

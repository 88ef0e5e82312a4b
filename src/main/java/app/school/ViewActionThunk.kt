/*
 * Packs an owner object, two arguments and an integer kind into one no-argument function, so a
 * screen can hand a prepared action to code that only calls it, such as CallbackCoroutine's
 * action. invoke casts owner, firstArg and secondArg to the types its kind expects, so callers
 * must pass that shape or the cast throws. Some branches return the API client's result directly,
 * others only change Compose state, and several launch coroutines and return Unit at once. Kinds 0
 * through 28 have their own branches; any other value copies a chat message to the clipboard.
 */
package app.school

import app.chat.MediaPlayerCompletionListener
import app.classroom.BoardSession
import app.classroom.CallScreenComponents
import app.exam.DateWindowCheck
import app.localization.LocaleStrings
import app.school.MainViewModel as AppViewModel
import app.time.AppClock
import app.ui.ActionLambda
import app.ui2.ACTIVITY_TYPES
import app.ui2.AssignmentViewModel
import app.ui2.ExamLoader
import app.ui2.loadItems
import app.ui2.StateUpdater
import app.ui2.tehranZone
import android.media.MediaPlayer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import java.io.File
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.ConsentRecipient
import ltd.adamcodes.zclass.data.DailyAttendanceMark
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.PollOption
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import org.json.JSONObject

/** Deferred screen and API actions, selected by [kind]. */
class ViewActionThunk(
    val owner: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Takes kind first and reorders the arguments into the primary constructor; firstArg must be a
     * String? here.
     */
    constructor(
        kind: Int,
        owner: Any?,
        secondArg: Any?,
        firstArg: String?,
    ) : this(owner, firstArg, secondArg, kind)

    /**
     * The same reordering with kind last and the owner typed as the main view model.
     */
    constructor(
        owner: AppViewModel,
        secondArg: Any?,
        firstArg: String?,
        kind: Int,
    ) : this(owner, firstArg, secondArg, kind)

    override fun invoke(): Any? = when (kind) {
        0 -> (owner as AppViewModel).apiClient.getKnowledgeItems(firstArg as String, secondArg as KbLesson)
        1 -> (owner as AppViewModel).apiClient.sendMessage((firstArg as MessageThread).id, (secondArg as ClassPoll).question, "poll", pollId = (secondArg as ClassPoll).id)
        // Fetches ten messages of the thread in secondArg; firstArg may be null and is passed
        // through as the third argument.
        2 -> (owner as AppViewModel).apiClient.getThreadMessages((secondArg as MessageThread).id, 10, firstArg as String?)
        // A missing file name falls back to group.jpg, and the bytes are always sent as JPEG.
        3 -> (owner as AppViewModel).apiClient.uploadBytes(secondArg as ByteArray, (firstArg as String?) ?: "group.jpg", "image/jpeg", "chat_file")
        4 -> (owner as AppViewModel).apiClient.saveReportScores(firstArg as String, secondArg as ArrayList<*>, true)
        5 -> (owner as AppViewModel).apiClient.updateSchoolSettings(firstArg as String, secondArg as JsonObject)
        6 -> (owner as AppViewModel).apiClient.votePoll(firstArg as String, secondArg as List<*>)
        7 -> (owner as AppViewModel).run {
            // The payload is built for every student in the subject state before any check runs; a
            // student with no status entry defaults to present, and the note value may be null.
            val result = getSubjectState().items.mapTo(ArrayList()) { item ->
                val student = item as DailyAttendanceMark
                Triple(
                    student.student_id,
                    (firstArg as SnapshotStateMap<String, String>)[student.student_id] ?: "present",
                    (secondArg as SnapshotStateMap<String, Any?>)[student.student_id],
                )
            }
            if (!canAct()) {
                return@run
            }
            val today = LocalDate.now(AppClock.zone()).toString()
            // Only the first ten characters of the schedule date are compared with today's ISO
            // date in the app clock's zone; any other day is refused as read-only.
            if (getScheduleDate().take(10) != today) {
                showMessage("readonly")
                return@run
            }
            // Teachers must also be in edit mode; other roles skip this check.
            if (role == UserRole.teacher && !isEditMode.value) {
                language
                showMessage("You can save attendance only during this class period.")
                return@run
            }
            // Without both ids nothing is saved and no message is shown.
            val studentId = attendanceClassId ?: return@run
            val slotId = attendanceSlotId ?: return@run
            // The save runs in viewModelScope, so this branch returns before the request finishes.
            viewModelScope.launch { ImportStudentsCoroutine(this@run, studentId, slotId, result).invoke(this) }
            Unit
        }
        8 -> {
            (owner as SnapshotStateList<*>).clear()
            (secondArg as MutableState<Any?>).value = emptyList<Int>()
            (firstArg as (String) -> Unit).invoke("")
        }
        9 -> (owner as AppViewModel).apiClient.setCurrentAcademicYear(firstArg as String, (secondArg as AcademicYear).id)
        10 -> {
            val undo = (firstArg as MutableState<List<Any?>>)
            // With one entry or fewer nothing is added or removed, but the undo list is still
            // emptied below.
            if (undo.value.size > 1) {
                val text = secondArg as MutableState<Boolean>
                val target = owner as SnapshotStateList<Any?>
                if (text.value) {
                    // Drop entries that match the current undo snapshot.
                    val snapshot = undo.value.toList()
                    target.removeAll(DateWindowCheck(snapshot, 1))
                } else {
                    // toList stores a separate list, so the saved entry is not the undo state's
                    // own value.
                    target.add(undo.value.toList())
                }
            }
            undo.value = emptyList<Int>()
        }
        11 -> {
            // Records the current wall-clock time in milliseconds alongside the chosen string.
            val now = System.currentTimeMillis()
            tehranZone
            (owner as MutableLongState).longValue = now
            (secondArg as MutableState<Any?>).value = firstArg as String
        }
        12 -> {
            val eventId = (firstArg as CalendarEvent).id
            (owner as AppViewModel).run {
                // Deletion needs both the action check and the calendar.manage permission, but the
                // state below is cleared either way.
                if (canAct() && hasPermission("calendar.manage")) {
                    deleteCalendarEvent(firstArg as CalendarEvent, true)
                }
            }
            tehranZone
            (secondArg as MutableState<Any?>).value = null
        }
        13 -> (owner as AppViewModel).apiClient.importStudents(firstArg as String, secondArg as List<*>, null)
        14 -> {
            (owner as AppViewModel).openDirectThread((firstArg as User).id)
            (secondArg as () -> Unit).invoke()
        }
        15 -> {
            // The count passes through toFloat and toInt, so a fractional value is truncated, e.g.
            // 7.9 becomes 7.
            val totalQuestions = (secondArg as MutableState<Number>).value.toFloat().toInt()
            val message = if ((firstArg as LocaleStrings).isPersian())
                "سؤال کافی با این فیلتر نبود."
            else
                "Not enough questions match these filters."
            val vm = owner as AssignmentViewModel
            vm.setErrorText(null)
            // No difficulty filter: split 30% easy, 20% hard, rest medium.
            val easyCount = when {
                vm.getSearchText().isEmpty() -> (totalQuestions * 0.3).roundToInt()
                // A filter of easy, medium or hard puts every question in that bucket; any other
                // text leaves all three counts at zero.
                vm.getSearchText() == "easy" -> totalQuestions
                else -> 0
            }
            val hardCount = when {
                vm.getSearchText().isEmpty() -> (totalQuestions * 0.2).roundToInt()
                vm.getSearchText() == "hard" -> totalQuestions
                else -> 0
            }
            // Medium takes the remainder, clamped at zero: 10 questions give easy 3, hard 2,
            // medium 5; 5 give easy round(1.5) = 2, hard 1, medium 2.
            val mediumCount = when {
                vm.getSearchText().isEmpty() -> maxOf(0, totalQuestions - easyCount - hardCount)
                vm.getSearchText() == "medium" -> totalQuestions
                else -> 0
            }
            vm.scope.launch { loadItems(vm, easyCount, mediumCount, hardCount, message) }
            Unit
        }
        16 -> (owner as AssignmentViewModel).run {
            val item = firstArg as QuestionBankItem
            // The loader runs in the view model's scope while the state is cleared at once, before
            // it finishes.
            scope.launch { ExamLoader(this@run, item).invoke(this) }
            (secondArg as MutableState<Any?>).value = null
        }
        17 -> {
            val packId = firstArg as String?
            (owner as AssignmentViewModel).run {
                val updatePayload = secondArg as JsonObject
                // A null pack id creates a new pack, a non-null one updates it, and the API result
                // is returned.
                if (packId != null) {
                    mainViewModel.apiClient.updateQuestionPack(packId, updatePayload)
                } else {
                    mainViewModel.apiClient.createQuestionPack(updatePayload)
                }
            }
        }
        18 -> {
            val className = (owner as SchoolClass).id
            val typeLabel = ACTIVITY_TYPES
            (firstArg as MutableState<Any?>).value = className
            (secondArg as MutableState<Any?>).value = emptySet<Int>()
        }
        19 -> {
            (firstArg as MutableState<Any?>).value = owner as OnlineClassSession
            (secondArg as MutableState<Any?>).value = null
        }
        20 -> {
            val announcement = firstArg as Announcement
            // The announcement must carry an attachment key or this throws; a missing name falls
            // back to the localized attach label.
            val key = announcement.attachment_key!!
            val label = announcement.attachment_name ?: (secondArg as LocaleStrings).attachLabel
            (owner as AppViewModel).openFile(key, label)
        }
        21 -> {
            val updateState = secondArg as MutableState<Any?>
            // The state is cleared before the request, and the consent is answered with false; the
            // callback result reaches a StateUpdater bound to the same state as a string.
            updateState.value = null
            val recipient = firstArg as ConsentRecipient
            val stateUpdater = StateUpdater(27, updateState)
            (owner as AppViewModel).respondToConsent(recipient.student_id, false, null) { stateUpdater(it.toString()) }
        }
        22 -> {
            (firstArg as MutableState<Any?>).value = null
            (secondArg as MutableState<Any?>).value = owner as ExamItem
        }
        23 -> {
            val screen = firstArg as String
            (owner as MutableState<String>).value = screen
            // Switching to the chat screen also resets the counter in secondArg to zero.
            if (screen == "chat") {
                (secondArg as MutableIntState).intValue = 0
            }
            Unit
        }
        24 -> {
            val p = owner as BoardSession
            val queue = firstArg as SnapshotStateList<*>
            val wildcardLog = secondArg as (String) -> Unit
            // Strokes, notes, shapes and the active stroke of the current page are cleared under
            // the board's lock, and the page number is read inside it, so the message names the
            // page that was emptied.
            val page = synchronized(p.lock) {
                p.currentStrokes().clear()
                p.ensurePage(p.currentPage)
                p.notes[p.currentPage].clear()
                p.shapes[p.currentPage].clear()
                p.activeStroke = null
                p.bumpRevision()
                p.currentPage
            }
            // The pending queue is cleared after the lock is released, then a version 1 clear
            // message for that page goes out through the callback.
            queue.clear()
            wildcardLog.invoke(
                JSONObject().put("v", 1).put("t", "clear").put("page", page).toString(),
            )
        }
        25 -> {
            val pollId = (firstArg as ClassPoll).id
            val vote = listOf((secondArg as PollOption).id)
            (owner as AppViewModel).run {
                if (!canAct()) {
                    return@run
                }
                // A poll missing from the map counts as unlocked, so the vote is still sent; the
                // returned poll replaces the map entry, and errors are shown as messages.
                if ((polls[pollId] as ClassPoll?)?.locked != true) {
                    viewModelScope.launch { runCatching { runOnIo { apiClient.votePoll(pollId, vote) } }.onSuccess { polls[pollId] = it }.onFailure { showMessage(describeError(it)) } }
                }
            }
        }
        26 -> {
            val clip = secondArg as File
            val isPlaying = owner as MutableState<Boolean>
            val playerHolder = firstArg as MutableState<MediaPlayer?>
            // Toggles playback: calling while playing stops and releases the current player.
            if (isPlaying.value) {
                playerHolder.value?.stop()
                playerHolder.value?.release()
                playerHolder.value = null
                isPlaying.value = false
            } else {
                val player = MediaPlayer().also { playerHolder.value = it }
                // Playing is set before prepare, so the failure path sets it back and releases the
                // player.
                isPlaying.value = true
                runCatching {
                    player.setDataSource(clip.absolutePath)
                    player.setOnCompletionListener(MediaPlayerCompletionListener(player, isPlaying, playerHolder, 0))
                    player.prepare()
                    player.start()
                }.onFailure {
                    isPlaying.value = false
                    player.release()
                    // The holder is cleared only if it still holds this player, so a newer player
                    // stored meanwhile is kept.
                    if (playerHolder.value === player) {
                        playerHolder.value = null
                    }
                }
            }
            Unit
        }
        27 -> {
            val fileHolder = firstArg as MutableState<File?>
            val file = fileHolder.value
            if (file != null) {
                // The recorded length is clamped to at least 1, e.g. 0 becomes 1.
                val duration = (secondArg as MutableIntState).intValue.coerceAtLeast(1)
                // The holder is emptied before reading, so a repeated call finds null and does not
                // upload the file twice.
                fileHolder.value = null
                val bytes = file.readBytes()
                val viewModel = owner as AppViewModel
                // readBytes blocks the calling thread; the bytes are uploaded as audio/mp4 under
                // chat_voice.
                viewModel.uploadFile(bytes, file.name, "audio/mp4", "chat_voice", ActionLambda(duration, 2, viewModel, file))
            }
            Unit
        }
        28 -> {
            (firstArg as MutableState<ChatMessage?>).value = owner as ChatMessage
            (secondArg as MutableState<Any?>).value = null
        }
        else -> {
            (owner as ClipboardManager).setText(AnnotatedString((firstArg as ChatMessage).content))
            (secondArg as MutableState<Any?>).value = null
        }
    }
}

/*
 * Builds the live-class screen in Compose, plus static helpers that other classroom classes call
 * to flip states, bind video and publish room data messages. ClassSessionScreen joins a LiveKit
 * room and a socket session for one JoinResponse, and folds three feeds into remembered state:
 * socket events; room data messages on the zclass-ctrl, zclass-ptr, zclass-wb and cam_ctrl topics;
 * and a loop that refetches hands, speakers, chat, session, tables and polls. A socket event that
 * carries no data of its own wakes that loop early through a conflated channel, and the loop ends,
 * disconnecting the room, once ended turns true. Slides, Polls and TeacherPanel draw the deck, the
 * polls and the teacher's controls, and many requests go through run, which moves a request to IO
 * and turns its failure into the shared error text.
 */
package app.classroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import io.livekit.android.events.RoomEvent
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import io.livekit.android.LiveKit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.delay
import app.audio.AudioRouter
import app.audio.device.AudioDevice
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui2.ShareTextTask
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import org.json.JSONObject
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.UploadedFile
import ltd.adamcodes.zclass.data.AttendanceRow
import ltd.adamcodes.zclass.data.ClassChatList
import ltd.adamcodes.zclass.data.GuestLinkResponse
import ltd.adamcodes.zclass.data.RecordingControl
import ltd.adamcodes.zclass.data.VirtualTablesView
import ltd.adamcodes.zclass.data.ClassHand
import ltd.adamcodes.zclass.data.ClassSpeaker
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.ClassPoll
import app.school.ActionTask
import app.school.MainViewModel
import androidx.lifecycle.viewmodel.compose.viewModel as activityViewModel
import org.json.JSONArray
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction

/** The in-class screen and the small state helpers that the class's coroutines call. */
object CallScreenComponents {
    /** Compose's empty-slot marker; FlagSetter's cases read it before they set their flag. */
    @JvmField val emptyState: Any = androidx.compose.runtime.Composer.Empty
    @JvmStatic fun setHandState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun setConnectedState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun setIntState(state: androidx.compose.runtime.MutableIntState, value: Int) { state.intValue = value }

    @JvmStatic fun getEnabledState(state: MutableState<Boolean>): Boolean = state.value

    /**
     * The cast is unchecked against the state's type, so a state that holds null, or anything
     * other than a Boolean, throws here.
     */
    @JvmStatic fun booleanValue2(state: MutableState<*>): Boolean = state.value as Boolean

    /** Publishes [payload] on [topic] to the room, or to [to] alone; pointer moves go unreliable, as frequent moves may. */
    @JvmStatic fun sendPointerEvent(enabled: Boolean, ids: IntArray, timeoutMs: Long, scope: CoroutineScope, room: Room, topic: String, payload: String, to: String?) {
        // The publish runs in a new coroutine, so this method returns before anything is sent.
        // false asks for the unreliable delivery the doc names, and a null [to] gives an empty
        // destination list, which other callers pass to reach the whole room.
        scope.launch { dataPublisher(room, payload, false, topic, listOfNotNull(to?.let { Participant.Identity(it) })) }
    }

    /** Tells the room that the teacher's pointer over the slide of page [page] is gone. */
    @JvmStatic fun sendHideMessage(page: MutableState<*>, enabled: Boolean, ids: IntArray, timeoutMs: Long, scope: CoroutineScope, room: Room) =
        sendPointerEvent(enabled, ids, timeoutMs, scope, room, "zclass-ptr", JSONObject().put("v", 1).put("t", "hide").put("page", page.value).toString(), null)

    /** Publishes [payload] on [topic] to the whole room. */
    @JvmStatic fun sendInkEvent(enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, topic: String, payload: String) =
        RoomActions.publishData(enabled, ids, timestamp, scope, room, topic, payload)

    /** Sends page [page] of the slides [key] as [ink] holds it (storedInkFrames) on "zclass-ink" to the room, or to [to] alone, as a student's request asks. */
    @JvmStatic fun sendStoredStrokes(ink: SyncHandler, enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, key: String, page: Int, to: String?) =
        storedInkFrames(ink, key, page).forEach { RoomActions.publishData(enabled, ids, timestamp, scope, room, "zclass-ink", it, to) }

    /** Asks the room for the ink on page [page] of the slides [key] ("req"); the teacher answers with sendStoredStrokes. */
    @JvmStatic fun sendInkRequest(enabled: Boolean, key: MutableState<String?>, page: MutableState<Int>, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room) =
        sendInkEvent(enabled, ids, timestamp, scope, room, "zclass-ink", JSONObject().put("v", 1).put("t", "req").put("key", key.value).put("page", page.value).toString())

    /** Publishes a whiteboard frame on "zclass-wb" to the whole room, or to [to] alone. */
    @JvmStatic fun sendWb(enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, payload: String, to: String?) =
        RoomActions.publishData(enabled, ids, timestamp, scope, room, "zclass-wb", payload, to)

    /**
     * Opens or closes the whiteboard for the room (MediaTrackAction): [open] flips, the "open" or "close" frame goes out on
     * "zclass-wb" and, on opening, the board as it stands; the draw window ([drawSeq], [drawState]) and [sent] stay as they are.
     */
    @JvmStatic fun toggleAndSend(board: BoardSession, enabled: Boolean, open: MutableState<Boolean>, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room,
        drawSeq: IntArray, drawState: MutableState<String?>, sent: LongArray) {
        // The flip comes first, so both the frame chosen below and the sync decision read the new
        // value: an open value of false becomes true, which sends "open" and then the full board.
        open.value = !open.value
        sendWb(enabled, ids, timestamp, scope, room, buildMessage(if (open.value) "open" else "close") {}, null)
        // Only an opening is followed by syncMessage, which goes out after the "open" frame on the
        // same topic; a close sends the single "close" frame.
        if (open.value) sendWb(enabled, ids, timestamp, scope, room, board.syncMessage(), null)
    }

    /** Picks the slide ink's [name]d tool; the teacher's pointer, while shown ([pointing]), goes off and hides from the room. */
    @JvmStatic fun setSelectionAndReset(key: MutableState<Any?>, page: MutableState<Any?>, pointing: MutableState<Any?>, tool: MutableState<Any?>, enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, name: String) {
        tool.value = name
        // The state is typed Any?, so it is compared with true; a pointer that is off or unset
        // sends no hide frame when a tool is picked.
        if (pointing.value == true) {
            pointing.value = false
            // The hide frame carries whatever page the page state holds at this moment.
            sendHideMessage(page, enabled, ids, timestamp, scope, room)
        }
    }

    // --- what OneShotLayoutListener calls ---
    /** Shows [track] on [renderer] fitted by [scalingType], in place of the track it showed (its tag). */
    @JvmStatic fun bindVideoTrack(renderer: io.livekit.android.renderer.TextureViewRenderer, track: io.livekit.android.room.track.VideoTrack, scalingType: livekit.org.webrtc.RendererCommon.ScalingType) {
        (renderer.tag as? io.livekit.android.room.track.VideoTrack)?.removeRenderer(renderer)
        // The old track, read back from the tag, is detached first, so through this method a
        // renderer is fed by one track at a time. A tag of any other type makes the safe cast
        // null, and nothing is removed.
        renderer.setScalingType(scalingType)
        track.addRenderer(renderer)
        // The next bind reads this tag to detach the track, so the tag is set after every attach.
        renderer.tag = track
    }

    // --- what RoomActionDispatcher runs, the mic on its even kinds and the camera on its odd ones ---
    /** Turns the mic [state] over and sets the room's mic so in [scope]; a failure turns it back and shows in [error]. */
    @JvmStatic fun toggleAndLaunchRoom(scope: CoroutineScope, state: MutableState<Boolean>, room: Room, strings: LocaleStrings, error: MutableState<String?>) {
        val on = !state.value
        // The state changes before the room call starts, so the chip shows the new position at
        // once; MicrophoneToggle receives both [on] and the state itself.
        state.value = on
        // The call runs in [scope]. When that is the screen's rememberCoroutineScope, leaving the
        // screen cancels a pending change.
        scope.launch { MicrophoneToggle(room, on, state, strings, error)() }
    }

    /** Turns the camera [state] over and sets the room's camera so in [scope]; a failure shows in [error] (cameraToggle). */
    @JvmStatic fun toggleAndLaunch(scope: CoroutineScope, state: MutableState<Boolean>, room: Room, strings: LocaleStrings, error: MutableState<String>) {
        val on = !state.value
        state.value = on
        // Unlike the mic's, this error state holds non-null text: ClassSessionScreen passes
        // errorText, and an effect there copies any non-empty value into the shown error.
        scope.launch { cameraToggle(room, on, state, strings, error) }
    }

    /** A class mode (the recording) as a chip: a dot in [tint] (#RRGGBB), [filled] while the mode is on, else a ring, scaled by [ringScale]. */
    @JvmStatic @Composable
    fun renderModeChip(label: String, filled: Boolean, ringScale: Float, tint: String, onClick: () -> Unit) {
        // [tint] must be a string that android.graphics.Color.parseColor accepts, such as
        // TeacherPanel's "#DC2626"; any other string throws IllegalArgumentException during
        // composition.
        val color = Color(android.graphics.Color.parseColor(tint))
        Row(Modifier.clickable(onClick = onClick).padding(12.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // At a ringScale of 1 the mark is 10 dp across; filled draws a solid circle, otherwise
            // a 2 dp circular border in the same color.
            Box(Modifier.size((10 * ringScale).dp).then(if (filled) Modifier.background(color, CircleShape) else Modifier.border(2.dp, color, CircleShape)))
            Text(label, Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.primary)
        }
    }

    // --- merged classes: what ViewModelAction's last kind (through loadAndSyncCoroutine) and delayedSyncCoroutine call ---
    /** Leaves the class once: the first call sets [stateHolder] to true, then [room] disconnects in [scope] and [action] runs; later calls do nothing. */
    @JvmStatic fun markStartedOnce(scope: CoroutineScope, stateHolder: MutableState<Any?>, action: () -> Unit, room: Room) {
        // The check and the set both happen on the calling thread before the launch, so a second
        // call made while the disconnect is still pending returns here.
        if (stateHolder.value == true) return
        stateHolder.value = true
        // [action] runs after disconnect in the same coroutine, so an exception from disconnect
        // skips it and the flag stays true.
        scope.launch { room.disconnect(); action() }
    }

    /** Runs one of the class's request coroutines on IO; a failure other than cancellation becomes the error text. */
    private fun run(scope: CoroutineScope, error: MutableState<String?>, strings: LocaleStrings, body: Any, then: (Any?) -> Unit = {}) {
        // [body] must be a suspend function that takes a CoroutineScope, as AbsenteesBlock in this
        // package is; the compiler can't check the cast, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val block = body as suspend CoroutineScope.() -> Any?
        scope.launch {
            // runCatching also catches CancellationException, so onFailure rethrows it and a
            // cancelled request ends quietly instead of showing as an error. On success the error
            // is cleared before [then] receives the result.
            runCatching { withContext(Dispatchers.IO, block) }
                .onSuccess { error.value = null; then(it) }
                .onFailure { if (it is CancellationException) throw it; error.value = ErrorMapping.errorMessage(it, strings) }
        }
    }

    /** Runs one of the suspend lambdas (a client call) in this scope and hands back its value. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> CoroutineScope.call(body: Any): T = (body as suspend CoroutineScope.() -> Any?)(this) as T

    /**
     * A joined class: the room's participants with mic and camera, mic and camera toggles, the hand
     * (students), raised hands and speakers (teacher), the class chat, leave and, for the teacher, the
     * end of the class for everyone. Hands, speakers, chat and the session's status are polled.
     */
    @JvmStatic
    @Composable
    fun ClassSessionScreen(join: JoinResponse, api: SchoolApiClient, strings: LocaleStrings, title: String, subtitle: String, description: String, onBack: () -> Unit) {
        // The activity's view model, which the teacher's new poll runs through.
        val viewModel: MainViewModel = activityViewModel()
        val context = LocalContext.current
        // A new Room is created only when [join] changes; the room-keyed DisposableEffect
        // disconnects it when it leaves the composition.
        val room = remember(join) { LiveKit.create(context.applicationContext) }
        val scope = rememberCoroutineScope()
        // Any role other than exactly "teacher" gets the student's side of the screen.
        val teacher = join.role == "teacher"
        // Bumped after connecting and on every room event. The participant list sits in key(tick),
        // so each bump rebuilds it from the room's current participants and their mic and camera
        // flags.
        var tick by remember { mutableIntStateOf(0) }
        val mic = remember { mutableStateOf(false) }
        val camera = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // The camera toggle's error; the LaunchedEffect keyed on this text copies a non-empty
        // value into [error].
        val errorText = remember { mutableStateOf("") }
        var hands by remember { mutableStateOf(emptyList<ClassHand>()) }
        var speakers by remember { mutableStateOf(emptyList<ClassSpeaker>()) }
        var chat by remember { mutableStateOf(ClassChatList()) }
        var ended by remember { mutableStateOf(false) }
        var draft by remember { mutableStateOf("") }
        var tables by remember { mutableStateOf(join.tables ?: VirtualTablesView()) }
        val polls = remember { mutableStateOf(emptyList<ClassPoll>()) }
        val session = remember { mutableStateOf(join.session) }
        val elapsed = remember { mutableStateOf("") }
        // One socket per join, built with this screen's scope; the effects below connect it and
        // close it.
        val socket = remember(join) { SocketSession(api, join.session.id, scope) }
        val connected by socket.connected.collectAsState()
        // CONFLATED keeps at most one pending wake-up: several socket events that arrive while the
        // poll loop is busy lead to a single early refetch, and trySend never suspends the
        // collector.
        val sync = remember { Channel<Unit>(Channel.CONFLATED) }
        val board = remember(join) { BoardSession() }
        val boardState = remember { mutableStateOf(false) }
        // Set from incoming zclass-wb frames, and by the teacher's board button through
        // [boardState].
        var boardOpen by boardState
        // Who may draw besides the teacher: the draw window that the teacher's "draw" frame names.
        val drawState = remember { mutableStateOf<String?>(null) }
        var drawId by drawState
        // A one-element array, so that the action objects it is handed share one counter by
        // reference. BoardAction, given such an array, bumps element 0 before each "draw" frame,
        // so its frames carry seq 1, 2, 3 in turn.
        val drawSeq = remember { IntArray(1) }
        val noFlag = remember { mutableStateOf(false) }
        val handFailed = remember { mutableStateOf(false) }
        // The teacher's pointer, as x and y fractions of the slide's size plus its page number;
        // null hides it.
        val pointer = remember { mutableStateOf<Triple<Float, Float, Int>?>(null) }
        // Remembered per room, so the editor keeps one send function for as long as the room stays
        // the same.
        val sendBoard: (String) -> Unit = remember(room) { SendWhiteboardFunction(true, IntArray(1), 0L, scope, room) }
        // The teacher's side of the students' cameras: who is on hold, who speaks, and the at most five shown.
        val held = remember { mutableStateOf(emptySet<String?>()) }
        val speaking = remember { mutableStateOf(emptySet<String?>()) }
        val none = remember { mutableStateOf(emptySet<String?>()) }
        val shown = remember { mutableStateOf(emptyList<String?>()) }
        // Remembered per room; the teacher's timer below calls it with true every ten seconds, and
        // each room event calls it with false.
        val rotate = remember(room) {
            CameraRotationAction(teacher, strings, join.session.sessionMode, room, join, RotationHolder(), held, speaking, none, none, shown, IntArray(1), 0L, scope)
        }
        // Whether this student has put themself on hold; it picks the branch and the label of the
        // hold button.
        val holding = remember { mutableStateOf(false) }
        // The teacher's mute-all: held while it runs, and the students' voice links that it clears.
        val muting = remember { mutableStateOf(false) }
        val voiceLinks = remember { mutableStateOf(emptyMap<String, Boolean>()) }
        // The sound's output: the connected ones and the one in use.
        val audio = remember { AudioRouter(context.applicationContext) }
        // The effect pairs start with stop, as AudioRouter needs: its listeners are added on start
        // and removed on stop.
        DisposableEffect(audio) { audio.start(); onDispose { audio.stop() } }
        LaunchedEffect(socket) {
            // The connect runs on IO before collection starts, so events are read only after it
            // returns.
            withContext(Dispatchers.IO) { socket.connect() }
            // Events that carry data update state directly: a StageEvent ends the class, a chat
            // message is appended unless its id is already listed, and a session or tables event
            // replaces that state. Any other event only wakes the poll loop through [sync].
            socket.eventFlow.collect { event ->
                when (event) {
                    is StageEvent -> ended = true
                    is ChatMessageHolder -> if (chat.messages.none { it.id == event.message.id }) chat = chat.copy(messages = chat.messages + event.message)
                    is ChatEnabled -> chat = chat.copy(chat_enabled = event.enabled)
                    is Session -> session.value = event.session
                    is Tables -> tables = event.view
                    else -> sync.trySend(Unit)
                }
            }
        }
        // The flag is set before the close. 1000 is the WebSocket normal-closure code, and a null
        // socket is only flagged.
        DisposableEffect(socket) { onDispose { socket.closed = true; socket.socket?.close(1000, null) } }
        // Keyed on the remembered state object rather than on its value, so the loop starts once
        // and reads each new session itself.
        LaunchedEffect(session) { elapsedTimeLoop(session, elapsed) }
        // The shown cameras move on to the next students every ten seconds.
        if (teacher) LaunchedEffect(rotate) { while (true) { delay(10_000); rotate(true) } }
        LaunchedEffect(room) {
            // A failed connect only shows the error; the effect still bumps tick and goes on to
            // collect events.
            runCatching { room.connect(join.livekit_url, join.token) }.onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
            tick++
            // The whiteboard's frames come as the room's data messages; a student asks for the board as it stands.
            if (!teacher) dataPublisher(room, buildMessage("req") {}, true, "zclass-wb", emptyList())
            room.events.events.collect { event ->
                tick++
                rotate(false)
                // A data message with no participant, or from the identity equal to the session's
                // teacher_id, counts as the teacher's. The camera, mic and draw controls below act
                // only on such messages.
                val fromTeacher = event is RoomEvent.DataReceived && (event.participant == null || event.participant?.identity?.value == join.session.teacher_id)
                // A student's camera follows the teacher's rotation: on while among the shown ones.
                if (event is RoomEvent.DataReceived && event.topic == "cam_ctrl" && !teacher && fromTeacher) JSONObject(String(event.data, Charsets.UTF_8)).let { m ->
                    val shownIds = m.optJSONArray("active") ?: JSONArray()
                    // The camera is on only when the local identity appears in "active", and a
                    // missing array reads as empty, which turns it off. With "active" as
                    // ["s1","s2"], student "s2" turns on and "s3" turns off.
                    val on = (0 until shownIds.length()).any { shownIds.optString(it) == room.localParticipant.identity?.value }
                    camera.value = on
                    // The state is set before the room call, and a failure of that call is
                    // dropped, leaving the state as set.
                    runCatching { room.localParticipant.setCameraEnabled(on) }
                }
                if (event is RoomEvent.DataReceived && event.topic == "zclass-ctrl") JSONObject(String(event.data, Charsets.UTF_8)).let { m ->
                    val id = m.optString("id")
                    // On the teacher's side, hold frames from any sender update [held]: "on" true
                    // adds the id, false or missing removes it, and a blank id is ignored.
                    if (teacher && m.optString("t") == "hold" && id.isNotBlank()) held.value = if (m.optBoolean("on")) held.value + id else held.value - id
                    // A student's mic follows the teacher's control of it, or of everyone's ("*").
                    if (!teacher && fromTeacher && m.optString("t") == "mic" && (id == "*" || id == room.localParticipant.identity?.value)) {
                        mic.value = m.optBoolean("on")
                        // The state takes "on" (false when missing) before the room call, which
                        // runs with the effect's coroutine scope.
                        MicrophoneToggleLambda(room, mic.value, mic)(this)
                    }
                }
                // The teacher's pointer over the slides: where it is, on which page, until it hides.
                if (event is RoomEvent.DataReceived && event.topic == "zclass-ptr") JSONObject(String(event.data, Charsets.UTF_8)).let { m ->
                    pointer.value = if (m.optString("t") == "move") Triple(m.optDouble("x").toFloat(), m.optDouble("y").toFloat(), m.optInt("page", 1)) else null
                }
                // applyMessage applies the frame to [board] and returns its type. "open" and
                // "sync" show the board and "close" hides it. "draw" is taken only from the
                // teacher, and a null or blank id there closes the draw window. Only a teacher
                // whose board is open answers "req", reliably and to the asker alone.
                if (event is RoomEvent.DataReceived && event.topic == "zclass-wb") when (board.applyMessage(String(event.data, Charsets.UTF_8))) {
                    "open", "sync" -> boardOpen = true
                    "draw" -> if (fromTeacher) drawId = JSONObject(String(event.data, Charsets.UTF_8)).let { if (it.isNull("id")) null else it.optString("id").ifBlank { null } }
                    "close" -> boardOpen = false
                    "req" -> if (teacher && boardOpen) dataPublisher(room, board.syncMessage(), true, "zclass-wb", listOfNotNull(event.participant?.identity))
                }
            }
        }
        // When the room leaves the composition, or a new join replaces it, the old room
        // disconnects.
        DisposableEffect(room) { onDispose { room.disconnect() } }
        LaunchedEffect(join) {
            // [ended] is Compose state read on each turn, so the loop stops after the round in
            // which the end button, a StageEvent or the session's status set it.
            while (!ended) {
                // A single failing request skips the rest of that round and shows no error; the
                // next round tries every request again.
                runCatching {
                    withContext(Dispatchers.IO) {
                        // Each request runs through call, which invokes it with the IO block's
                        // scope and casts its value to the assigned type.
                        hands = call(ListHandsAction(api, join, null))
                        speakers = call(ListSpeakersAction(api, join, null))
                        speaking.value = speakers.map { it.student_id }.toSet()
                        chat = call(ClassChatAction(api, join, null))
                        // A null answer leaves the session and [ended] as they were; otherwise
                        // [ended] follows the status.
                        api.getClassSession(join)?.let { session.value = it; ended = it.status == "ended" }
                        tables = api.getVirtualTables(join.session.id)
                        // The whole list is replaced each round, so a poll appended locally gives
                        // way to the server's list.
                        polls.value = call(GetPollsAction(api, join.session.class_id, null))
                    }
                }
                // The socket's events sync at once; without it the class is polled more often.
                withTimeoutOrNull(if (connected) 15000L else 8000L) { sync.receive() }
            }
            // Reached only once [ended] holds, so an ended class drops its media even while the
            // screen stays open.
            room.disconnect()
        }
        // Keyed on the text, so the same message twice in a row is copied only once, and an empty
        // text changes nothing.
        LaunchedEffect(errorText.value) { if (errorText.value.isNotEmpty()) error.value = errorText.value }
        // Null until the local participant has an identity; the hand and draw checks below then
        // find no match.
        val me = room.localParticipant.identity?.value
        Column(Modifier.fillMaxWidth().padding(16.dp).verticalScroll(rememberScrollState())) {
            Text(title, style = MaterialTheme.typography.headlineSmall)
            if (subtitle.isNotBlank()) Text(subtitle)
            if (description.isNotBlank()) Text(description)
            // While the socket is connected, the line shows a dot and the elapsed time that
            // elapsedTimeLoop writes; otherwise it shows the offline message.
            Text(if (connected) "\u25cf ${elapsed.value}" else strings.liveLinkOfflineMessage)
            if (ended) Text(strings.classEndedMessage, color = MaterialTheme.colorScheme.error)
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row {
                // Both chips stay enabled until the class ends. The dispatcher's kind 0 drives the
                // mic and reports to [error]; kind 1 drives the camera and reports to errorText.
                ClassroomScreens.ControlChip(strings.micLabel(mic.value), mic.value, !ended, onClick = RoomActionDispatcher(scope, mic, room, strings, error, 0)::invoke)
                ClassroomScreens.ControlChip(strings.cameraLabel(camera.value), camera.value, !ended, onClick = RoomActionDispatcher(scope, camera, room, strings, errorText, 1)::invoke)
                if (!teacher) {
                    // A student's hand is up when any listed hand carries this participant's
                    // identity.
                    val up = hands.any { it.student_id == me }
                    TextButton(enabled = !ended, onClick = {
                        run(scope, error, strings, HandRaiseToggle(null, api, join, !up)) {
                            // After a successful request the list changes locally at once, either
                            // dropping every entry with this identity or appending one; the next
                            // poll replaces it with the server's list.
                            hands = if (up) hands.filter { it.student_id != me } else hands + ClassHand(student_id = me.orEmpty())
                        }
                    }) { Text(if (up) strings.lowerHandLabel else strings.raiseHandLabel) }
                    TextButton(enabled = !ended, onClick = {
                        // Back from hold: the hold's release, then mic and camera as their states ask (ControlMessageTask's kind 0).
                        if (holding.value) ControlMessageTask(0L, scope, mic as MutableState<Any?>, camera as MutableState<Any?>, room, me.orEmpty(), false, true, IntArray(1))().also { holding.value = false }
                        else {
                        // Entering hold sets the flag and turns both states off before
                        // SendHoldCommand runs with this identity. Leaving hold goes through
                        // ControlMessageTask, and the flag clears after that call returns.
                        holding.value = true; mic.value = false; camera.value = false
                        SendHoldCommand(scope, room, 0L, me.orEmpty(), IntArray(1), false)()
                        }
                    }) { Text(strings.holdLabel(holding.value)) }
                }
            }
            Row {
                // One button per connected output; a Bluetooth output shows its own name, and
                // every other kind shows a localized label.
                audio.devices.forEach { device ->
                    val name = when (device) {
                        is AudioDevice.Bluetooth -> device.name
                        is AudioDevice.Speaker -> strings.audioOutputLabel("speaker")
                        is AudioDevice.Earpiece -> strings.audioOutputLabel("earpiece")
                        is AudioDevice.WiredHeadset -> strings.audioOutputLabel("wired")
                    }
                    // The check mark follows [selected], which AudioRouter rereads after each
                    // choice; choosing an output that is no longer connected does nothing.
                    TextButton(onClick = { audio.select(device) }) { Text(if (audio.selected.value == device) "\u2713 $name" else name) }
                }
            }
            Row {
                // The room disconnects before [onBack] runs, and the room's DisposableEffect
                // disconnects it again when the screen leaves.
                Button(onClick = { room.disconnect(); onBack() }) { Text(strings.leaveClassLabel) }
                // [ended] turns true only after the end request succeeds. That hides the teacher's
                // controls, and the poll loop stops once its current wait ends.
                if (teacher && !ended) Button(onClick = { run(scope, error, strings, EndOnlineClassCoroutine(api, join, null)) { ended = true } }, Modifier.padding(start = 8.dp)) {
                    Text(strings.endClassLabel)
                }
            }
            // The button is disabled while [muting] is true.
            if (teacher && !ended) TextButton(enabled = !muting.value, onClick = MicrophoneSync(teacher, join, room, scope, muting, IntArray(1), 0L, voiceLinks, speaking, api, strings, error)::invoke) {
                Text(strings.muteAllLabel)
            }
            if (teacher && !ended) TeacherPanel(join, api, strings, tables, { tables = it }, error)
            // The request asks for the opposite of the shown chat_enabled, and the returned list
            // replaces [chat] whole, messages included.
            if (teacher && !ended) TextButton(onClick = {
                scope.launch {
                    runCatching { withContext(Dispatchers.IO) { api.setClassChat(join.session.id, !chat.chat_enabled) } }
                        .onSuccess { chat = it }.onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
                }
            }) { Text(strings.chatSwitchLabel(chat.chat_enabled)) }
            // A new MediaTrackAction is built on each composition around the same remembered
            // states; the label reads [boardOpen] as it was when composed.
            if (teacher && !ended) TextButton(onClick = MediaTrackAction(board, true, boardState, IntArray(1), 0L, scope, room, drawSeq, drawState, LongArray(1), 0)::invoke) {
                Text(strings.whiteboardLabel(if (boardOpen) "close" else "open"))
            }
            if (boardOpen) {
                val label = strings::whiteboardLabel
                // Editing is allowed for the teacher, or for the participant that the draw window
                // names; a null [drawId] or [me] lets no one else draw.
                AnnotationEditor(board, 0, teacher || (drawId != null && drawId == me), label("readOnly"), label("pen"), label("eraser"), label("undo"), label("clear"), label("page"), label("select"),
                    label("highlighter"), label("arrow"), label("text"), label("note"), label("shapes"), true, sendBoard,
                    Modifier.fillMaxWidth().height(320.dp).semantics { contentDescription = label("open") })
            }
            // Once [ended] is set, [teacher] is false here, so even the teacher gets the student's
            // view of the slides: no controls, and pages loaded through LoadSlideCoroutine.
            Slides(join, api, strings, teacher && !ended, session, error, room, pointer.value)
            Polls(join, api, strings, teacher && !ended, polls, error, viewModel)
            // The first table that lists this participant decides the label, numbered from 1:
            // index 0 shows as table 1.
            tables.tables.firstOrNull { t -> t.members.any { it.user_id == me } }?.let { Text(strings.seatingLabel(it.index + 1)) }
            Text(strings.participantsLabel, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
            key(tick) {
                (listOf(room.localParticipant) + room.remoteParticipants.values).forEach {
                    // The teacher hands the draw window to one participant at a time while the board is open.
                    val id = it.identity?.value
                    // Shown to the teacher only while the board is open, once for each remote
                    // participant with an identity; a check mark marks the one the draw window
                    // names.
                    if (teacher && boardOpen && id != null && it != room.localParticipant) TextButton(onClick = MultiStageAction(id, drawSeq, drawState, noFlag, noFlag, true, IntArray(1), 1L, scope, room, board, 3)::invoke) {
                        Text("${if (drawId == id) "\u2713 " else ""}${strings.whiteboardLabel("grant")} \u00b7 ${it.name.orEmpty()}")
                    }
                    // Mic and camera come from the participant objects at the last rebuild, and a
                    // hold shows when the identity is in [held].
                    Text("${it.name.orEmpty()} · ${strings.micLabel(it.isMicrophoneEnabled)} · ${strings.cameraLabel(it.isCameraEnabled)}" +
                        (if (it.identity?.value in held.value) " · ${strings.holdLabel(true)}" else ""))
                }
            }
            if (teacher) {
                hands.forEach { hand ->
                    Row {
                        Text("\u270b ${listOfNotNull(hand.student_first_name, hand.student_last_name).joinToString(" ")}", Modifier.weight(1f))
                        // Each row builds its own action for its hand, but all the rows share
                        // [handFailed].
                        TextButton(onClick = LaunchStageAction(scope, api, join, hand, strings, error, handFailed, 0)::invoke) {
                            Text(strings.allowSpeakLabel)
                        }
                    }
                }
                speakers.forEach { speaker ->
                    Row {
                        Text("\ud83c\udf99 ${speaker.name}", Modifier.weight(1f))
                        // The speaker leaves the local list only after the request succeeds; the
                        // next poll replaces the list anyway.
                        TextButton(onClick = { run(scope, error, strings, SpeakPermissionToggle(false, api, join, speaker.student_id, null)) { speakers = speakers - speaker } }) {
                            Text(strings.stopSpeakLabel)
                        }
                    }
                }
            }
            Text(strings.classChatLabel, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
            // Messages show in list order, as the poll or the socket left them.
            chat.messages.forEach { Text("${it.senderName}: ${it.body}") }
            Row {
                OutlinedTextField(draft, { draft = it }, Modifier.weight(1f), enabled = !ended)
                // The text is trimmed before sending, and the draft clears only on success, so a
                // failed send keeps the text for another try.
                TextButton(enabled = draft.isNotBlank() && !ended, onClick = {
                    val text = draft.trim()
                    run(scope, error, strings, SendClassChatCoroutine(api, join, text, null)) { draft = "" }
                }) { Text(strings.sendLabel) }
            }
        }
    }

    /**
     * The class's slides as the session names them, the page that it shows; the teacher uploads a PDF or an image
     * as the deck, turns its pages and closes it.
     */
    @Composable
    private fun Slides(join: JoinResponse, api: SchoolApiClient, strings: LocaleStrings, teacher: Boolean, session: MutableState<OnlineClassSession>, error: MutableState<String?>, room: Room, pointer: Triple<Float, Float, Int>?) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val deck = session.value
        // Only a presentation_active of exactly true shows a deck. Null or false leaves [key]
        // null, which hides the page and the teacher's page controls.
        val key = deck.presentation_key.takeIf { deck.presentation_active == true }
        val page = deck.presentation_page ?: 1
        // A missing page or count reads as 1, so a deck without counts is a single page and both
        // page buttons stay disabled.
        val count = deck.presentation_page_count ?: 1
        // What the import leaves behind: the local copy, its page, page count and key, and its own states.
        val file = remember { mutableStateOf<File?>(null) }
        val busy = remember { mutableStateOf(false) }
        val progress = remember { mutableIntStateOf(1) }
        val pages = remember { mutableIntStateOf(0) }
        val uploaded = remember { mutableStateOf<String?>(null) }
        val failure = remember { mutableStateOf<String?>(null) }
        val done = remember { mutableStateOf(false) }
        val output = remember { mutableStateOf<File?>(null) }
        // A cancelled pick returns a null uri and does nothing. After the import step, the session
        // is fetched again and replaces [session]; a failed fetch is dropped.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) scope.launch {
                SlideImportContinuation(strings, context, join, uri, api, file, busy, progress, pages, uploaded, failure, done, output, error)
                runCatching { session.value = withContext(Dispatchers.IO) { call(GetOnlineClassAction(api, join, null)) } }
            }
        }
        var slide by remember { mutableStateOf<Pair<Bitmap?, String>?>(null) }
        // The teacher keeps the deck in the cache once per key (SlideFileCacher) and draws its pages from there.
        LaunchedEffect(key, page) {
            // Reruns when the deck or the page changes, and a null key or any failure leaves no
            // slide. The pairing with the deck's name belongs to the teacher's branch only, so a
            // student's load must yield the bitmap-and-name pair itself.
            slide = key?.let { k ->
                runCatching {
                    // The teacher's page number is one-based, while renderSlidePage takes it
                    // zero-based: page 3 renders index 2, at scale 2.
                    if (!teacher) LoadSlideCoroutine(api, join)(page)
                    else withContext(Dispatchers.IO) { call<File?>(SlideFileCacher(api, k, context, join, null))?.let { ClassroomScreens.renderSlidePage(it, page - 1, 2f) } } to deck.presentation_name.orEmpty()
                }.getOrNull()
            }
        }
        val pointing = remember { mutableStateOf(false) }
        // Written on every composition, so the reporter, remembered per room, reads the current
        // page from the same state object.
        val shown = remember { mutableStateOf(page) }.apply { value = page }
        val report = remember(room) { PointerMoveReporter(true, LongArray(1), pointing, shown, IntArray(1), 0L, scope, room) }
        // The request must return an OnlineClassSession, which then replaces [session]; any other
        // value fails the cast inside [then].
        val show: (Any) -> Unit = { run(scope, error, strings, it) { deck -> session.value = deck as OnlineClassSession } }
        if (teacher) Row {
            // The picker accepts any file type; the import step decides what it takes.
            TextButton(onClick = { picker.launch("*/*") }) { Text(strings.slidesLabel("open")) }
            if (key != null) {
                // Each button asks for the neighbouring page with the same key and name, and the
                // returned session moves [page]. On page 1 of 5, previous is disabled and next
                // asks for page 2.
                TextButton(enabled = page > 1, onClick = { show(SetPresentationJob(api, join, UploadedFile(key, deck.presentation_name), "slides", page - 1, null)) }) { Text(strings.slidesLabel("previous")) }
                TextButton(enabled = page < count, onClick = { show(SetPresentationJob(api, join, UploadedFile(key, deck.presentation_name), "slides", page + 1, null)) }) { Text(strings.slidesLabel("next")) }
                // The returned session, without the deck, replaces the current one.
                TextButton(onClick = { show(ClearPresentationAction(api, join, null)) }) { Text(strings.slidesLabel("close")) }
                TextButton(onClick = ToggleAction(pointing, shown, true, IntArray(1), 0L, scope, room, 0)::invoke) { Text(strings.slidesLabel(if (pointing.value) "pointerOff" else "pointer")) }
            }
        }
        if (key != null) {
            Text("${strings.slidesLabel("open")} $page/$count")
            slide?.first?.let {
                Box(Modifier.fillMaxWidth()) {
                    // pointerInput is keyed on [pointing], so turning the pointer on or off
                    // restarts the gesture handler; drags are reported only while it is on.
                    Image(it.asImageBitmap(), slide?.second, Modifier.fillMaxWidth().pointerInput(pointing.value) {
                        // Positions become fractions of the image's size: x at 150 on a
                        // 600-pixel-wide image reports 0.25. Values aren't clamped, so a drag past
                        // an edge reports below 0 or above 1.
                        if (pointing.value) detectDragGestures { change, _ -> report(change.position.x / size.width, change.position.y / size.height) }
                    })
                    // The dot shows only while the teacher's pointer is on the page shown here.
                    pointer?.takeIf { p -> p.third == page }?.let { (x, y) ->
                        Box(Modifier.matchParentSize()) {
                            // BiasAlignment runs from -1 to 1, so a fraction f maps to 2f - 1: x
                            // 0.25 becomes -0.5, a quarter of the way across, and 0.5 becomes the
                            // centre.
                            Box(Modifier.align(BiasAlignment(x * 2 - 1, y * 2 - 1)).size(12.dp).background(Color.Red, CircleShape)
                                .semantics { contentDescription = strings.slidesLabel("pointer") })
                        }
                    }
                }
            }
        }
    }

    /**
     * The class's polls with their counts and who chose each option; a student votes once, which brings the poll's
     * participants, and the teacher posts a new one.
     */
    @Composable
    private fun Polls(join: JoinResponse, api: SchoolApiClient, strings: LocaleStrings, teacher: Boolean, polls: MutableState<List<ClassPoll>>, error: MutableState<String?>, viewModel: MainViewModel) {
        val scope = rememberCoroutineScope()
        var question by remember { mutableStateOf("") }
        var options by remember { mutableStateOf("") }
        polls.value.forEach { poll ->
            Text(poll.question, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
            poll.options.forEach { option ->
                Row {
                    // Voting is open to non-teachers, judged by the join's role and not by
                    // [teacher], while the poll isn't locked and holds none of their votes; one
                    // tap sends one option.
                    TextButton(enabled = join.role != "teacher" && !poll.locked && poll.my_votes.isEmpty(), onClick = {
                        run(scope, error, strings, PollVoteSubmitter(api, poll.id, JSONArray(listOf(option.id)).toString(), null)) {
                            // After a successful vote, ParticipantUpdater runs in a new coroutine
                            // for this poll and room, with [polls] to update.
                            scope.launch { ParticipantUpdater(api, poll.id, join.room_name, polls).update() }
                        }
                    }) { Text("${option.label} \u00b7 ${option.votes}") }
                    // Voters' names are joined with ", ", joinToString's default separator.
                    Text(option.voters.joinToString { it.displayName }, Modifier.weight(1f))
                }
            }
        }
        if (teacher) Row {
            OutlinedTextField(question, { question = it }, Modifier.weight(1f), label = { Text(strings.pollQuestionLabel) })
            OutlinedTextField(options, { options = it }, Modifier.weight(1f), label = { Text(strings.pollOptionsLabel) })
            // The options are the comma-separated parts of the field, each trimmed: "Yes, No"
            // gives ["Yes", "No"], and an empty field gives one empty option.
            TextButton(enabled = question.isNotBlank(), onClick = {
                val task = ActionTask(viewModel, join.session.class_id, question.trim(), ArrayList(options.split(',').map { it.trim() }), null)
                scope.launch {
                    // The task's result is cast to ClassPoll and appended locally, and both fields
                    // clear only on success.
                    runCatching { viewModel.runOnIo(task) as ClassPoll }
                        .onSuccess { polls.value = polls.value + it; question = ""; options = ""; error.value = null }
                        .onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
                }
            }) { ActionButtonContent(11, strings)() }
        }
    }

    /** The teacher's class controls: recording, mics off, the guest invite, live attendance and the virtual tables. */
    @Composable
    private fun TeacherPanel(join: JoinResponse, api: SchoolApiClient, strings: LocaleStrings, tables: VirtualTablesView, setTables: (VirtualTablesView) -> Unit, error: MutableState<String?>) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val id = join.session.id
        // Taken from the join once; later polls of the session don't change it.
        val recordingState = remember { mutableStateOf(join.session.recording_status == "recording") }
        var recording by recordingState
        // The guest link, and its fetch's running flag and failure (shown in the notice).
        val linkState = remember { mutableStateOf<String?>(null) }
        var link by linkState
        val inviting = remember { mutableStateOf(false) }
        val noticeError = remember { mutableStateOf(false) }
        val phoneState = remember { mutableStateOf("") }
        var phone by phoneState
        var roster by remember { mutableStateOf<List<AttendanceRow>?>(null) }
        val notice = remember { mutableStateOf("") }
        val keyboard = LocalSoftwareKeyboardController.current
        // Rebuilt on each composition. The keyboard's Send runs it, while the button below calls
        // submitPhoneNumber with the same arguments.
        val sendSms = SubmitKeyboardAction(scope, keyboard, strings, notice, noticeError, inviting, linkState, phoneState, id, api)
        val sending = remember { mutableStateOf(false) }
        val sendError = remember { mutableStateOf("") }
        Row {
            // The red dot fills while recording; ToggleStateAction gets the recording state,
            // [error] and the join.
            renderModeChip(strings.recordingLabel(recording), recording, 1f, "#DC2626", ToggleStateAction(scope, strings, recordingState, error, api, join)::invoke)
            TextButton(onClick = { run(scope, error, strings, SetClassMicsLoader(api, join, null)) }) { Text(strings.micsOffLabel) }
        }
        Row {
            // This request doesn't go through run. LoadSessionCoroutine is handed [inviting], the
            // link state and the notice states, and the button is disabled while [inviting] is
            // true.
            TextButton(enabled = !inviting.value, onClick = { scope.launch { call<Any?>(LoadSessionCoroutine(scope, inviting, linkState, api, id, strings, notice, noticeError, null)) } }) {
                Text(strings.inviteGuestLabel)
            }
            // The result must be the attendance rows; it replaces [roster], which brings up the
            // list below.
            TextButton(onClick = { run(scope, error, strings, AttendanceStudentsCoroutine(api, join, null)) { @Suppress("UNCHECKED_CAST") roster = it as List<AttendanceRow> } }) {
                Text(strings.attendanceLabel)
            }
        }
        // The link row appears once a link has been set.
        link?.let { url ->
            Text(url)
            Row {
                TextButton(onClick = { ShareTextTask(context, url).invoke() }) { Text(strings.shareLabel) }
                OutlinedTextField(phone, { phone = it }, Modifier.weight(1f), keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send), keyboardActions = KeyboardActions(onSend = sendSms))
                // Enabled only with a non-blank phone and no invite in progress.
                TextButton(enabled = phone.isNotBlank() && !inviting.value, onClick = { submitPhoneNumber(scope, keyboard, strings, notice, noticeError, inviting, linkState, phoneState, id, api) }) { Text(strings.sendSmsLabel) }
            }
        }
        roster?.let { rows ->
            rows.forEach { row ->
                Row {
                    Text("${row.name} · ${strings.presenceLabel(row.present)}", Modifier.weight(1f))
                    // One button per table assigns this student to it, and the returned tables
                    // view replaces the shown one.
                    tables.tables.forEach { table ->
                        TextButton(onClick = { run(scope, error, strings, AssignVirtualTableAction(api, join, row.student_id, table.index, null)) { setTables(it as VirtualTablesView) } }) {
                            Text(strings.tableLabel(table.index + 1))
                        }
                    }
                }
            }
            // The button disables itself before the request starts; sendAbsenteesMessage is handed
            // [sending] and [sendError].
            TextButton(enabled = !sending.value, onClick = {
                sending.value = true
                scope.launch { sendAbsenteesMessage(strings, notice, sending, sendError, join.session.title, api, join) }
            }) { Text(strings.messageAbsenteesLabel) }
        }
        // The notice shows in the error colour while [noticeError] is set.
        if (notice.value.isNotEmpty()) Text(notice.value, color = if (noticeError.value) MaterialTheme.colorScheme.error else Color.Unspecified)
        Row {
            // Asks for two tables, matching the label's count; gathering is offered only while
            // tables are enabled.
            TextButton(onClick = { run(scope, error, strings, VirtualTablesEnabler(api, join, 2, null)) { setTables(it as VirtualTablesView) } }) { Text(strings.tableCountLabel(2)) }
            if (tables.enabled) {
                TextButton(onClick = { run(scope, error, strings, GatherVirtualTablesAction(api, join, null)) { setTables(it as VirtualTablesView) } }) { Text(strings.gatherTablesLabel) }
            }
        }
        // One card per table. The teacher's own table is the one whose index equals
        // teacher_table_index, and join, peek and reset each replace the view with the server's
        // answer.
        tables.tables.forEach { table ->
            ClassroomScreens.TableCard(table, strings.tableLabel(table.index + 1), tables.teacher_table_index == table.index, tables.enabled,
                strings.joinClassLabel, strings.peekTableLabel, strings.leaveTableLabel,
                { run(scope, error, strings, TeacherTableJoin(api, join, table.index, null)) { setTables(it as VirtualTablesView) } },
                { run(scope, error, strings, TeacherTablePeek(api, join, table.index, null)) { setTables(it as VirtualTablesView) } },
                { run(scope, error, strings, TeacherTableReset(api, join, null)) { setTables(it as VirtualTablesView) } })
        }
    }

    /** A poll's question and its options with their counts; while [canVote], a tap hands the option's id to [onVote] (SectionDispatcher restarts it). */
    @Composable
    @JvmStatic
    fun renderPollOptions(poll: ClassPoll, canVote: Boolean, onVote: (String) -> Unit) {
        Text(poll.question, style = MaterialTheme.typography.titleSmall)
        // Each option shows its label and vote count, and [onVote] receives the option's id.
        poll.options.forEach { option -> TextButton(enabled = canVote, onClick = { onVote(option.id) }) { Text("${option.label} \u00b7 ${option.votes}") } }
    }
}

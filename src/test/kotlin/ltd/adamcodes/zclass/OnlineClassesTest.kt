/*
 * Exercises the online-class screens of MainActivity under Robolectric with Compose UI tests.
 * Other sides of the same LiveKit room are separate Room objects, connected with tokens from the
 * server's join call. Each test then checks what crosses the room on its data topics: "cam_ctrl"
 * for camera rotation, "zclass-ctrl" for mic and hold control, "zclass-wb" for the whiteboard and
 * "zclass-ptr" for the slide pointer. Those frames are gathered by collectors launched on
 * Dispatchers.Default into CopyOnWriteArrayLists, because a coroutine thread writes them while the
 * test's wait loop reads them. Server state is checked through client(...) calls, or read straight
 * from server.store inside synchronized blocks.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import android.provider.MediaStore
import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import app.classroom.BoardSession
import app.classroom.InkPoint
import app.classroom.InkStroke
import app.classroom.SlideNote
import app.classroom.SyncHandler
import app.classroom.storedInkFrames
import app.nav.NavState
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import kotlinx.coroutines.runBlocking
import ltd.adamcodes.zclass.data.ApiException
import ltd.adamcodes.zclass.data.JoinResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import org.robolectric.RobolectricTestRunner
import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf
import standin.OnlineClasses

/** Online classes, from MainActivity against the stand-in server and the LiveKit stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnlineClassesTest : AppTest() {
    /** Clicks the button [text] once it shows; a poll's recomposition may replace it in between, so that is tried again. */
    private fun click(text: String) {
        // Retries for up to 10 seconds. The lambda reports whether the click went through, so a
        // missing node, or one replaced between the match and the click, counts as a failed try.
        // Excluding nodes whose Role is Tab keeps a tab with the same label from matching. onNode
        // also throws when more than one node matches, which runCatching turns into another try.
        rule.waitUntil(10_000) {
            runCatching {
                rule.onNode(hasText(text) and hasClickAction() and !SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performScrollTo().performClick()
            }.isSuccess
        }
    }

    /** Opens Online as [username] and joins the live class of 7A. */
    private fun joinAs(username: String) {
        // Opens the Online screen, waits for the live class title, then uses "Participants" as the
        // sign that the room screen has opened.
        openAs(username, NavState.Online)
        await("Algebra live")
        // onAllNodes(...)[0] takes the first clickable "Join", so several rows may show one
        // without the lookup failing.
        rule.onAllNodes(hasText("Join") and hasClickAction())[0].performClick()
        await("Participants")
    }

    /** The teacher's side in the same room, joined through the client and the LiveKit stand-in. */
    private fun teacherRoom(): Pair<JoinResponse, Room> {
        // Joins "oc-1" through the API as the teacher and connects a fresh Room with the returned
        // URL and token. runBlocking makes the room connected before the caller goes on, so a
        // student joining later shows up in its remoteParticipants.
        val join = client("teacher").joinOnlineClass("oc-1")
        val room = LiveKit.create(app)
        runBlocking { room.connect(join.livekit_url, join.token) }
        return join to room
    }

    /**
     * The teacher's room connects first, so the student's arrival and later departure can be seen
     * from the teacher's side.
     */
    @Test fun studentSeesLiveUpcomingAndPastClassesAndJoinsTheRoom() {
        val (_, teacher) = teacherRoom()
        joinAs("student")
        await("Tom Teacher")
        assertTrue(vm.selectedOnlineClass is JoinResponse)
        awaitTrue { teacher.remoteParticipants.values.any { it.name == "Sam Student" } }
        // After leaving, the list must show the past and the upcoming class, and the teacher's
        // room must be empty again.
        click("Leave")
        await("History review")
        await("Science tomorrow")
        awaitTrue { teacher.remoteParticipants.isEmpty() }
    }

    /**
     * The permission error shows in the UI, and no class is selected. The join call made straight
     * through the API is refused as well.
     */
    @Test fun parentSeesTheListButNeverJoins() {
        openAs("parent", NavState.Online)
        await("Algebra live")
        rule.onAllNodes(hasText("Join") and hasClickAction())[0].performClick()
        await("You don\u2019t have permission to do that.")
        assertNull(vm.selectedOnlineClass)
        val refused = runCatching { client("parent").joinOnlineClass("oc-1") }.exceptionOrNull()
        assertTrue(refused is ApiException)
    }

    /**
     * The button label names the current state, so clicking "Mic off" turns the mic on. single()
     * requires the teacher to see exactly one remote participant.
     */
    @Test fun micAndCameraTogglesReachTheOtherSide() {
        val (_, teacher) = teacherRoom()
        joinAs("student")
        click("Mic off")
        awaitTrue { teacher.remoteParticipants.values.single().isMicrophoneEnabled }
        click("Camera off")
        awaitTrue { teacher.remoteParticipants.values.single().isCameraEnabled }
        click("Mic on")
        awaitTrue { !teacher.remoteParticipants.values.single().isMicrophoneEnabled }
    }

    /** Six students' rooms in the class's LiveKit room, as its server admits them (the stand-in reads the token's claims). */
    private fun studentRooms(join: JoinResponse) = (1..6).map { i ->
        val claims = """{"sub":"s$i","name":"Student $i","video":{"room":"${join.room_name}"}}"""
        // Each token has three dot-separated parts. The middle part is the URL-safe Base64 of a
        // claims JSON with sub "s1" to "s6" and the class's room name. The outer parts are fixed
        // text.
        LiveKit.create(app).also { runBlocking { it.connect(join.livekit_url, "e30.${java.util.Base64.getUrlEncoder().encodeToString(claims.toByteArray())}.x") } }
    }

    /** The "cam_ctrl" frames that [room] receives: the shown students of each. */
    private fun cameraFrames(room: Room) = java.util.concurrent.CopyOnWriteArrayList<List<String>>().also { frames ->
        CoroutineScope(Dispatchers.Default).launch {
            // Each DataReceived on "cam_ctrl" is parsed as JSON, and its "active" array becomes
            // one list entry. For example, a frame naming five students adds a list of five ids.
            room.events.events.collect { e ->
                if (e is RoomEvent.DataReceived && e.topic == "cam_ctrl") org.json.JSONObject(String(e.data)).getJSONArray("active").let { a -> frames += (0 until a.length()).map(a::getString) }
            }
        }
    }

    /**
     * The teacher's UI sends the rotation frames, and rooms[0] only listens to them. Five shown
     * cameras out of six students is the limit under test.
     */
    @Test fun theTeacherShowsAtMostFiveStudentCamerasInRotationLeavingOutThoseOnHold() {
        joinAs("teacher")
        val rooms = studentRooms(client("student").joinOnlineClass("oc-1"))
        val frames = cameraFrames(rooms[0])
        awaitTrue { frames.lastOrNull()?.size == 5 }
        val first = frames.last()
        // Up to 15 seconds are allowed for a later five-camera frame that differs from the first,
        // which is how the rotation is observed.
        awaitTrue(15_000) { frames.last().size == 5 && frames.last() != first }
        // rooms[5] is student 6, because index 5 maps to i = 6. Its hold message must drop "s6"
        // from every later rotation, leaving exactly s1 to s5 in the last frame.
        runBlocking { rooms[5].localParticipant.publishData("""{"v":1,"t":"hold","id":"s6","on":true}""".toByteArray(), topic = "zclass-ctrl") }
        await("Student 6 · Mic off · Camera off · On hold")
        awaitTrue { frames.last() == listOf("s1", "s2", "s3", "s4", "s5") }
    }

    /**
     * held collects the raw "zclass-ctrl" payloads that reach the teacher, so the student's hold
     * and release messages can be checked.
     */
    @Test fun aStudentsCameraAndMicFollowTheTeachersControlsAndHoldTurnsThemOff() {
        val (_, teacher) = teacherRoom()
        val held = java.util.concurrent.CopyOnWriteArrayList<String>()
        CoroutineScope(Dispatchers.Default).launch {
            teacher.events.events.collect { if (it is RoomEvent.DataReceived && it.topic == "zclass-ctrl") held += String(it.data) }
        }
        joinAs("student")
        awaitTrue { teacher.remoteParticipants.isNotEmpty() }
        // A rotate frame naming "u-student" as active is what turns the student's camera on. The
        // following wait checks that from the teacher's side.
        runBlocking { teacher.localParticipant.publishData("""{"v":1,"t":"rotate","active":["u-student"],"visible":["u-student"],"epoch":1}""".toByteArray(), topic = "cam_ctrl") }
        awaitTrue { teacher.remoteParticipants.values.single().isCameraEnabled }
        click("Mic off")
        awaitTrue { teacher.remoteParticipants.values.single().isMicrophoneEnabled }
        // id "*" addresses every student. The student's mic turns off, and the button falls back
        // to "Mic off".
        runBlocking { teacher.localParticipant.publishData("""{"v":1,"t":"mic","id":"*","on":false}""".toByteArray(), topic = "zclass-ctrl") }
        awaitTrue { !teacher.remoteParticipants.values.single().isMicrophoneEnabled }
        await("Mic off")
        click("Mic off")
        awaitTrue { teacher.remoteParticipants.values.single().isMicrophoneEnabled }
        // Hold must send a message with id "u-student" and on=true, and must also turn the
        // student's mic and camera off.
        click("Hold")
        awaitTrue { held.any { org.json.JSONObject(it).let { m -> m.getString("id") == "u-student" && m.getBoolean("on") } } }
        awaitTrue { teacher.remoteParticipants.values.single().let { !it.isMicrophoneEnabled && !it.isCameraEnabled } }
        // Back from hold: the release goes to the teacher (ControlMessageTask's kind 0).
        click("On hold")
        // The release is the same message with on=false, after which the button reads "Hold"
        // again.
        awaitTrue { held.any { org.json.JSONObject(it).let { m -> m.getString("id") == "u-student" && !m.getBoolean("on") } } }
        await("Hold")
    }

    /**
     * Before joining, Robolectric's audio manager is given a speaker and an earpiece both as
     * output devices and as communication devices.
     */
    @Test fun theClassSoundGoesToTheChosenOutput() {
        val audio = app.getSystemService(AudioManager::class.java)!!
        val speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        val earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build()
        shadowOf(audio).setOutputDevices(listOf(speaker, earpiece))
        shadowOf(audio).setAvailableCommunicationDevices(listOf(speaker, earpiece))
        joinAs("student")
        click("Speaker")
        await("\u2713 Speaker")
        // Choosing an output must set AudioManager's communication device to that type. A check
        // mark marks the chosen entry.
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.communicationDevice?.type)
        click("Earpiece")
        await("\u2713 Earpiece")
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audio.communicationDevice?.type)
    }

    /**
     * The hand is raised through the API, and the teacher's UI grants speaking. Granting must
     * clear the hand and add "u-student" to the speakers, and "Stop speaking" must empty the
     * speakers again.
     */
    @Test fun studentRaisesHandAndTheTeacherGrantsAndRevokesSpeaking() {
        val student = client("student")
        joinAs("teacher")
        student.raiseHand("oc-1")
        click("Allow to speak")
        awaitTrue { student.listSpeakers("oc-1").map { it.student_id } == listOf("u-student") }
        assertTrue(student.listHands("oc-1").isEmpty())
        click("Stop speaking")
        awaitTrue { student.listSpeakers("oc-1").isEmpty() }
    }

    /**
     * The first message must reach the teacher with the student's display name. Once chat is
     * switched off through the API, the second send shows the refusal, and the stored count stays
     * at 1.
     */
    @Test fun classChatReachesTheTeacherAndIsRefusedWhenSwitchedOff() {
        val teacher = client("teacher")
        joinAs("student")
        click("Raise hand")
        awaitTrue { teacher.listHands("oc-1").any { it.student_id == "u-student" } }
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Hello class")
        click("Send")
        awaitTrue { teacher.classChat("oc-1").messages.any { it.body == "Hello class" && it.senderName == "Sam Student" } }
        teacher.setClassChat("oc-1", false)
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Again")
        click("Send")
        await("The teacher has turned the chat off")
        assertEquals(1, teacher.classChat("oc-1").messages.size)
    }

    /**
     * The student's API send is refused while chat is off and accepted once it is back on. Each
     * label toggles to the opposite action.
     */
    @Test fun teacherSwitchesTheChatOffAndOn() {
        val student = client("student")
        joinAs("teacher")
        click("Turn chat off")
        await("Turn chat on")
        assertTrue(runCatching { student.sendClassChat("oc-1", "Hi") }.exceptionOrNull() is ApiException)
        click("Turn chat on")
        await("Turn chat off")
        student.sendClassChat("oc-1", "Hi")
    }

    /**
     * After the teacher's UI ends the class, the server reports status "ended" and refuses new
     * joins.
     */
    @Test fun teacherEndsTheClassForEveryone() {
        val student = client("student")
        joinAs("teacher")
        click("End class")
        await("The class has ended.")
        assertEquals("ended", student.getOnlineClass("oc-1").status)
        val refused = runCatching { student.joinOnlineClass("oc-1") }.exceptionOrNull()
        assertTrue(refused is ApiException)
    }

    /**
     * The timer text begins with "● 10:". The class is then ended through the API, and the 3_000
     * limit bounds how long the end notice may take to show.
     */
    @Test fun theLiveSocketShowsTheTimerAndBringsTheEndAtOnce() {
        joinAs("student")
        await("\u25cf 10:")
        client("teacher").endOnlineClass("oc-1")
        await("The class has ended.", 3_000)
    }

    /**
     * "Red, Blue" must come back from the API as the labels "Red" and "Blue", so the separator and
     * the space are stripped.
     */
    @Test fun teacherOpensALivePoll() {
        joinAs("teacher")
        rule.onNode(hasSetTextAction() and hasText("Question")).performScrollTo().performTextInput("Favourite colour?")
        rule.onNode(hasSetTextAction() and hasText("Options (comma-separated)")).performScrollTo().performTextInput("Red, Blue")
        click("Post poll")
        await("Red \u00b7 0")
        assertEquals(listOf("Red", "Blue"), client("student").getClassPolls("class-7a").single().options.map { it.label })
    }

    /**
     * The vote label goes from "Red · 0" to "Red · 1", the voter is listed, and the API agrees
     * with a count of 1 on the first option.
     */
    @Test fun studentVotesAndTheCountsAndParticipantsShow() {
        val poll = client("teacher").createPoll("class-7a", "Favourite colour?", listOf("Red", "Blue"), false, null)
        joinAs("student")
        click("Red \u00b7 0")
        await("Red \u00b7 1")
        await("Sam Student")
        assertEquals(1, client("teacher").getPoll(poll.id).options.first().votes)
    }

    /** The save button lies below Robolectric's default 470-pixel screen, hence a taller one. */
    @Config(qualifiers = "h640dp")
    @Test fun studentWatchesAPastClassRecordingAndSavesItToDownloads() {
        // Robolectric's FakeMediaProvider allows video only under DCIM, Movies or Pictures, whichever collection is
        // named; a device's MediaStore takes it in Downloads. Here the resolver records the insert and keeps the copy.
        val copy = ByteArrayOutputStream()
        // A null provider under the "media" authority leaves the insert to the shadow resolver,
        // which records it in insertStatements.
        ShadowContentResolver.registerProviderInternal("media", null)
        // The copy is expected at row 1 of the Downloads collection, and its bytes go into copy.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), copy)
        openAs("student", NavState.Online)
        click("Watch recording")
        await("Class recording")
        rule.onNode(hasContentDescription("Download")).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Watch offline")).fetchSemanticsNodes().isNotEmpty() }
        // The downloaded file must exceed 64 × 1024 = 65,536 bytes. An equal length in copy shows
        // the whole file went to Downloads.
        assertTrue(File(app.filesDir, "recordings/rec-oc-3.mp4").length() > 64 * 1024)
        assertEquals(File(app.filesDir, "recordings/rec-oc-3.mp4").length(), copy.size().toLong())
        val entry = shadowOf(app.contentResolver).insertStatements.single().contentValues
        // The entry is filed under "Download/" and named after the class title plus ".mp4".
        assertTrue(entry.getAsString(MediaStore.Downloads.RELATIVE_PATH).startsWith("Download/"))
        assertEquals("History review.mp4", entry.getAsString(MediaStore.Downloads.DISPLAY_NAME))
    }

    /**
     * Recording status is checked from the student's API: "recording" after starting and "ready"
     * after stopping. Speaking is then granted through the API, so that "All mics off" has a
     * speaker to clear.
     */
    @Test fun teacherRecordsTheClassAndTurnsAllMicsOff() {
        val student = client("student")
        joinAs("teacher")
        // The label turns at the click and ToggleStateAction's request (RoomStartCoroutine) follows (it changes the state only on failure).
        click("Start recording")
        await("Stop recording")
        awaitTrue { student.getOnlineClass("oc-1").recording_status == "recording" }
        click("Stop recording")
        await("Start recording")
        awaitTrue { student.getOnlineClass("oc-1").recording_status == "ready" }
        client("teacher").grantSpeak("oc-1", "u-student")
        click("All mics off")
        awaitTrue { student.listSpeakers("oc-1").isEmpty() }
    }

    /**
     * The student's room connects and starts collecting "zclass-ctrl" before the teacher joins.
     * Speaking is granted beforehand, so Mute all must send mic-off messages for both "*" and
     * "u-student" and must empty the speakers.
     */
    @Test fun teacherMutesAllStudentsMicrophones() {
        val join = client("student").joinOnlineClass("oc-1")
        val room = LiveKit.create(app).also { runBlocking { it.connect(join.livekit_url, join.token) } }
        val controls = java.util.concurrent.CopyOnWriteArrayList<org.json.JSONObject>()
        CoroutineScope(Dispatchers.Default).launch {
            room.events.events.collect { if (it is RoomEvent.DataReceived && it.topic == "zclass-ctrl") controls += org.json.JSONObject(String(it.data)) }
        }
        client("teacher").grantSpeak("oc-1", "u-student")
        joinAs("teacher")
        click("Mute all")
        awaitTrue { controls.map { it.getString("id") }.toSet() == setOf("*", "u-student") && controls.all { it.getString("t") == "mic" && !it.getBoolean("on") } }
        awaitTrue { client("student").listSpeakers("oc-1").isEmpty() }
    }

    @Test fun teacherInvitesAGuestByLinkAndBySms() {
        joinAs("teacher")
        click("Invite a guest")
        await("https://web.app.example/guest/oc-1/")
        // A number the server refuses, sent from the keyboard, leaves the field as it is and shows why.
        rule.onAllNodes(hasSetTextAction())[0].performScrollTo().performTextInput("12")
        rule.onAllNodes(hasSetTextAction())[0].performImeAction()
        await("phone must be a phone number")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("+989121234567")
        click("Send by SMS")
        await("Sent to +989121234567")
        // Reads the SMS log kept by the server's OnlineClasses area. Each entry pairs the number
        // with a path that starts "/guest/oc-1/".
        val sms = synchronized(server.store) { server.store.area(OnlineClasses::class.java) { OnlineClasses(it) }.sms.toList() }
        assertEquals("+989121234567", sms.single().first)
        assertTrue(sms.single().second.startsWith("/guest/oc-1/"))
    }

    @Test fun liveAttendanceShowsWhoIsPresentAndMessagesTheAbsentees() {
        val student = client("student")
        joinAs("teacher")
        click("Attendance")
        await("Sam Student · Absent")
        // A refused send leaves the button usable for another try.
        val classes = synchronized(server.store) { server.store.area(OnlineClasses::class.java) { OnlineClasses(it) }.classes }
        val session = synchronized(server.store) { classes.remove("oc-1")!! }
        click("Message absentees")
        await("No such online class")
        synchronized(server.store) { classes["oc-1"] = session }
        click("Message absentees")
        await("Message sent to absentees.")
        assertTrue(student.listNotifications().any { it.title == "Algebra live" })
        // The student joins through the API, and reopening Attendance must show them as present.
        student.joinOnlineClass("oc-1")
        click("Attendance")
        await("Sam Student · Present")
    }

    @Test fun teacherSeatsAStudentAtAVirtualTableThenJoinsPeeksAndGathers() {
        val student = client("student")
        joinAs("teacher")
        // Two tables are enabled, and the student is seated at "Table 2", which is index 1 in the
        // API's zero-based tables list.
        click("2 tables")
        click("Attendance")
        await("Sam Student · Absent")
        click("Table 2")
        await("Table 2: Sam Student")
        assertEquals(listOf("u-student"), student.getVirtualTables("oc-1").tables[1].members.map { it.user_id })
        // The second clickable "Join" must put the teacher at table index 1 in join mode. Peek
        // switches the mode, "Back to class" clears the index, and "Gather all" empties every
        // table.
        rule.onAllNodes(hasText("Join") and hasClickAction())[1].performScrollTo().performClick()
        awaitTrue { student.getVirtualTables("oc-1").let { it.teacher_table_index == 1 && it.teacher_table_mode == "join" } }
        rule.onAllNodes(hasText("Peek") and hasClickAction())[0].performScrollTo().performClick()
        awaitTrue { student.getVirtualTables("oc-1").teacher_table_mode == "peek" }
        click("Back to class")
        awaitTrue { student.getVirtualTables("oc-1").teacher_table_index == null }
        click("Gather all")
        awaitTrue { student.getVirtualTables("oc-1").tables.all { it.members.isEmpty() } }
    }

    /** A room joined as [username] through the client whose whiteboard frames go into the returned board. */
    private fun boardRoom(username: String): Pair<Room, BoardSession> {
        // Joins through the API as [username] and connects a new Room. Every "zclass-wb" frame it
        // receives is fed to a fresh BoardSession, so tests can read the board that results from
        // the room's traffic.
        val join = client(username).joinOnlineClass("oc-1")
        val room = LiveKit.create(app)
        val board = BoardSession()
        runBlocking { room.connect(join.livekit_url, join.token) }
        CoroutineScope(Dispatchers.Default).launch {
            room.events.events.collect { if (it is RoomEvent.DataReceived && it.topic == "zclass-wb") board.applyMessage(String(it.data)) }
        }
        return room to board
    }

    /**
     * frames keeps each whiteboard frame's "t" value as it reaches the student's room, and windows
     * keeps the id of every "draw" frame.
     */
    @Test fun teacherDrawsTheStudentsBoardFollowsAndTheTeacherLetsTheStudentDraw() {
        val (student, board) = boardRoom("student")
        val windows = java.util.concurrent.CopyOnWriteArrayList<String>()
        val frames = java.util.concurrent.CopyOnWriteArrayList<String>()
        CoroutineScope(Dispatchers.Default).launch {
            student.events.events.collect { e -> if (e is RoomEvent.DataReceived && e.topic == "zclass-wb") org.json.JSONObject(String(e.data)).let { frames += it.optString("t"); if (it.optString("t") == "draw") windows += it.optString("id") } }
        }
        joinAs("teacher")
        click("Whiteboard")
        rule.onNode(hasContentDescription("Whiteboard")).performScrollTo().performTouchInput { swipe(center - Offset(120f, 0f), center + Offset(120f, 60f), 300) }
        // Elvis binds tighter than >, so a missing stroke counts as 0 points and fails. A 300 ms
        // swipe must yield more than 2 points.
        awaitTrue { board.currentStrokes().singleOrNull()?.points?.size ?: 0 > 2 }
        // The second page button adds page 1, so pageCount becomes 2, and the new page starts
        // empty. Going back to page 0 shows its single stroke again.
        rule.onAllNodes(hasContentDescription("Page") and hasClickAction())[1].performClick()
        awaitTrue { board.currentPage == 1 && board.pageCount == 2 && board.currentStrokes().isEmpty() }
        rule.onAllNodes(hasContentDescription("Page") and hasClickAction())[0].performClick()
        awaitTrue { board.currentPage == 0 && board.currentStrokes().size == 1 }
        rule.onNode(hasContentDescription("Undo") and hasClickAction()).performClick()
        awaitTrue { board.currentStrokes().isEmpty() }
        // A drag cut short still ends its stroke in the room.
        rule.onNode(hasContentDescription("Whiteboard")).performTouchInput { down(center); moveBy(Offset(100f, 0f)); moveBy(Offset(0f, 40f)); cancel() }
        awaitTrue { board.currentStrokes().size == 1 }
        click("Let draw \u00b7 Sam Student")
        await("\u2713 Let draw")
        // "Let draw" must send a draw frame whose id is "u-student".
        awaitTrue { windows.lastOrNull() == "u-student" }
        // Closing the board closes it in the room too.
        click("Close whiteboard")
        awaitTrue { frames.lastOrNull() == "close" }
    }

    /**
     * The teacher's open and close frames are published raw. The student sees the board as view
     * only, with no Undo control, and the board goes away on close.
     */
    @Test fun studentSeesTheTeachersBoardReadOnly() {
        val (teacher, _) = boardRoom("teacher")
        joinAs("student")
        runBlocking { teacher.localParticipant.publishData("{\"v\":1,\"t\":\"open\"}".toByteArray(), topic = "zclass-wb") }
        await("View only")
        assertTrue(rule.onAllNodes(hasContentDescription("Undo")).fetchSemanticsNodes().isEmpty())
        runBlocking { teacher.localParticipant.publishData("{\"v\":1,\"t\":\"close\"}".toByteArray(), topic = "zclass-wb") }
        awaitTrue { rule.onAllNodes(hasText("View only")).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * A draw frame naming "u-student" removes "View only", and the student's swipe must reach the
     * teacher's board. A draw frame with a null id takes the window back.
     */
    @Test fun aStudentGivenTheDrawWindowDrawsOnTheTeachersBoard() {
        val (teacher, board) = boardRoom("teacher")
        joinAs("student")
        val send = { m: String -> runBlocking { teacher.localParticipant.publishData(m.toByteArray(), topic = "zclass-wb") } }
        send("{\"v\":1,\"t\":\"open\"}")
        await("View only")
        send("{\"v\":1,\"t\":\"draw\",\"id\":\"u-student\",\"seq\":1,\"ep\":1}")
        awaitTrue { rule.onAllNodes(hasText("View only")).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasContentDescription("Whiteboard")).performScrollTo().performTouchInput { swipe(center - Offset(100f, 0f), center + Offset(100f, 40f), 300) }
        awaitTrue { board.currentStrokes().singleOrNull()?.points?.size ?: 0 > 2 }
        send("{\"v\":1,\"t\":\"draw\",\"id\":null}")
        await("View only")
    }

    /**
     * Runs without UI or room. The teacher holds 25 strokes and one note on page 2 of "deck", and
     * the student holds one stale stroke there.
     */
    @Test fun theSlideInkAStudentAsksForReplacesTheirPageInBatchesWithItsNotes() {
        val teacher = SyncHandler()
        val student = SyncHandler()
        (1..25).forEach { teacher.upsertStroke("deck", 2, InkStroke("s$it", "pen", "#000000", 2f, listOf(InkPoint(0.1f, 0.2f)))) }
        teacher.upsertNote("deck", 2, SlideNote("n1", 0.1f, 0.1f, 0.2f, 0.2f, "#fde047", "see"))
        student.upsertStroke("deck", 2, InkStroke("old", "pen", "#000000", 2f, emptyList()))
        val frames = storedInkFrames(teacher, "deck", 2)
        // The 25 strokes come out as two "sync" frames followed by one "marks" frame.
        assertEquals(listOf("sync", "sync", "marks"), frames.map { org.json.JSONObject(it).getString("t") })
        frames.forEach { student.apply(it) }
        // Applying the frames leaves exactly s1 to s25 in order, so the student's "old" stroke is
        // gone, and the notes equal the teacher's.
        assertEquals((1..25).map { "s$it" }, student.strokes(2, "deck").map { it.id })
        assertEquals(teacher.notes(2, "deck"), student.notes(2, "deck"))
    }

    @Test fun studentSeesTheTableTheTeacherSeatsThemAt() {
        val teacher = client("teacher")
        // Three tables are enabled through the API. Index 2 shows as "table 3", since the label
        // counts from 1.
        teacher.enableVirtualTables("oc-1", 3)
        teacher.assignVirtualTable("oc-1", "u-student", 2)
        joinAs("student")
        await("You are at table 3")
    }

    /** A real PNG image of [width] by 40 pixels, as a picked or uploaded slide. */
    private fun png(width: Int) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * A 60-pixel PNG is uploaded and shown as a 3-page deck. "Next" moves the server's
     * presentation_page to 2.
     */
    @Test fun teacherShowsSlidesTurnsThePageAndClosesThem() {
        val student = client("student")
        val teacher = client("teacher")
        teacher.setPresentation("oc-1", teacher.uploadPresentation(png(60), "deck.png", "image/png").key, "Deck", 3)
        joinAs("teacher")
        await("Slides 1/3")
        click("Next")
        awaitTrue { student.getOnlineClass("oc-1").presentation_page == 2 }
        click("Slides")
        val file = File(app.cacheDir, "fractions.png").apply { writeBytes(png(80)) }
        // "Slides" starts a picker for a result. Answering it with the 80-pixel file replaces the
        // deck with a single page.
        awaitTrue { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        shadowOf(activity()).receiveResult(shadowOf(activity()).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await("Slides 1/1")
        val join = student.joinOnlineClass("oc-1")
        // loadSlide's second value must be "fractions" and its image must be 80 pixels wide. Once
        // the slides are closed, a second clear through the API is refused.
        assertEquals("fractions" to 80, student.loadSlide(join, 1).let { it.second to it.first?.width })
        click("Close slides")
        awaitTrue { student.getOnlineClass("oc-1").presentation_active == false }
        assertTrue(runCatching { student.clearPresentation("oc-1") }.exceptionOrNull() is ApiException)
    }

    @Test fun studentSeesTheSlidePageTheTeacherShows() {
        val teacher = client("teacher")
        val (room, _) = boardRoom("teacher")
        joinAs("student")
        val key = teacher.uploadPresentation(png(60), "deck.png", "image/png").key
        teacher.setPresentation("oc-1", key, "Deck", 3)
        await("Slides 1/3")
        awaitTrue { rule.onAllNodes(hasContentDescription("Deck")).fetchSemanticsNodes().isNotEmpty() }
        // A pointer move at the middle of page 1, sent on "zclass-ptr", must show the Pointer
        // marker over the student's slide.
        runBlocking { room.localParticipant.publishData("{\"v\":1,\"t\":\"move\",\"page\":1,\"x\":0.5,\"y\":0.5}".toByteArray(), topic = "zclass-ptr") }
        awaitTrue { rule.onAllNodes(hasContentDescription("Pointer")).fetchSemanticsNodes().isNotEmpty() }
        teacher.setPresentation("oc-1", key, "Deck", 2)
        await("Slides 2/3")
        // Page 4 of a 3-page deck is refused. Clearing the presentation removes the page label.
        assertTrue(runCatching { teacher.setPresentation("oc-1", key, "Deck", 4) }.exceptionOrNull() is ApiException)
        teacher.clearPresentation("oc-1")
        awaitTrue { rule.onAllNodes(hasText("Slides 2/3")).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The student's room is connected, and collecting "zclass-ptr" frames, before the teacher
     * opens the pointer.
     */
    @Test fun theTeachersPointerOverTheSlideReachesTheStudents() {
        val teacher = client("teacher")
        teacher.setPresentation("oc-1", teacher.uploadPresentation(png(60), "deck.png", "image/png").key, "Deck", 1)
        val join = client("student").joinOnlineClass("oc-1")
        val student = LiveKit.create(app)
        runBlocking { student.connect(join.livekit_url, join.token) }
        val moves = java.util.concurrent.CopyOnWriteArrayList<org.json.JSONObject>()
        CoroutineScope(Dispatchers.Default).launch {
            student.events.events.collect { if (it is RoomEvent.DataReceived && it.topic == "zclass-ptr") moves += org.json.JSONObject(String(it.data)) }
        }
        joinAs("teacher")
        await("Slides 1/1")
        click("Pointer")
        await("Hide pointer")
        awaitTrue { rule.onAllNodes(hasContentDescription("Deck")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasContentDescription("Deck")).performScrollTo().performTouchInput { swipe(center, center + Offset(20f, 10f), 300) }
        // A drag across the slide must send a move frame for page 1 with x between 0 and 1. Hiding
        // the pointer sends a "hide" frame for the same page.
        awaitTrue { moves.any { it.optString("t") == "move" && it.optInt("page") == 1 && it.optDouble("x") in 0.0..1.0 } }
        click("Hide pointer")
        awaitTrue { moves.any { it.optString("t") == "hide" && it.optInt("page") == 1 } }
    }
}

/*
 * Exercises announcements, thread messaging, chat attachments and voice notes, polls, group
 * settings and consent forms in MainActivity for several roles. Each test sets up data through API
 * clients or the server's messaging section and opens the app with openAs. It then drives the
 * screen with click, pick and text input. The outcome is confirmed on screen and through fresh API
 * reads or the data property. Snackbars are timed out with awaitToast before later clicks, so a
 * visible message does not lie over the next button. Consent tests capture the confirmation code
 * through the store's onCode hook and type it back in.
 */
package ltd.adamcodes.zclass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.MessagingData

/** Announcements, messages, chat attachments, polls, group chats and consent forms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1000dp")
class MessagingTest : AppTest() {
    /**
     * A getter, so each read looks up the server store's messaging section again instead of
     * keeping one reference.
     */
    private val data get() = server.store.area(MessagingData::class.java) { MessagingData(it) }

    private fun click(text: String) {
        await(text)
        // Needs a single clickable node with the text; plain labels with the same words are
        // ignored.
        rule.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /** Answers the picker the app has just started with a file holding [bytes]. */
    private fun pick(name: String, bytes: ByteArray) {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // Waits until the app has actually started an activity for result, then answers the next
        // one whatever its action.
        awaitTrue { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity()).nextStartedActivityForResult
        shadowOf(activity()).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Lets the snackbar showing [text] time out, so that it covers no button. */
    private fun awaitToast(text: String) {
        await(text)
        // Moves the Compose clock ten seconds so the snackbar's timeout passes without real
        // waiting, then waits for the view model to clear it.
        rule.mainClock.advanceTimeBy(10_000)
        awaitTrue { vm.toast == null }
    }

    @Test fun readingAnAnnouncementMarksItSeenAndReadAndOpensItsAttachment() {
        val teacher = client("teacher")
        // The attachment is the six bytes of the word notice, which the detail later shows as 6 B.
        val key = teacher.uploadFile("notice".toByteArray(), "notice.txt", "text/plain", "announcement")
        val item = teacher.publishAnnouncement("school-1", "Field day", "On Monday", key, false, "students", null)
        openAs("student", NavState.Announcements)
        // An unopened announcement carries a New badge.
        await("New")
        click("Field day")
        val stored = data.announcements.first { it.id == item.id }
        // Opening the card should record the student as having both seen and read it; read under
        // the store lock.
        awaitTrue { synchronized(server.store) { "u-student" in stored.readBy && "u-student" in stored.seenBy } }
        click("notice.txt")
        await("notice.txt \u00b7 6 B")
        click("Back")
        val card = hasText("Field day") and hasClickAction()
        // Requires the card to exist and to lack New at the same time, so an empty list during a
        // reload cannot pass the check.
        awaitTrue { rule.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodes(card and hasText("New")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun teacherPublishesWithAFileAndDeletes() {
        openAs("teacher", NavState.Announcements)
        click("Post announcement")
        // Publishing with no title is refused with a snackbar, which is let time out before the
        // form is filled.
        click("Publish")
        awaitToast("A title is required")
        rule.onNodeWithText("Title").performTextInput("Trip")
        rule.onNodeWithText("Text").performTextInput("Bring lunch")
        click("Attach")
        pick("permit.pdf", byteArrayOf(1, 2, 3))
        await("permit.pdf")
        click("Publish")
        await("Post announcement")
        // The student's own read shows that the announcement and its attachment reached the
        // server.
        val seen = client("student").getAnnouncements("school-1", 1)
        val trip = seen.first { it.title == "Trip" }
        assertEquals("permit.pdf", trip.attachment_name)
        click("Trip")
        click("Delete")
        awaitTrue { data.announcements.none { it.title == "Trip" } }
        // Deletion must also hide it from the student, not only from the server store.
        assertTrue(client("student").getAnnouncements("school-1", 1).none { it.title == "Trip" })
    }

    /** A principal posts by permission, not by the teacher role; the pin and the audience reach the server. */
    @Test fun principalWithThePermissionPostsAPinnedNoticeToParents() {
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "announcements.create" }
        openAs("principal", NavState.Announcements)
        click("Post announcement")
        rule.onNodeWithText("Title").performTextInput("Fees due")
        click("parents")
        // The switch is found beside the Pin label, since it has no text of its own.
        rule.onNode(isToggleable() and hasAnySibling(hasText("Pin"))).performClick()
        click("Publish")
        await("Post announcement")
        val notice = client("parent").getAnnouncements("school-1", 1).first { it.title == "Fees due" }
        assertTrue(notice.is_pinned)
        assertEquals("parents", notice.audience)
        // A parents-only notice must not reach students.
        assertTrue(client("student").getAnnouncements("school-1", 1).none { it.title == "Fees due" })
    }

    @Test fun threadsPageSendReplyEditDeleteAndCopy() {
        val admin = client("principal")
        val principal = admin
        // 32 messages sent as the principal make note 31 the newest and push the thread's earlier
        // message off the first loaded page.
        repeat(32) { principal.sendMessage("thread-staff", "note $it") }
        openAs("teacher", NavState.Messages)
        click("Staff room")
        await("note 31")
        rule.onNodeWithText("Message").performTextInput("On my way")
        click("Send")
        awaitTrue { admin.getThreadMessages("thread-staff", null).any { it.content == "On my way" } }
        // Tapping a message opens its actions; the reply sent next must carry the quoted text as
        // reply_excerpt.
        click("note 31")
        click("Reply")
        rule.onNodeWithText("Message").performTextInput("Agreed")
        click("Send")
        awaitTrue { admin.getThreadMessages("thread-staff", null).any { it.content == "Agreed" && it.reply_excerpt == "note 31" } }
        click("On my way")
        click("Copy")
        // Copy must put exactly the message text in as the clipboard's first item.
        assertEquals("On my way", app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text)
        click("On my way")
        click("Edit")
        // Editing replaces the field's text; the server then keeps the new text with edited_at
        // set.
        rule.onNodeWithText("Message").performTextReplacement("On my way!")
        click("Send")
        awaitTrue { admin.getThreadMessages("thread-staff", null).any { it.content == "On my way!" && it.edited_at != null } }
        click("Agreed")
        click("Delete")
        awaitTrue { admin.getThreadMessages("thread-staff", null).none { it.content == "Agreed" } }
        // Older messages loads the earlier page, and the seeded staff message must then be in the
        // list and reachable by scrolling.
        click("Older messages")
        awaitTrue { vm.threadMessages.items.any { it.content == "Staff meeting at noon." } }
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Staff meeting at noon."))
    }

    @Test fun anOpenThreadShowsAnotherMembersMessageAtTheNextPoll() {
        openAs("teacher", NavState.Messages)
        click("Staff room")
        await("Staff meeting at noon.")
        client("principal").sendMessage("thread-staff", "Bell moved to ten")
        // Runs seven seconds of the main looper's timed work at once, so the screen's next refresh
        // happens without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7))
        await("Bell moved to ten")
    }

    @Test fun directMessageOpensOneThreadWithThePerson() {
        openAs("student", NavState.Messages)
        click("New message")
        click("Tom Teacher")
        // A selected thread means the direct conversation opened.
        awaitTrue { vm.selectedThread != null }
        rule.onNodeWithText("Message").performTextInput("Hello sir")
        click("Send")
        val teacher = client("teacher")
        // The thread appears on the teacher's side with the student as the other user.
        awaitTrue { teacher.getThreads().any { it.other_user_id == "u-student" } }
        click("Back")
        click("New message")
        click("Tom Teacher")
        await("Hello sir")
        // Starting a new message to the same person again opens the existing thread, leaving one
        // thread, not two.
        assertEquals(1, teacher.getThreads().count { it.other_user_id == "u-student" })
    }

    @Test fun attachmentsAndVoiceNotesAreUploadedAndShown() {
        openAs("teacher", NavState.Messages)
        click("7A")
        click("Attach")
        pick("plan.pdf", byteArrayOf(9, 9))
        await("plan.pdf")
        click("Camera")
        val started = shadowOf(activity()).nextStartedActivityForResult
        val photo = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        // The camera request is answered with a 4 by 4 bitmap in the data extra, the shape of a
        // camera thumbnail result.
        shadowOf(activity()).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        await("photo.jpg")
        click("Record")
        click("Stop")
        await("Play")
        val kinds = client("student").getThreadMessages("thread-class-7a", null).map { it.kind to server.store.files[it.attachment_key]?.purpose }
        // The server keeps the messages in send order, file, image, voice; file and image uploads
        // use chat_file, and the recording uses chat_voice.
        assertEquals(listOf("file" to "chat_file", "image" to "chat_file", "voice" to "chat_voice"), kinds)
        // The Play label is matched as a substring, so extra text on the button does not stop the
        // match.
        rule.onNode(hasText("Play", substring = true) and hasClickAction()).performClick()
        val voice = client("student").getThreadMessages("thread-class-7a", null).single { it.kind == "voice" }
        // Playback downloads the note to the cache under play- plus the hash code of the message
        // id and .m4a.
        awaitTrue { java.io.File(app.cacheDir, "play-${voice.id.hashCode()}.m4a").exists() }
    }

    @Test fun pollsAreCreatedVotedOnceAndClosed() {
        openAs("teacher", NavState.Messages)
        click("7A")
        click("Poll")
        rule.onNodeWithText("Question").performTextInput("Trip day?")
        rule.onNodeWithText("Options (comma separated)").performTextInput("Mon, Tue")
        click("Create poll")
        // The new poll lists each option with a zero count.
        await("Mon \u00b7 0")
        val student = client("student")
        val pollId = student.getThreadMessages("thread-class-7a", null).single { it.kind == "poll" }.poll_id!!
        // opt-2 is the second option, Tue, so its count becomes 1.
        assertEquals(1, student.votePoll(pollId, listOf("opt-2")).options[1].votes)
        // A second vote by the same student must be refused with 409.
        val again = runCatching { student.votePoll(pollId, listOf("opt-1")) }.exceptionOrNull()
        assertEquals(409, (again as ltd.adamcodes.zclass.data.ApiException).status)
        click("Close poll")
        // Closing from the screen must mark the poll closed on the server.
        awaitTrue { student.getPoll(pollId).closed }
    }

    @Test fun groupIsRenamedGivenAPictureAndMessagedMemberByMember() {
        openAs("teacher", NavState.Messages)
        click("7A")
        click("Settings")
        click("Picture")
        pick("class.png", byteArrayOf(7))
        // The name field already holds 7A and the typed text lands in front of it, giving Best 7A.
        rule.onNodeWithText("Group name").performTextInput("Best ")
        click("Save")
        // Both the new name and an avatar key must be visible to a member.
        awaitTrue { client("student").getThreads().any { it.subject == "Best 7A" && it.chat_avatar_key != null } }
        rule.onNodeWithText("Message to every member").performTextInput("Homework due")
        click("Send to each")
        // Send to each delivers the text to every member in a direct thread with the teacher,
        // checked here for the parent and the student.
        awaitTrue { client("parent").getThreads().any { it.kind == "direct" && it.other_user_id == "u-teacher" } }
        assertTrue(client("student").getThreads().any { it.kind == "direct" && it.other_user_id == "u-teacher" })
    }

    @Test fun parentAnswersAConsentWithTheIssuedCodeAndStaffSeeTheStatus() {
        server.store.setSubscription("school-1", "active")
        var issued = ""
        // Records the code the server issues so it can be typed in later.
        server.store.onCode = { _, code -> issued = code }
        client("admin").createConsent("Museum trip", "Visit", "activity", "", "", "class:class-7a", "", "")
        openAs("parent", NavState.Consents)
        await("Review school requests and allow or decline for each child. You can change your answer until the conclude time.")
        click("Museum trip")
        click("Approve")
        click("Get code")
        await("Code sent to")
        // A wrong code is refused; the snackbar is let time out so it does not cover the field.
        rule.onNodeWithText("Code").performTextInput("x")
        click("Confirm")
        awaitToast("The code is wrong")
        rule.onNodeWithText("Code").performTextClearance()
        rule.onNodeWithText("Code").performTextInput(issued)
        click("Confirm")
        await("Sam Student: Approved")
        val admin = client("admin")
        // The admin then counts one approval and has a consent_receipt notification.
        assertEquals(1, admin.getConsents().single().approved_count)
        assertTrue(admin.listNotifications().any { it.kind == "consent_receipt" })
    }

    @Test fun aParentChangesAnAnswerUntilTheConcludeTimeAndThenItIsLocked() {
        server.store.setSubscription("school-1", "active")
        var issued = ""
        server.store.onCode = { _, code -> issued = code }
        val admin = client("admin")
        admin.createConsent("Museum trip", "Visit", "activity", "", "", "class:class-7a", "", "")
        // The second consent's conclude time is long past, so its answer is locked.
        admin.createConsent("Zoo trip", "Visit", "activity", "", "2020-01-01", "class:class-7a", "", "")
        // Every consent starts approved for the student, so the first step is a change of answer.
        data.consents.values.forEach { it.answers["u-student"] = "approved" to null }
        openAs("parent", NavState.Consents)
        click("Museum trip")
        click("Decline")
        click("Get code")
        await("Code sent to")
        rule.onNodeWithText("Code").performTextInput(issued)
        click("Confirm")
        // The open consent accepts the changed answer once a fresh code is confirmed.
        await("Sam Student: Declined")
        click("Back")
        click("Zoo trip")
        await("Deadline: 2020-01-01")
        await("The conclude time has passed. This answer is locked.")
        // The locked consent offers no Decline control.
        assertTrue(rule.onAllNodes(hasText("Decline")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun staffCreateAConsentForAClassAndTeachersOnlyView() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Consents)
        click("New consent form")
        rule.onNodeWithText("Title").performTextInput("Swimming")
        // Only a title is given, and sending should still create the consent.
        click("Send")
        awaitTrue { data.consents.values.any { it.title == "Swimming" } }
        val teacher = client("teacher")
        // A teacher can view the consent list, but creating one is refused with 403.
        assertEquals(listOf("Swimming"), teacher.getConsents().map { it.title })
        val refused = runCatching { teacher.createConsent("X", "", "", "", "", "all", "", "") }.exceptionOrNull()
        assertEquals(403, (refused as ltd.adamcodes.zclass.data.ApiException).status)
    }
}

/*
 * Drives the homework screens of MainActivity through Compose semantics for a student, a parent
 * and a teacher, and checks each outcome against the server's data through API clients. Data is
 * usually set up with client(...) calls before openAs launches the app in a role. The screen is
 * then driven with click, type and pickFile. Results are read back from vm state and from fresh
 * API calls. Tests that attach files depend on pickFile answering the document picker that the
 * screen has just started.
 */
package ltd.adamcodes.zclass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import app.nav.NavState
import java.io.File
import java.time.LocalDate
import ltd.adamcodes.zclass.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Homework (jobs 30 to 33) from MainActivity against the stand-in server, on a tall screen that shows whole forms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", shadows = [ShadowPdfProcessor::class])
class HomeworkTest : AppTest() {
    /**
     * Reads the homework titles a user sees straight from the server, so the checks do not depend
     * on what the screen shows; the user id is u- plus the name, so titles("student2") asks as
     * u-student2.
     */
    private fun titles(username: String) = client(username).getHomework(User(id = "u-$username"), null).map { it.title }

    private fun click(text: String) {
        // Waits up to ten seconds because the node may come from a later server response;
        // requiring a click action skips plain labels with the same text, and onNode then fails if
        // more than one clickable node still matches.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /**
     * Finds the editable field by its label text; the set-text action keeps it from matching a
     * button or heading with the same words.
     */
    private fun type(label: String, text: String) = rule.onNode(hasText(label) and hasSetTextAction()).performTextInput(text)

    /** Answers the file picker the screen just opened with a file of [name]. */
    private fun pickFile(name: String, bytes: ByteArray) {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // Lets the click that opens the picker finish, so its launch is recorded before the queue
        // is read.
        rule.waitForIdle()
        val shadow = shadowOf(activity())
        // Started activities are drained in order until the GET_CONTENT one, so any earlier launch
        // is consumed and not answered with the file.
        var request = shadow.nextStartedActivityForResult
        while (request.intent.action != Intent.ACTION_GET_CONTENT) request = shadow.nextStartedActivityForResult
        // Answers that request the way a picker would, with RESULT_OK and the file's Uri as data.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test fun studentSeesTheHomeworkOfTheirClassAndItsDetailAndOpensItsFile() {
        val teacher = client("teacher")
        val sheet = teacher.uploadBytes(byteArrayOf(4, 2), "sheet.pdf", "application/pdf", "homework_assignment")
        // Creates a second homework for class-7a with an uploaded two-byte PDF; the due date is
        // counted from today, so it stays two days ahead whenever the test runs.
        teacher.createHomework("class-7a", LocalDate.now().plusDays(2).toString(), "Read chapter 3", "", null, sheet.key, sheet.name)
        openAs("student", NavState.Homework)
        await("Fractions worksheet")
        // Plant cells belongs to another class, so it must not show in this student's list.
        assertTrue(rule.onAllNodes(hasText("Plant cells")).fetchSemanticsNodes().isEmpty())
        click("Fractions worksheet")
        await("Solve exercises 1 to 10 on page 42.")
        await("Your work")
        click("Back")
        click("Read chapter 3")
        click("sheet.pdf")
        // Opening the attachment should hand a content Uri to a viewer and leave a copy in the
        // cache holding exactly the uploaded bytes 4 and 2.
        assertEquals("content", nextView().data?.scheme)
        assertTrue(File(app.cacheDir, "sheet.pdf").readBytes().contentEquals(byteArrayOf(4, 2)))
    }

    @Test fun parentSeesTheChosenChildsHomework() {
        openAs("parent")
        // Both children must have loaded first; clearing them afterwards sets up the case
        // described below.
        awaitTrue { vm.children.size == 2 }
        // Homework opened before the children are in shows the first child's list once they arrive.
        scenario.onActivity { it.viewModel.children = emptyList(); it.viewModel.navigate(NavState.Homework) }
        // With the children cleared, the screen falls back to the first child once they arrive
        // again, giving that child's single item.
        awaitTrue { vm.homework.items.map { it.title } == listOf("Fractions worksheet") }
        await("Sina Student")
        // Choosing the second child swaps the list to that child's homework only.
        click("Sina Student")
        awaitTrue { vm.homework.items.map { it.title } == listOf("Plant cells") }
    }

    @Test fun teacherCreatesHomeworkWithAFileAndDeletesIt() {
        openAs("teacher", NavState.Homework)
        click("Assign homework")
        await("7A")
        click("7A")
        type("Title", "Read chapter 3")
        click("Attach homework file")
        pickFile("chapter3.pdf", byteArrayOf(1, 2, 3))
        await("chapter3.pdf")
        click("Save")
        // Waiting for the editor to close shows the save finished before the server is queried.
        awaitTrue { !vm.editorOpen }
        await("Read chapter 3")
        // Read through the student's own client, so both the class choice and the attachment name
        // must have reached the server.
        val made = client("student").getHomework(User(id = "u-student"), null).first { it.title == "Read chapter 3" }
        assertEquals("chapter3.pdf", made.attachment_name)
        // student2 is not in 7A and must not get the new homework.
        assertFalse("Read chapter 3" in titles("student2"))

        click("Read chapter 3")
        await("chapter3.pdf")
        click("Delete")
        // Both the server list and the selection must clear; checking only the list could pass
        // before the detail view closes.
        awaitTrue { "Read chapter 3" !in titles("student") && vm.selectedHomework == null }
    }

    @Test fun homeworkWithoutATitleOrClassIsRefused() {
        openAs("teacher", NavState.Homework)
        click("Assign homework")
        await("7A")
        // Saving with neither class nor title reports the class first; the title error shows only
        // once a class is chosen.
        click("Save")
        await("Choose a class.")
        click("7A")
        click("Save")
        await("title is required")
        assertTrue(vm.editorOpen)
        // The teacher's server list still holds two items, so neither refused save created
        // anything.
        assertEquals(2, titles("teacher").size)
    }

    @Test fun studentSubmitsAFileAndTheTeacherSeesIt() {
        openAs("student", NavState.Homework)
        click("Fractions worksheet")
        type("Answer", "My answers")
        click("Attach")
        pickFile("work.jpg", byteArrayOf(9, 9))
        await("work.jpg")
        click("Send")
        // A lambda, so each call fetches the submissions afresh instead of reusing an old list.
        val rows = { client("teacher").homeworkSubmissions("hw-2") }
        // Polls until exactly one submission exists and it carries the picked file's name.
        awaitTrue { rows().singleOrNull()?.attachment_name == "work.jpg" }
        assertEquals("My answers", rows().single().content)
        assertEquals("u-student", rows().single().student_id)
    }

    @Test fun teacherMarksUpASubmittedPdfAcceptsItAndTheStudentSeesTheMarkedCopy() {
        val student = client("student")
        // The submission is made through the API with the bytes of standin.pdf(1), so the
        // teacher's screen opens on an already submitted PDF.
        val work = student.uploadBytes(standin.pdf(1), "work.pdf", "application/pdf", "homework_submission")
        student.submitHomework("hw-2", "done", work.key, work.name)
        openAs("teacher", NavState.Homework)
        click("Fractions worksheet")
        await("Sam Student")
        await("Submitted")
        type("Feedback", "Well done")
        click("Annotate")
        // The page render gets up to 30 seconds, longer than click's ten, before drawing starts.
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription("work.pdf")).fetchSemanticsNodes().isNotEmpty() }
        // Drags from 100 px left of and 50 px above the centre of the drawing surface to the
        // mirrored point below right, giving one diagonal stroke.
        rule.onNodeWithTag("annotation").performTouchInput { swipe(center - Offset(100f, 50f), center + Offset(100f, 50f)) }
        click("Save")
        await("annotated.jpg")
        // The saved markup must be stored as its own file, referenced by annotated_key, with its
        // own purpose.
        val marked = client("teacher").homeworkSubmissions("hw-2").single().annotated_key!!
        assertEquals("homework_annotation", server.store.files[marked]!!.purpose)
        click("Accept")
        awaitTrue { client("teacher").homeworkSubmissions("hw-2").single().status == "accepted" }
        await("Accepted")
        assertEquals("Well done", client("teacher").homeworkSubmissions("hw-2").single().feedback)

        // Closes the teacher's activity before the student session is launched.
        scenario.close()
        openAs("student", NavState.Homework)
        click("Fractions worksheet")
        await("Teacher checked")
        await("Well done")
        await("annotated.jpg")
    }

    @Test fun aSubmittedFileThatCannotBeDrawnIsReportedWhenAnnotating() {
        val student = client("student")
        // Three bytes labelled as a PDF cannot be rendered, so Annotate should show the error text
        // instead of a drawing surface.
        val work = student.uploadBytes(byteArrayOf(1, 2, 3), "work.pdf", "application/pdf", "homework_submission")
        student.submitHomework("hw-2", "done", work.key, work.name)
        openAs("teacher", NavState.Homework)
        click("Fractions worksheet")
        await("Submitted")
        click("Annotate")
        await("The file could not be opened.")
    }
}

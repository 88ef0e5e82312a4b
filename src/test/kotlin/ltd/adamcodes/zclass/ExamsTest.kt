/*
 * Exercises the exam screens end to end for students and teachers: taking an attempt with
 * autosave, timed and failed submissions, drawn answers, and creating, scoring, publishing and
 * deleting exams. The click and type helpers drive the UI by matching a label together with an
 * action. Calls through titles or a fresh client read the server's side, to confirm what the app
 * sent. Some tests change ExamData before the app opens, adding a question or shortening the time
 * limit, so the attempt started by answerMathQuiz picks up those changes.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import app.nav.NavState
import ltd.adamcodes.zclass.data.ApiException
import ltd.adamcodes.zclass.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ExamData
import standin.QuestionRec

/** Exams (jobs 34 to 36) from MainActivity against the stand-in server, on a tall screen that shows whole forms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ExamsTest : AppTest() {
    /**
     * Waits up to 10 seconds for a clickable node with exactly this text, since screens load
     * asynchronously; onNode then fails if more than one node matches.
     */
    private fun click(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /**
     * The index separates editable fields that share a label, such as the second Answer box of the
     * quiz.
     */
    private fun type(label: String, text: String, index: Int = 0) =
        rule.onAllNodes(hasText(label) and hasSetTextAction())[index].performTextInput(text)

    /**
     * Returns exam titles as the server lists them for [username], building the User from the
     * u-<name> id the seed uses.
     */
    private fun titles(username: String) = client(username).getExams(User(id = "u-$username"), null, 1).map { it.title }

    /**
     * Shared opening for the attempt tests: opens Math quiz as the student, starts an attempt and
     * answers the first, multiple-choice question with 4. Later questions are left to the caller.
     */
    private fun answerMathQuiz() {
        openAs("student", NavState.Exams)
        click("Math quiz")
        click("Start exam")
        await("How much is 2 + 2?")
        click("4")
    }

    /**
     * The student's list leaves out the other class's Science test, while the teacher gets both,
     * with Science test first.
     */
    @Test fun studentsSeeTheirClassesPublishedExamsWithSectionsAndTiming() {
        openAs("student", NavState.Exams)
        await("Math quiz")
        assertFalse("Science test" in vm.exams.items.map { it.title })
        click("Math quiz")
        await("Chapter 2: numbers and shapes.")
        await("20 minutes")
        await("multiple_choice: 1 \u00b7 text: 1 \u00b7 number: 1")
        assertEquals(listOf("Science test", "Math quiz"), titles("teacher"))
    }

    @Test fun studentTakesTheExamWithAutosaveAndSeesTheScore() {
        answerMathQuiz()
        // The test waits until the server's draft for q-2 holds the text, which shows autosave
        // worked without pressing Submit; startExamAttempt is reused here to read the draft back.
        type("Answer", "Tehran")
        awaitTrue { client("student").startExamAttempt("ex-1").draft_answers["q-2"] == "Tehran" }
        type("Answer", "\u06f3", 1)
        click("Submit answers")
        await("Score: 4")
        await("Answer: Tehran")
        await("Answer: 4")
        // Once submitted, a new attempt is refused with 409.
        val refused = assertThrows(ApiException::class.java) { client("student").startExamAttempt("ex-1") }
        assertEquals(409, refused.status)
    }

    @Test fun studentDrawsAnAnswerTheEraserTakesItAwayAndTheReviewShowsIt() {
        // The drawing question is appended before the student opens the exam, so the attempt
        // includes q-9.
        server.store.area(ExamData::class.java) { ExamData(it) }.exams.first { it.id == "ex-1" }.questions += QuestionRec("q-9", "Draw a triangle.", "drawing", null, 1.0, null)
        answerMathQuiz()
        await("Draw a triangle.")
        // Reads q-9's autosaved draft through a fresh student client each time it is called.
        val draft = { client("student").startExamAttempt("ex-1").draft_answers["q-9"] }
        rule.onNodeWithTag("drawing-pad").performTouchInput { swipe(Offset(20f, 20f), Offset(300f, 150f)) }
        // A stroke is saved as a JPEG data URL. Erasing along the same path clears the draft to an
        // empty string, and a new stroke elsewhere brings a data URL back.
        awaitTrue { draft().orEmpty().startsWith("data:image/jpeg;base64,") }
        click("Eraser")
        rule.onNodeWithTag("drawing-pad").performTouchInput { swipe(Offset(20f, 20f), Offset(300f, 150f)) }
        awaitTrue { draft() == "" }
        // Clicking Eraser again returns to drawing, as the next stroke's saved image shows.
        click("Eraser")
        rule.onNodeWithTag("drawing-pad").performTouchInput { swipe(Offset(40f, 160f), Offset(300f, 30f)) }
        awaitTrue { draft().orEmpty().startsWith("data:image/jpeg;base64,") }
        click("Submit answers")
        awaitTrue { rule.onAllNodes(hasContentDescription("Drawn answer")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * With the limit cut to 3 seconds, the countdown submits the partly answered attempt by
     * itself. The teacher's list is polled for a single submission totalling 2, and then the
     * student's screen must show that score.
     */
    @Test fun theCountdownSubmitsWhenTimeIsUp() {
        server.store.area(ExamData::class.java) { ExamData(it) }.exams.first { it.id == "ex-1" }.limitSeconds = 3
        answerMathQuiz()
        awaitTrue(15_000) { client("teacher").examSubmissions("ex-1").singleOrNull()?.total_score == "2" }
        await("Score: 2")
    }

    @Test fun aRefusedTimeUpSubmissionIsSentAgainAsTimedOut() {
        val data = server.store.area(ExamData::class.java) { ExamData(it) }
        data.exams.first { it.id == "ex-1" }.limitSeconds = 5
        answerMathQuiz()
        // single() checks the app started exactly one attempt; keeping the object lets the test
        // put this same attempt back after clearing the list.
        val attempt = data.attempts.single()
        // Waiting for q-1's draft makes sure the answer reached the server before the attempt is
        // removed.
        awaitTrue { attempt.draft["q-1"] != null }
        // The server loses the attempt, so the time-up submission is refused; once it is back, Submit sends it as timed out.
        data.attempts.clear()
        await("Time is up but the submission failed. Try again.")
        data.attempts += attempt
        click("Submit answers")
        awaitTrue { attempt.submittedAt != null }
        // timedOut shows the retry was sent as a time-up submission, not as an ordinary one.
        assertTrue(attempt.timedOut)
    }

    /**
     * The exam is submitted through the API after the detail screen has loaded, so the app still
     * offers Start exam and must show the server's refusal.
     */
    @Test fun aSubmittedExamCannotBeStartedAgain() {
        openAs("student", NavState.Exams)
        click("Math quiz")
        await("Start exam")
        client("student").apply { startExamAttempt("ex-1"); submitExam("ex-1", emptyList(), false) }
        click("Start exam")
        await("This exam was already submitted")
    }

    /**
     * One teacher session covers the whole cycle: a one-question spelling exam for 7A, grading the
     * student's submission of Math quiz, and deleting the Science test.
     */
    @Test fun teacherCreatesAndPublishesAnExamScoresItAndDeletesOne() {
        openAs("teacher", NavState.Exams)
        click("Create exam")
        await("7A")
        click("7A")
        type("Title", "Spelling test")
        type("Question", "Spell the word for a small cat.")
        type("Correct answer", "kitten")
        click("Add question")
        await("1. Spell the word for a small cat.")
        click("Save")
        // editorOpen going false means the save finished and the editor closed.
        awaitTrue { !vm.editorOpen }
        await("Spelling test")
        assertTrue("Spelling test" in titles("student"))

        // The student answers q-1 with a JSON array string of two choices, which the teacher's
        // view shows joined as "3, 5".
        client("student").apply { startExamAttempt("ex-1"); submitExam("ex-1", listOf("q-1" to "[\"3\",\"5\"]"), false) }
        click("Math quiz")
        await("Sam Student")
        await("3, 5")
        // Clearing first keeps the typed 3.5 from joining whatever the score field already holds;
        // the server reports it back as the string "3.5".
        rule.onNode(hasText("Score") and hasSetTextAction()).performTextClearance()
        type("Score", "3.5")
        click("Save")
        awaitTrue { client("teacher").examSubmissions("ex-1").single().total_score == "3.5" }

        click("Back")
        click("Science test")
        click("Delete")
        // Deletion is confirmed both on the server and by the view model dropping its selected
        // exam.
        awaitTrue { "Science test" !in titles("teacher") && vm.selectedExam == null }
    }

    /**
     * Science test starts as a draft that student2 cannot see. Publishing goes through a confirm
     * dialog, whose button is told apart from the screen's own "Publish for students" by having a
     * dialog ancestor.
     */
    @Test fun teacherPublishesADraftAndTheClassSeesIt() {
        openAs("teacher", NavState.Exams)
        await("Draft")
        assertFalse("Science test" in titles("student2"))
        click("Publish for students")
        rule.waitUntil(10_000) { rule.onAllNodes(hasAnyAncestor(isDialog()) and hasText("Publish for students")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasAnyAncestor(isDialog()) and hasText("Publish for students") and hasClickAction()).performClick()
        // Also requires every exam in the teacher's list to be published now.
        awaitTrue { "Science test" in titles("student2") && vm.exams.items.all { it.is_published } }
    }

    /**
     * Picking the Fractions warm-up pack fills the exam with its questions, which the server must
     * return in the pack's order.
     */
    @Test fun teacherCreatesAnExamFromAQuestionPack() {
        openAs("teacher", NavState.Exams)
        click("Create exam")
        await("Fractions warm-up")
        click("7A")
        click("Fractions warm-up")
        click("Save")
        awaitTrue { !vm.editorOpen }
        await("Fractions warm-up")
        val exam = client("student").getExams(User(id = "u-student"), null, 1).first { it.title == "Fractions warm-up" }
        assertEquals(listOf("What is 1/2 + 1/2?", "What is 3/4 of 8?"), client("student").getExam(exam.id).questions.map { it.question_text })
    }
}

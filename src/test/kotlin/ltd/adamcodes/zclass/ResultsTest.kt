/*
 * Checks the results and report card screens for each role. Each test opens the activity at a
 * chosen screen with openAs, waits for known scores, and where needed reads saved scores back
 * through the student's API client. click and gone match text by substring, so a row or chip can
 * be found by part of its label, such as a child's first name. Some tests set up server state
 * through a role's client before the screen opens, so the first load already includes it. A test
 * that switches roles closes the scenario before opening the next one.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.nav.NavState
import ltd.adamcodes.zclass.data.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Results and report cards (jobs 39 and 40) from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ResultsTest : AppTest() {
    /**
     * Waits up to 10 seconds for a clickable node containing text, then taps the first; with
     * several matches, the first in semantics order wins.
     */
    private fun click(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text, substring = true) and hasClickAction())[0].performClick()
    }

    /**
     * Passes once no node contains text; it shows that a filter removed rows, not only that other
     * rows were added.
     */
    private fun gone(text: String) = awaitTrue { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /**
     * Returns the student's report card from the API as subject name to score; single fails unless
     * the student has exactly one card.
     */
    private fun studentCard() = client("student").getMyReportCards(User(id = "u-student")).single().subjects.associate { it.subject_name to it.score }

    @Test fun studentSeesTheirGradesWithExamScoresAndOpensOne() {
        // The exam is started and submitted through the API before the screen opens, so its result
        // is present on the first load.
        client("student").apply { startExamAttempt("ex-1"); submitExam("ex-1", emptyList(), false) }
        openAs("student", NavState.Results)
        await("Math quiz")
        await("17/20")
        click("Mathematics")
        await("Good work")
        await("Midterm")
    }

    @Test fun parentSeesTheChosenChildsGrades() {
        openAs("parent", NavState.Results)
        await("17/20")
        // Choosing another child replaces the list: that child's 15.5/20 shows and the first
        // child's 17/20 goes.
        click("Sina")
        await("15.5/20")
        gone("17/20")
    }

    @Test fun teacherSeesAClassesGrades() {
        openAs("teacher", NavState.Results)
        await("15.5/20")
        await("17/20")
        // The class chip narrows the list to 8B, which drops the 17/20 row.
        click("8B")
        gone("17/20")
    }

    @Test fun teacherEntersScoresThatTheStudentsCardShows() {
        openAs("teacher", NavState.ReportCards)
        click("Term 1 \u00b7 7A")
        await("Sam Student \u00b7 Score / 20")
        // The score field starts empty here, so typing alone gives 18.
        rule.onNode(hasSetTextAction()).performTextInput("18")
        click("Save")
        // Waits on the view model's copy of the session, so the save has come back before the
        // server is read; single throws if the session lists more than one student, and a null
        // anywhere keeps the wait going.
        awaitTrue { vm.selectedSession.value?.students?.single()?.score == 18.0 }
        rule.waitForIdle()
        assertEquals(18.0, studentCard()["Mathematics"])
        // Clearing first makes the field read 25, which is above the maximum of 20 that the
        // message states.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("25")
        click("Save")
        await("Score must be between 0 and 20")
        // The refused save leaves the server's score at 18.
        assertEquals(18.0, studentCard()["Mathematics"])
    }

    @Test fun everyRoleSeesReportCardsByPeriod() {
        // The teacher's client fetches the science result sheet and saves 16.5 for the student on
        // its entry before any screen opens.
        val sheet = client("teacher").getResultDetail("re-class-7a-science")
        client("teacher").saveReportScores(sheet.entry!!.id, listOf("u-student" to 16.5), true)
        openAs("student", NavState.ReportCards)
        await("Term 1")
        await("Average: 16.50 / 20.0")
        await("16.5/20")
        // Closing the scenario ends the activity, so the next openAs starts fresh as another role.
        scenario.close()
        openAs("parent", NavState.ReportCards)
        await("Sina Student")
        await("Average: 16.50 / 20.0")
        scenario.close()
        openAs("admin", NavState.ReportCards)
        // The admin gets the periods read-only but sees the same average.
        await("Periods are read-only here")
        await("Average: 16.50 / 20.0")
    }
}

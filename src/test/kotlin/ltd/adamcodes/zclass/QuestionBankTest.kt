/*
 * Drives the question bank and pack screens through Compose semantics lookups, then checks the
 * outcome by reading server state through per-role API clients or the store. Each test signs in
 * with AppTest's helpers, launches the activity, waits for known text and acts by text: click
 * waits for a clickable node and taps it, and type replaces a field's content. Tests that reach
 * the bank go through openBank, which writes the teacher's allowed_nav into the store before
 * launch so the menu offers the entry. The counts and ids asserted (6, 4 and 2 questions, qb-1 to
 * qb-5, pack-1) are those the server starts with, since nothing in a test creates them.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.school.DataSupplier
import app.ui2.AssignmentViewModel
import ltd.adamcodes.zclass.data.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Question bank and packs (jobs 37 and 38) from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class QuestionBankTest : AppTest() {
    /**
     * Waits up to 30 seconds for at least index + 1 clickable nodes whose whole text equals text,
     * so the indexed lookup below cannot run past the list, then taps that one; with several equal
     * buttons, index 0 is the first in semantics order.
     */
    private fun click(text: String, index: Int = 0) {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().size > index }
        rule.onAllNodes(hasText(text) and hasClickAction())[index].performClick()
    }

    /**
     * Finds the single text-input node whose text or label equals label; onNode fails if none or
     * more than one match.
     */
    private fun type(label: String, text: String) = rule.onNode(hasText(label) and hasSetTextAction()).run {
        // Clearing before typing makes the new value replace the old one: typing 0 over 1 leaves
        // 0, not 10.
        performTextClearance()
        performTextInput(text)
    }

    /** The teacher whom the server's allowed_nav gives the question bank, opening it from the menu. */
    private fun openBank() {
        // Must be set before launch, because the menu offers Question bank only when this user's
        // allowed_nav lists it.
        server.store.user("u-teacher").allowedNav = listOf("home", "questionBank")
        storedSession("teacher")
        launch()
        // Waiting for the user's name makes sure sign-in has finished and the main screen is up
        // before the menu is tapped.
        await("Tom")
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Question bank")
    }

    /** QbChipRowContent labels a subject by its Persian name and a grade by its number. */
    private fun pickMathematicsGrade7() {
        // click compares whole text, so the subject chip must be matched together with its count
        // in brackets.
        click("\u0631\u06cc\u0627\u0636\u06cc (6)")
        click("7")
    }

    /**
     * Each await is a count the list shows after a filter: grade 7 mathematics has 6 questions,
     * the fractions topic has 4 of them, and 2 of those are easy.
     */
    @Test fun teacherFiltersTheBankAndComposesBySubjectGradeTopicAndDifficulty() {
        openBank()
        pickMathematicsGrade7()
        await("6 questions")
        click("fractions (4)")
        await("4 questions")
        click("Easy")
        await("2 questions")
        await("What is 1/2 + 1/2?")
        // Add puts the shown question into the pack, and Compose with one medium and one hard then
        // takes the pack from 1 to 3.
        click("Add")
        await("Pack (1)")
        type("medium", "1")
        type("hard", "1")
        click("Compose")
        await("Pack (3)")
        // With medium set back to 0, the test expects the next compose to report the shortfall
        // message.
        type("medium", "0")
        click("Compose")
        await("Not enough questions match these filters.")
        // Clearing a filter (ViewModelActions' cases 3 and 6) reloads the first page without it.
        click("Any")
        await("4 questions")
        // Tapping the selected topic chip a second time drops the topic, so the count returns to
        // the grade's 6.
        click("fractions (4)")
        await("6 questions")
    }

    /** A total alone goes 30% easy, 20% hard and the rest medium (ViewActionThunk's case 15): 5 gives 2, 1 and 2. */
    @Test fun teacherAutoComposesATotalByTheDefaultDifficultyMix() {
        openBank()
        pickMathematicsGrade7()
        await("6 questions")
        type("Total", "5")
        click("Auto compose")
        await("Pack (5)")
        // Tapping the pack counter opens the pack sheet, where the hard question is listed among
        // the five.
        click("Pack (5)")
        await("What is 2/3 divided by 4/9?")
        // The pack's summary (SheetContentLambda) counts the mix, and its header clears the pack.
        await("Easy 2")
        await("Hard 1")
        click("Remove all")
        await("Pack (0)")
    }

    @Test fun teacherTakesTheirQuestionBackFromTheSchoolAndSharesItAgain() {
        // A lambda, so each call asks the server again; it counts the easy grade 7 mathematics
        // questions the principal sees on page 1.
        val principalSees = { client("principal").questionBank("Mathematics", 7, "easy", null, 1).items.size }
        openBank()
        pickMathematicsGrade7()
        click("Easy")
        await("3 questions")
        // The first Unshare turns into Share once the question is private, and the principal's
        // count drops from 3 to 2.
        click("Unshare")
        await("Share")
        assertEquals(2, principalSees())
        click("Share")
        // Waiting for two Unshare buttons, rather than only for the click, makes sure the share
        // has come back before the principal's count is read.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Unshare")).fetchSemanticsNodes().size == 2 }
        assertEquals(3, principalSees())
    }

    @Test fun deletingAnotherTeachersQuestionIsRefused() {
        storedSession("teacher")
        launch()
        await("Tom")
        // The call that the screen's delete makes (content ActionLambda2's case 20), through the bank's view model.
        val teacher = (DataSupplier(vm, 14)() as AssignmentViewModel).mainViewModel.apiClient
        // assertThrows returns the exception, so its HTTP status can be read; the test expects
        // qb-5 to be refused to this teacher.
        val refused = assertThrows(ApiException::class.java) { teacher.deleteBankItem("qb-5") }
        assertEquals(403, refused.status)
    }

    @Test fun teacherDeletesTheirOwnQuestion() {
        openBank()
        pickMathematicsGrade7()
        // The Hard filter leaves one question, which the final check shows to be qb-4.
        click("Hard")
        await("1 questions")
        await("What is 2/3 divided by 4/9?")
        // The question's difficulty badge (IncidentCardContent), beside the clickable filter chip of the same word.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Hard") and !hasClickAction()).fetchSemanticsNodes().size == 1 }
        // Delete asks for confirmation, and the count falls to 0 only after Yes, delete.
        click("Delete")
        click("Yes, delete")
        await("0 questions")
        // Reads the teacher's bank without a difficulty filter, so qb-4 must be gone from the
        // grade, not just hidden by the Hard filter.
        assertTrue(client("teacher").questionBank("Mathematics", 7, null, null, 1).items.none { it.id == "qb-4" })
    }

    @Test fun teacherPublishesAPackAsAPrivateCopy() {
        openBank()
        // The tab label carries the pack count, so Packs (1) before and Packs (2) after publishing
        // show that one pack was added.
        click("Packs (1)")
        click("Open")
        await("What is 3/4 of 8?")
        click("Publish a private copy")
        click("Packs (2)")
        await("Fractions warm-up (\u06f2)")
        // single fails unless exactly one pack other than pack-1 exists, so the publish made
        // exactly one copy.
        val copy = client("teacher").questionPacks("", false).single { it.id != "pack-1" }
        assertEquals("private", copy.visibility)
        // The copy keeps the questions in order with their points: qb-1 at 1.0, then qb-3 at 2.0.
        assertEquals(listOf("qb-1" to 1.0, "qb-3" to 2.0), client("teacher").questionPack(copy.id).items!!.map { it.id to it.pointsValue })
    }

    @Test fun teacherEditsSavesReopensAndDeletesAPack() {
        openBank()
        click("Packs (1)")
        click("Open")
        await("What is 3/4 of 8?")
        // QuestionCardContent's arrows carry no text: the first enabled one is question 1's down, which swaps the two.
        rule.onAllNodes(isEnabled() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher("no label") { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config })[0].performClick()
        type("Pack title", "Fractions quiz")
        click("Save pack")
        await("Pack saved.")
        val saved = client("teacher").questionPack("pack-1")
        assertEquals("Fractions quiz", saved.title)
        // After the swap the server holds qb-3 first, and each question keeps its own points (2.0
        // and 1.0), so the move changed only the order.
        assertEquals(listOf("qb-3" to 2.0, "qb-1" to 1.0), saved.items!!.map { it.id to it.pointsValue })
        click("Packs (1)")
        await("Fractions quiz")
        click("Open")
        await("What is 3/4 of 8?")
        // Back on the packs list, Delete removes the only pack and the empty-list text shows.
        click("Packs (1)")
        click("Delete")
        await("No packs yet")
        // Confirms the delete reached the server: the teacher has no packs left.
        assertTrue(client("teacher").questionPacks("", false).isEmpty())
        // A new pack saved without a title is refused with the title message.
        click("New pack")
        click("Save pack")
        await("Give the pack a title.")
    }
}

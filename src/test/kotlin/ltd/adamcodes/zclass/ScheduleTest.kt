/*
 * Covers the weekly schedule, school calendar and discipline screens for each role. Each test
 * opens the activity at a screen with openAs, acts by button text, and then checks the server
 * through a role's API client or the activity's view model. The admin tests that write first set
 * the school's subscription to active, and feature switches are written straight into the store
 * partway through a test, so the next load sees them. Lookups that must reach a dialog's button
 * rather than a same-text button behind it add hasAnyAncestor(isDialog()). Calendar dates are
 * compared in the Asia/Tehran zone.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.nav.NavState
import app.ui.formatDate
import java.time.LocalDate
import java.time.ZoneId
import ltd.adamcodes.zclass.data.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Schedule, calendar and discipline (jobs 62 to 66) from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ScheduleTest : AppTest() {
    /** Clicks the button [text], scrolled into view first when [scroll] (a dialog or a fixed column has no scroll). */
    private fun click(text: String, scroll: Boolean = true) {
        // Waits up to 10 seconds for a match, but onNode then needs exactly one clickable node
        // with this text, so two equal buttons fail the lookup.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        val button = rule.onNode(hasText(text) and hasClickAction())
        if (scroll) button.performScrollTo().performClick() else button.performClick()
    }

    /** Whether some node's text contains [text]. */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test fun studentSeesTheOwnWeekOnTheSchoolsWorkDays() {
        openAs("student", NavState.Schedule)
        await("7A \u00b7 Tom Teacher")
        await("Mathematics")
        // Saturday and Wednesday must appear and Thursday must not, so the week follows the
        // school's work days; the absence of 8B shows that only the student's own class is listed.
        assertTrue(shown("Saturday") && shown("Wednesday") && !shown("Thursday"))
        assertTrue(!shown("8B"))
    }

    @Test fun parentSeesTheChosenChildsWeek() {
        openAs("parent", NavState.Schedule)
        await("7A \u00b7 Tom Teacher")
        click("Sina")
        await("8B \u00b7 Tom Teacher")
        // No 7A may remain anywhere, so the first child's week has been fully replaced.
        assertTrue(!shown("7A"))
    }

    @Test fun adminSeesTheChosenClasssWeek() {
        openAs("admin", NavState.Schedule)
        await("7A \u00b7 Tom Teacher")
        click("8B", scroll = false)
        // Waits on the 7A lesson lines rather than on 7A alone, because the 7A class chip stays on
        // screen.
        awaitTrue { !shown("7A \u00b7") }
        assertTrue(shown("8B \u00b7 Tom Teacher"))
    }

    @Test fun jalaliDateOfAKnownDay() {
        // The true flag is expected to give the Jalali form in Persian digits, and false the
        // English Gregorian form.
        assertEquals("\u06f1 \u0641\u0631\u0648\u0631\u062f\u06cc\u0646 \u06f1\u06f4\u06f0\u06f3", formatDate("2024-03-20", true))
        assertEquals("Mar 20, 2024", formatDate("2024-03-20", false))
    }

    @Test fun studentViewsTheMonthsEventsWithoutManaging() {
        openAs("student", NavState.Calendar)
        await("School Calendar")
        await("Science fair")
        // Students get no Add event button.
        assertTrue(rule.onAllNodes(hasText("Add event")).fetchSemanticsNodes().isEmpty())
        // Creating an event through the API is refused too, here with the principal's client and
        // status 403.
        val refused = assertThrows(ApiException::class.java) {
            client("principal").createCalendarEvent("school-1", "2030-01-01", "Trip", "", "event", false)
        }
        assertEquals(403, refused.status)
    }

    @Test fun adminCreatesAndDeletesAnEvent() {
        // The subscription is set active before the screen opens, so the new event can be saved.
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Calendar)
        await("Science fair")
        click("Add event")
        await("Event type")
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Parents evening")
        // Save sits in the dialog, which has no scroll, so it is clicked in place.
        click("Save", scroll = false)
        await("Parents evening")
        // Today moves to the current day, which lists a Delete event button for each of its
        // events: the existing fair and the new event.
        click("Today")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Delete event") and hasClickAction()).fetchSemanticsNodes().size == 2 }
        // The day's events keep the server's order: the seeded fair, then the new one.
        rule.onAllNodes(hasText("Delete event") and hasClickAction())[1].performScrollTo().performClick()
        // The confirmation dialog repeats the Delete event text, so its button is looked up only
        // among the dialog's descendants.
        rule.waitUntil(10_000) { rule.onAllNodes(hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Delete event") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Polls the server until the new event is gone.
        awaitTrue { client("admin").getCalendar().none { it.title == "Parents evening" } }
        // The fair remains and is dated today in the Asia/Tehran zone, which is the day the Today
        // view showed.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Tehran")).toString(), client("admin").getCalendar().single { it.title == "Science fair" }.event_date)
    }

    /** Ticks the class's student [name] in the open discipline form. */
    private fun pickStudent(name: String) {
        // The class chip sits in the form without a scroll; the student list loads before the name
        // is tapped.
        click("7A", scroll = false)
        await(name)
        rule.onNode(hasText(name) and hasClickAction()).performClick()
    }

    @Test fun teacherLogsAnIncidentAndSchedulesAMeetingThatTheParentSees() {
        openAs("teacher", NavState.Discipline)
        await("Late to class")
        click("New incident", scroll = false)
        pickStudent("Sam Student")
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Talking in class")
        click("Save", scroll = false)
        await("Talking in class")
        click("New meeting", scroll = false)
        pickStudent("Sam Student")
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Behaviour talk")
        click("Save", scroll = false)
        val parent = client("parent")
        // Polls the parent's meetings until the new one appears with the parent's status as
        // invited.
        awaitTrue { parent.getMeetings("school-1").any { it.title == "Behaviour talk" && it.my_status == "invited" } }
        // No category was picked in the form, so behavior is the value the form saves by default.
        assertTrue(parent.getDisciplineRecords("school-1").any { it.title == "Talking in class" && it.category == "behavior" })
    }

    @Test fun parentDeclinesTheMeetingAndTheStaffSeeTheAnswer() {
        openAs("parent", NavState.Discipline)
        await("Late to class")
        await("Late arrivals")
        click("Decline")
        await("Declined")
        // The teacher's client sees declined, so the parent's answer reached the server.
        assertEquals("declined", client("teacher").getMeetings("school-1").single { it.id == "meet-1" }.status)
        val refused = assertThrows(ApiException::class.java) {
            // A parent cannot log an incident through the API: the call fails with 403.
            client("parent").createIncident("class-7a", "Noise", listOf("u-student"), "behavior", "low", "2030-01-01T08:00", "", "", false)
        }
        assertEquals(403, refused.status)
    }

    @Test fun adminPlacesALessonInAFreePeriodAndAClashIsRefused() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Schedule)
        click("7A", scroll = false)
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Art")
        // Matches a clickable node containing Period 3; each onNode lookup with it needs exactly
        // one match.
        val period3 = hasText("Period 3", substring = true) and hasClickAction()
        rule.waitUntil(10_000) { rule.onAllNodes(period3).fetchSemanticsNodes().isNotEmpty() }
        // The first tap places the titled lesson, and the wait below holds until period 3's slot
        // shows Art.
        rule.onNode(period3).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(period3 and hasText("Art")).fetchSemanticsNodes().isNotEmpty() }
        // A second tap on the filled period is refused with the clash message.
        rule.onNode(period3).performClick()
        await("The class already has a lesson in this period")
        // The lesson's delete runs CallbackAction case 12 (sessionReloader), and the week reloads without it.
        rule.onNode(hasText("Delete") and hasClickAction() and hasAnyAncestor(period3 and hasText("Art"))).performClick()
        // Waits for the slot to lose the lesson, then checks that the server holds no Art lesson.
        awaitTrue { rule.onAllNodes(period3 and hasText("Art")).fetchSemanticsNodes().isEmpty() }
        assertTrue(client("admin").getSchedule().none { it.lesson_label == "Art" })
    }

    @Test fun adminOpensAProposalAsAPlanWithItsLessons() {
        openAs("admin", NavState.Schedule)
        // A tap on the proposal's card runs CallbackAction case 10 (loadPlanCoroutine, GET /schedule/plans/{id}).
        click("7A: Persian, English in 10 free periods", scroll = false)
        // The plan's lesson line appearing inside a dialog shows that the plan opened.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("7A \u00b7 Persian") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        // onActivity runs on the main thread to read the view model, where the opened plan sits in
        // selectedAttendance.
        scenario.onActivity { assertEquals("plan-class-7a", it.viewModel.selectedAttendance.value?.plan?.id) }
        rule.onNode(hasText("Back") and hasAnyAncestor(isDialog())).performClick()
        // Waits for the dialog to close before the feature is switched off.
        awaitTrue { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        // Once the school turns the proposals off, opening one is refused: the proposals go and no plan opens.
        server.store.setFeature("school-1", "schedule_ai", false)
        click("7A: Persian, English in 10 free periods", scroll = false)
        // The proposals section goes, and selectedAttendance stays null, so no plan was opened.
        awaitTrue { !shown("Schedule proposals") }
        assertTrue(rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
        scenario.onActivity { assertEquals(null, it.viewModel.selectedAttendance.value) }
    }

    @Test fun adminSeesTheComputedProposalsUntilTheFeatureIsTurnedOff() {
        openAs("admin", NavState.Schedule)
        await("7A: Persian, English in 10 free periods")
        server.store.setFeature("school-1", "schedule_ai", false)
        // Navigating to the schedule again reloads it, and the feature that is now off gives the
        // not-enabled message.
        scenario.onActivity { it.viewModel.navigate(NavState.Schedule) }
        await("This feature is not enabled for your school.")
        assertTrue(!shown("Schedule proposals"))
    }
}

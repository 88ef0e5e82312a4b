/*
 * Tests the school setup screens: principals and their rights, academic years with terms and
 * rollover, subjects, the school profile and school settings. Each test prepares the store or a
 * role's API client, opens a screen as a role, acts through the UI, and then reads the outcome
 * from server.store, an API client or the activity's view model. click does not wait, so every tap
 * follows an await or awaitTrue that shows the button is already there. A principal's rights come
 * from grant, which runs before the screen or call that needs them; without the right, an academic
 * year write is refused with 403.
 */
package ltd.adamcodes.zclass

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import ltd.adamcodes.zclass.data.ApiException
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupTest : AppTest() {
    /**
     * Finds the one input node whose text or label equals label; onNode fails if none or several
     * match.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /** Clicks through the semantics action, so a snackbar over the button takes no tap. */
    private fun click(text: String, index: Int = 0) =
        rule.onAllNodes(hasText(text) and hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)

    private fun grant(vararg permissions: String) {
        // Appends to the principal's current rights; orEmpty treats a missing list as empty, and a
        // key already held is added a second time.
        server.store.user("u-principal").principalPermissions = server.store.user("u-principal").principalPermissions.orEmpty() + permissions
    }

    @Test fun principals_adminCreatesOne_whoseMenuFollowsTheRights() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Principals)
        await("Paula Prince")
        click("Add principal")
        field("First name").performTextInput("Nima")
        field("Last name").performTextInput("Deputy")
        field("Email").performTextInput("nima@school")
        click("Grade 8")
        click("communication")
        click("Custom permissions")
        click("Manage question bank")  // the catalog's key "question_bank.manage", by its label
        click("Save")
        await("Enter a valid email like name@school.ir")
        field("Email").performTextInput(".ir")
        click("Save")
        // Polls the store until the new user exists, then reads that user.
        awaitTrue { server.store.users.values.any { it.lastName == "Deputy" } }
        val created = server.store.users.values.first { it.lastName == "Deputy" }
        // Grade 1 was already selected in the form, and the Grade 8 chip added 8.
        assertEquals(listOf("1", "8"), created.principalGrades)
        assertTrue("question_bank.manage" in created.principalPermissions.orEmpty())
        await("Nima Deputy")
        click("Nima Deputy")
        // On the edit form Grade 8 toggles off, and Save stays enabled with only grade 1 left.
        click("Grade 8")
        rule.onNode(hasText("Save") and hasClickAction()).assertIsEnabled()
        click("Save")
        // Polls the grades of the user read from the store until only grade 1 remains.
        awaitTrue { created.principalGrades == listOf("1") }
        // A password is set in the store so the new principal can sign in after the admin logs
        // out.
        server.store.setPassword(created, "deputy-pass-1")
        scenario.onActivity { it.viewModel.logout() }
        signIn(created.username, "deputy-pass-1")
        awaitTrue { vm.user?.username == created.username }
        // The new principal's menu follows the chosen rights: students and announcements can be
        // reached, settings and principals cannot.
        assertTrue(vm.canNavigate(NavState.Students))
        assertTrue(vm.canNavigate(NavState.Announcements))
        assertFalse(vm.canNavigate(NavState.Settings))
        assertFalse(vm.canNavigate(NavState.Principals))
    }

    @Test fun academicYears_createTermsCurrentAndEdit() {
        grant("academic_years.manage")
        openAs("principal", NavState.Academic)
        await("1404-1405 · Current year")
        click("Terms")
        await("1. First term")
        field("Term name").performTextInput("Summer")
        field("Term starts on").performTextInput("2026-06-22")
        field("Term ends on").performTextInput("2026-08-31")
        // The new term is listed third, after the year's two existing terms.
        click("Add term")
        await("3. Summer")
        field("Label").performTextInput("1405-1406")
        field("Starts on (yyyy-mm-dd)").performTextInput("2026-09-23")
        field("Ends on (yyyy-mm-dd)").performTextInput("2026-09-01")
        click("Save year")
        // An end date before the start date is refused with the date-order message.
        await("The start must be a date before the end")
        field("Label").performTextInput("1405-1406")
        field("Starts on (yyyy-mm-dd)").performTextInput("2026-09-23")
        field("Ends on (yyyy-mm-dd)").performTextInput("2027-06-21")
        click("Save year")
        await("1405-1406")
        click("Make current")
        await("1405-1406 · Current year")
        // Index 1 is the second Edit button; the await that follows shows that the year it opens
        // is the current one.
        click("Edit", 1)
        field("Label").performTextReplacement("1405-06")
        click("Save year")
        await("1405-06 · Current year")
        // Renaming the current year also updates the school profile's year label.
        assertEquals("1405-06", server.store.schools.getValue("school-1").profile["current_academic_year_label"])
    }

    @Test fun rollover_promotesStudentsIntoTheNewYear() {
        grant("academic_years.manage", "rollover.manage")
        val principal = client("principal")
        // The next year is created through the API and not marked current; the rollover makes it
        // current.
        val next = principal.createAcademicYear("school-1", "1405-1406", "2026-09-23", "2027-06-21", false)
        openAs("principal", NavState.Academic)
        await("1405-1406")
        click("Roll over")
        click("Confirm rollover")
        // Two students are promoted, and they end in grades 8 and 9.
        await("Promoted: 2")
        assertEquals("8", server.store.user("u-student").grade)
        assertEquals("9", server.store.user("u-student2").grade)
        assertEquals(next.id, principal.getCurrentAcademicYear("school-1")?.id)
        await("1405-1406 · Current year")
    }

    @Test fun academicWrites_refusedWithoutTheRight() {
        val principal = client("principal")
        // runCatching keeps the thrown error; a call that succeeded would leave null, and the cast
        // would then fail the test.
        val error = runCatching { principal.createAcademicYear("school-1", "x", "2026-09-23", "2027-06-21", false) }.exceptionOrNull() as ApiException
        assertEquals(403, error.status)
    }

    @Test fun subjects_adminAddsAndRemoves() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Settings)
        await("Mathematics")
        field("New subject").performTextInput("Art")
        click("Add subject")
        await("Remove Art")
        click("Remove Mathematics")
        awaitTrue { rule.onAllNodes(hasText("Remove Mathematics")).fetchSemanticsNodes().isEmpty() }
        // The removed subject leaves the store and the added one comes last, with the others
        // keeping their order.
        assertEquals(listOf("Science", "Persian", "English", "Art"), server.store.subjects.values.map { it.name })
    }

    @Test fun schoolProfile_everyoneSees_adminEdits() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.School)
        await("Academic year: 1404-1405")
        field("Phone").performTextInput("021-5555")
        field("Working hours").performTextInput("7:30-14:00")
        click("Save")
        // Waits until the view model's school holds the saved phone before the store is checked.
        awaitTrue { vm.school?.phone == "021-5555" }
        assertEquals("7:30-14:00", server.store.schools.getValue("school-1").profile["working_hours"])
        // Another role reads the same profile through the API.
        val student = client("student").getSchool("school-1")
        assertEquals("021-5555", student.phone)
    }

    @Test fun schoolProfile_unpaidAdminWriteRefused() {
        openAs("admin", NavState.School)
        await("Working hours")
        field("Phone").performTextInput("021-5555")
        click("Save")
        await("Payment is not available yet.")
        // Without an active subscription the save is refused, and the store's profile keeps no
        // phone.
        assertEquals(null, server.store.schools.getValue("school-1").profile["phone"])
    }

    @Test fun settings_principalWithRightChangesThem_andTheyStay() {
        grant("settings.manage")
        openAs("principal", NavState.Settings)
        await("Call repeats (0-5)")
        // Edits start only after the settings load has finished.
        awaitTrue { !vm.refreshing }
        // 9 is outside 0 to 5, so Save is disabled; 3 is inside the range and is saved.
        field("Call repeats (0-5)").performTextReplacement("9")
        rule.onNode(hasText("Save") and hasClickAction()).assertIsNotEnabled()
        field("Call repeats (0-5)").performTextReplacement("3")
        click("Save")
        awaitTrue { vm.schoolSettingsState.value?.absence_call_repeat == 3 }
        val kept = client("principal").schoolSettings("school-1")
        assertEquals(3, kept.school!!.absence_call_repeat)
        // The value is kept in the school's settings JSON as a number.
        assertEquals(3, server.store.schools.getValue("school-1").settings!!["absence_call_repeat"]!!.jsonPrimitive.int)
    }

    @Test fun settings_aTeacherWithoutTheRightIsLeftWithNoSpinner() {
        // Opens at the teacher's default screen first and waits for that load to end.
        openAs("teacher")
        awaitTrue { !vm.refreshing }
        rule.waitForIdle()
        // Navigation runs on the activity; the teacher lacks the right, so the test checks only
        // that refreshing becomes false again rather than staying on.
        scenario.onActivity { it.viewModel.navigate(NavState.Settings) }
        awaitTrue { !vm.refreshing }
    }

    @Test fun settings_principalSavesTheSchoolDefaults() {
        grant("settings.manage")
        openAs("principal", NavState.Settings)
        await("Online class length (minutes)")
        awaitTrue { !vm.refreshing }
        // Milestone percent is left empty and is saved as null, which gives the expected list 10,
        // null, 20, 55.
        field("Library points").performTextInput("10")
        field("Leaderboard limit").performTextInput("20")
        field("Online class length (minutes)").performTextInput("55")
        click("Save settings")
        awaitTrue { vm.schoolSettingsState.value?.online_class_default_duration_minutes == 55 }
        val kept = client("principal").schoolSettings("school-1").school!!
        assertEquals(listOf(10, null, 20, 55), listOf(kept.library_default_points, kept.library_points_milestone_percent, kept.leaderboard_default_limit, kept.online_class_default_duration_minutes))
    }
}

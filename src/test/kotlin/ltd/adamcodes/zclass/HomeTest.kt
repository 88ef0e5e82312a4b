/*
 * Checks what each role's home screen shows. It reads the composed text, and reads the view model
 * or stored session where a value is not shown. Entries low on the home list are reached with
 * awaitBelow, which keeps trying to scroll the list to the text. Further tests cover the worded
 * status message after a profile save, the system notification for a live class, and the order in
 * which back closes an open item and then returns through earlier screens.
 */
package ltd.adamcodes.zclass

import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import app.school.SessionNotifier
import ltd.adamcodes.zclass.data.WeeklyLesson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The role homes, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /** Waits for [text] further down the home's list, scrolling to it. */
    private fun awaitBelow(text: String) = rule.waitUntil(10_000) {
        // performScrollToNode throws while no matching node exists yet, so runCatching turns each
        // failure into another poll, for up to 10 seconds.
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    /** The shell words the view model's status keys (statusMessageCoroutine): a saved profile says so, not "ok-profile". */
    @Test fun statusKeysShowWorded() {
        openAs("teacher", NavState.Profile)
        await("Edit profile")
        // The first editable field on the profile screen is taken as the name.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Tim Tutor")
        rule.onNode(hasText("Save profile") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        await("Profile saved.")
        assertTrue(rule.onAllNodes(hasText("ok-profile")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun studentHomeShowsHeaderAndTodaysLessons() {
        openAs("student")
        await("Sam")
        await("Grade 7")
        // Each lesson is start–end and subject, and lessons are joined with a middle dot.
        await("08:00–08:45 Mathematics · 09:00–09:45 Science")
        awaitBelow("To do")
        awaitBelow("Your points")
    }

    @Test fun parentHomeFollowsTheChosenChild() {
        openAs("parent")
        await("Pia")
        await("Grade 7")
        rule.onNodeWithText("Sina").performClick()
        await("Grade 8")
        // The home's wording follows the picked child and uses a typographic apostrophe.
        awaitBelow("See Sina\u2019s homework")
        awaitTrue { vm.lessonsState().items.isNotEmpty() }
        // Every loaded lesson must belong to the chosen child's class, 8B.
        assertTrue(vm.lessonsState().items.all { (it as WeeklyLesson).class_id == "class-8b" })
    }

    @Test fun teacherHomeShowsTheDaysClasses() {
        openAs("teacher")
        await("Tom")
        await("08:00–08:45 Mathematics · 08:00–08:45 Mathematics")
        awaitBelow("Plant cells")
        awaitBelow("Fractions worksheet")
    }

    @Test fun managerHomeShowsTheSchoolsStatsAndWhatNeedsAttention() {
        openAs("principal")
        await("Paula")
        await("2 Classes")
        awaitBelow("classes are live now")
        awaitBelow("Subscription needs attention (pending_payment).")
        awaitBelow("SMS credits are running low.")
        awaitBelow("Student seats are full.")
        awaitBelow("Active teachers: 1 / 1")
        // Manager stats are also cached in the session store, which must reach 2 students, while
        // the view model holds 1 teacher.
        awaitTrue { session.getCachedManagerStats()?.students == 2 }
        assertEquals(1, vm.managerStats?.teachers)
    }

    @Test fun roleHomeAnnouncesTheLiveClass() {
        // Cleared first so ids recorded by an earlier test in the same JVM do not carry over into
        // this one.
        SessionNotifier.notifiedIds.clear()
        openAs("student")
        awaitTrue {
            // The notification is matched on the title and text keys of its extras.
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.extras.getString("android.title") == "Algebra live" && it.extras.getString("android.text") == "Live" }
        }
    }

    /** Back (ScreenNavigationActions case 25) closes the open announcement first, then walks back through the screens visited. */
    @Test fun backClosesTheOpenItemThenGoesBack() {
        openAs("student", NavState.Exams)
        scenario.onActivity { it.viewModel.navigate(NavState.Announcements) }
        await("Welcome back")
        rule.onNode(hasText("Welcome back") and hasClickAction()).performClick()
        awaitTrue { vm.selectedAnnouncement != null }
        // The back press goes through the activity's OnBackPressedDispatcher, as a system back
        // would.
        fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        back()
        awaitTrue { vm.selectedAnnouncement == null }
        // The first back only closes the announcement; the destination stays Announcements.
        assertEquals(NavState.Announcements, vm.currentDestination)
        back()
        // The screens visited were Home, Exams and then Announcements, so the next two backs
        // return to Exams and then Home.
        awaitTrue { vm.currentDestination == NavState.Exams }
        back()
        awaitTrue { vm.currentDestination == NavState.Home }
    }
}

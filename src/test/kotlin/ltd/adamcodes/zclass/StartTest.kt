/*
 * End-to-end Robolectric tests of MainActivity and its helpers, each against a fresh SchoolServer.
 * A test seeds server or SessionStore state, launches the activity through ActivityScenario and
 * drives the Compose UI by its visible English text. It then checks the view model, the periodic
 * inbox work in WorkManager, the posted notifications or the server's store. startServer sets the
 * base-URL property and the locale before any launch. stop closes the scenario, when one was
 * launched, before it stops the server and clears the property.
 */
package ltd.adamcodes.zclass

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import app.nav.NavState
import app.nav.navDestinationsFor
import app.school.SessionNotifier
import app.school.ViewState
import com.google.firebase.messaging.RemoteMessage
import java.time.OffsetDateTime
import ltd.adamcodes.zclass.data.InboxScheduler
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SessionStore
import ltd.adamcodes.zclass.data.ZClassMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SchoolServer

/** The start's jobs, from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The empty rule launches nothing itself; it finds the Compose content of whatever activity
     * the scenario starts.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: SchoolServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var app: Application
    private lateinit var session: SessionStore

    @Before fun startServer() {
        app = ApplicationProvider.getApplicationContext()
        // The view-model factory keeps the first test's Application in a static; a device has only one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        session = SessionStore(app)
        // What androidx.startup's provider does on a device; Robolectric starts no providers.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        server = SchoolServer.start()
        System.setProperty(SchoolApiClient.BASE_URL_PROPERTY, server.baseUrl)
        // Sets English so that the text lookups match. A test that needs another locale overrides
        // it afterwards, as the Persian-layout test does.
        session.setLocale("en")
    }

    @After fun stop() {
        // Some tests, such as the inbox pull and live reminder tests, never launch the activity,
        // so the scenario may be unset here.
        if (::scenario.isInitialized) scenario.close()
        server.stop()
        System.clearProperty(SchoolApiClient.BASE_URL_PROPERTY)
    }

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
    }

    private fun activity(): MainActivity {
        lateinit var found: MainActivity
        // onActivity runs the block on the main thread before it returns, so found is assigned by
        // the time it is read.
        scenario.onActivity { found = it }
        return found
    }

    /**
     * Uses substring matching, so await("2") is satisfied by any text that contains a 2.
     */
    private fun await(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun awaitTrue(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Runs the tasks queued on Robolectric's main looper before each check, so state that
        // posted work changes becomes visible to condition.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun signIn(username: String, password: String = "pass1234") {
        await("User name or email")
        rule.onNodeWithText("User name or email").performTextInput(username)
        rule.onNodeWithText("Password").performTextInput(password)
        // Filters for clickability so that onNode matches only the button, since it throws when
        // more than one node matches.
        rule.onNode(hasText("Sign in") and androidx.compose.ui.test.hasClickAction()).performClick()
    }

    private fun periodicInboxWork() =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("zclass-inbox-periodic").get().single().state

    /** Signs in as [username] before the start, as a previous run of the app would have. */
    private fun storedSession(username: String) {
        // No token and a no-op logout callback, so this client signs in unauthenticated and
        // touches only the session written below.
        val client = SchoolApiClient(server.baseUrl, { null }, {})
        val login = client.login(username, "pass1234")
        session.setToken(login.token)
        session.setCachedUser(login.user)
    }

    @Test fun launchShowsSignInInTheKeptLanguage() {
        session.setLocale("fa")
        launch()
        // Waits for the Persian-locale text given here as escapes, which shows that the stored
        // "fa" locale was applied at launch.
        await("\u0648\u0631\u0648\u062f")
        // The "fa" locale lays the screen out right to left. Clicking English must switch the text
        // and store "en".
        assertEquals(LayoutDirection.Rtl, rule.onNodeWithText("English").fetchSemanticsNode().layoutInfo.layoutDirection)
        rule.onNodeWithText("English").performClick()
        await("Sign in")
        assertEquals("en", session.getLocale())
    }

    @Test fun forcedUpdateShowsDialog() {
        // Raising both the minimum and the latest version to 2 must block the app with the
        // forced-update dialog naming version 2.
        server.store.minVersion = 2
        server.store.latestVersion = 2
        launch()
        await("Update required")
        rule.onNodeWithText("Install the new version 2 to continue.").assertExists()
    }

    @Test fun optionalUpdateLeavesTheAppUsable() {
        // Only the latest version is raised and the minimum is left alone, so sign-in still works
        // and no forced dialog appears.
        server.store.latestVersion = 2
        launch()
        signIn("teacher")
        await("Tom")
        assertTrue(rule.onAllNodes(hasText("Update required")).fetchSemanticsNodes().isEmpty())
    }

    @Test fun teacherSignsInAndSeesTheTeacherMenu() {
        launch()
        signIn("teacher")
        await("Tom")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Home").assertExists()
        val vm = activity().viewModel
        assertEquals(ViewState.Ready, vm.screenState)
        // navDestinationsFor builds the menu from the tenant type, allowed_nav and role. The !!
        // assertions throw if sign-in left no user or role.
        val menu = navDestinationsFor(vm.user!!.tenant_type, vm.user!!.allowed_nav, vm.role!!)
        assertTrue(NavState.Homework in menu)
        assertFalse(NavState.Principals in menu)
        // More has no screen of its own: reaching it leads back Home.
        scenario.onActivity { it.viewModel.navigate(NavState.More) }
        awaitTrue { vm.currentDestination == NavState.Home }
    }

    @Test fun principalMenuFollowsPermissions() {
        // Writing the token and user before launch makes the activity restore the session without
        // showing the sign-in form.
        storedSession("principal")
        launch()
        await("Demo School")
        val vm = activity().viewModel
        // These expectations follow the principal's permissions in the server store, as the
        // trailing notes say.
        assertTrue(vm.canNavigate(NavState.Announcements))   // announcements.read
        assertTrue(vm.canNavigate(NavState.Attendance))      // attendance.manage implies read
        assertFalse(vm.canNavigate(NavState.Fees))
        assertFalse(vm.canNavigate(NavState.Principals))
    }

    @Test fun wrongPasswordShowsTheError() {
        launch()
        signIn("teacher", "wrong")
        await("Invalid username or password")
        assertEquals(ViewState.Login, activity().viewModel.screenState)
    }

    @Test fun storedSessionIsRestoredAndExpiredOneEnds() {
        storedSession("student")
        launch()
        await("Sam")
        // A restored session must have the periodic inbox work enqueued.
        assertEquals(WorkInfo.State.ENQUEUED, periodicInboxWork())
        // Back in the foreground, the user is fetched again.
        server.store.user("u-student").firstName = "Sara"
        // Going to CREATED and back to RESUMED takes the activity to the background and back,
        // which must fetch the user again and show the new first name.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        await("Sara")
        scenario.close()

        // Replaces the stored token while no activity runs. The next launch must then end the
        // session.
        session.setToken("expired.token.value")
        launch()
        await("Your session has ended")
    }

    @Test fun signOutClearsTheSession() {
        launch()
        signIn("parent")
        await("Pia")
        rule.onNodeWithContentDescription("Menu").performClick()
        // performScrollTo brings the entry into view first, because a click needs the node to be
        // visible.
        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        await("User name or email")
        assertEquals(null, session.getToken())
        assertEquals(null, session.getCachedUser())
        // Signing out must remove both stored values and cancel the unique periodic work.
        assertEquals(WorkInfo.State.CANCELLED, periodicInboxWork())
    }

    @Test fun pushTokenIsRegisteredAndPushIsShown() {
        launch()
        signIn("teacher")
        await("Tom")
        // Builds the messaging service directly, so the test calls its callbacks itself instead of
        // waiting for a real push.
        val service = Robolectric.buildService(ZClassMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // Token registration happens asynchronously, so the test polls the server's device list
        // for u-teacher until a pair starts with the token.
        awaitTrue { server.store.devices["u-teacher"].orEmpty().any { it.first == "fcm-token-1" } }

        // A data-only message; its type and id decide where tapping the notification leads.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("type" to "homework", "id" to "hw-9", "title" to "Homework", "body" to "Due tomorrow")).build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString("android.title") == "Homework" }
        // The content intent carries the type and id extras, the same keys that
        // notificationIntentOpensItsTarget sends to MainActivity.
        val extras = shadowOf(posted.contentIntent).savedIntent.extras!!
        assertEquals("homework", extras.getString("type"))
        assertEquals("hw-9", extras.getString("id"))
    }

    @Test fun inboxPullPostsOnlyNewItems() {
        storedSession("student")
        // The student starts with one inbox item. Passing false posts nothing, because only one
        // notification exists at the end. The second pull posts the new item, and the third finds
        // nothing newer.
        assertEquals(1, InboxScheduler.pull(app, false))   // the first pull only sets the cursor
        server.store.notify("u-student", "Exam", "Results are out", "exam", "ex-1")
        assertEquals(1, InboxScheduler.pull(app, true))
        assertEquals(0, InboxScheduler.pull(app, true))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Exam", posted.extras.getString("android.title"))
    }

    @Test fun notificationIntentOpensItsTarget() {
        storedSession("teacher")
        // Before the session is ready the target waits in the view model.
        launch(Intent(app, MainActivity::class.java).putExtra("type", "homework").putExtra("id", "hw-2"))
        val vm = activity().viewModel
        // The deep link only takes effect once the state is Ready, so all three conditions are
        // polled together.
        awaitTrue { vm.screenState == ViewState.Ready && vm.currentDestination == NavState.Homework && vm.selectedHomework?.id == "hw-2" }

        // Later links go through handleIntent on the running activity. Each type must open its own
        // destination with the item selected.
        scenario.onActivity { it.handleIntent(Intent(app, MainActivity::class.java).putExtra("type", "message").putExtra("id", "thread-class-7a")) }
        awaitTrue { vm.currentDestination == NavState.Messages && vm.selectedThread?.id == "thread-class-7a" }

        scenario.onActivity { it.handleIntent(Intent(app, MainActivity::class.java).putExtra("type", "live").putExtra("id", "oc-1")) }
        // The as? cast yields null unless the selection is a JoinResponse, which makes the
        // condition false.
        awaitTrue { vm.currentDestination == NavState.Online && (vm.selectedOnlineClass as? ltd.adamcodes.zclass.data.JoinResponse)?.session?.id == "oc-1" }

        scenario.onActivity { it.handleIntent(Intent(app, MainActivity::class.java).putExtra("type", "announcement").putExtra("id", "ann-1")) }
        awaitTrue { vm.currentDestination == NavState.Announcements && vm.selectedAnnouncement?.id == "ann-1" }
    }

    @Test fun bellShowsUnreadCountAndList() {
        storedSession("teacher")
        server.store.notify("u-teacher", "Staff meeting", "At noon", "general", null)
        launch()
        await("Tom")
        // Unread count 2 is the teacher's Welcome item plus the staff meeting just sent. Opening
        // one item drops the count to 1.
        await("2")
        rule.onNodeWithContentDescription("Notifications").performClick()
        await("Staff meeting")
        rule.onNodeWithText("Staff meeting").performClick()
        awaitTrue { activity().viewModel.unreadCount == 1 }
        rule.onNodeWithContentDescription("Notifications").performClick()
        await("Welcome")
        // The dismiss buttons follow list order. Removing the second row leaves only the staff
        // meeting on the server, which shows that row was Welcome.
        rule.onAllNodesWithContentDescription("Dismiss")[1].performClick()
        // Reads the token on each call, so the check sees the same account as the app.
        val client = SchoolApiClient(server.baseUrl, { session.getToken() }, {})
        awaitTrue { client.listNotifications().map { it.title } == listOf("Staff meeting") }
    }

    @Test fun liveClassReminderIsPostedOnce() {
        SessionNotifier.notifiedIds.clear()   // kept per process: a home opened by an earlier test may have announced oc-1
        // Starts ten minutes from now with status scheduled, so the reminder must use the
        // starts-soon text.
        val soon = OnlineClassSession(id = "oc-1", title = "Maths live", starts_at = OffsetDateTime.now().plusMinutes(10).toString(), status = "scheduled")
        SessionNotifier.notifyLiveSessions(app, listOf(soon), "Live now", "Starts soon")
        // A second call with the same id must post nothing, because notifiedIds already holds
        // oc-1. single() checks that there is exactly one notification.
        SessionNotifier.notifyLiveSessions(app, listOf(soon), "Live now", "Starts soon")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Starts soon", posted.extras.getString("android.text"))
    }
}

package ltd.adamcodes.zclass

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import app.nav.NavState
import app.school.MainViewModel
import app.school.ViewState
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SessionStore
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import standin.SchoolServer

/** What every area's test shares: the stand-in server on a free port and MainActivity started against it. */
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    protected lateinit var server: SchoolServer
    protected lateinit var scenario: ActivityScenario<MainActivity>
    protected lateinit var app: Application
    protected lateinit var session: SessionStore

    @Before fun startServer() {
        app = ApplicationProvider.getApplicationContext()
        // The view-model factory keeps the first test's Application in a static; a device has only one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the first test's cache folder in a static too; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        session = SessionStore(app)
        // What androidx.startup's provider does on a device; Robolectric starts no providers.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        server = SchoolServer.start()
        System.setProperty(SchoolApiClient.BASE_URL_PROPERTY, server.baseUrl)
        session.setLocale("en")
    }

    @After fun stopServer() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
        System.clearProperty(SchoolApiClient.BASE_URL_PROPERTY)
    }

    protected fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
    }

    protected fun activity(): MainActivity {
        lateinit var found: MainActivity
        scenario.onActivity { found = it }
        return found
    }

    protected val vm: MainViewModel get() = activity().viewModel

    protected fun await(text: String, timeoutMs: Long = 30_000) = rule.waitUntil(timeoutMs) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    protected fun awaitTrue(timeoutMs: Long = 30_000, condition: () -> Boolean) = rule.waitUntil(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** The next activity the app starts to view something (another app opening a link or file). */
    protected fun nextView(): Intent {
        var next: Intent? = null
        awaitTrue { next = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; next != null }
        return next!!
    }

    /** Signs in through the sign-in screen. */
    protected fun signIn(username: String, password: String = "pass1234") {
        await("User name or email")
        rule.onNodeWithText("User name or email").performTextInput(username)
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNode(hasText("Sign in") and hasClickAction()).performClick()
    }

    /** A client signed in as [username], for the other side of a job or for checking the server. */
    protected fun client(username: String): SchoolApiClient {
        var token: String? = null
        val client = SchoolApiClient(server.baseUrl, { token }, {})
        token = client.login(username, "pass1234").token
        return client
    }

    /** Signs in as [username] before the start, as a previous run of the app would have. */
    protected fun storedSession(username: String) {
        val login = SchoolApiClient(server.baseUrl, { null }, {}).login(username, "pass1234")
        session.setToken(login.token)
        session.setCachedUser(login.user)
    }

    /** Starts the app signed in as [username] and opens [state] once the session is ready. */
    protected fun openAs(username: String, state: NavState = NavState.Home) {
        storedSession(username)
        launch()
        awaitTrue { vm.screenState == ViewState.Ready }
        scenario.onActivity { it.viewModel.navigate(state) }
        awaitTrue { vm.currentDestination == state }
    }
}

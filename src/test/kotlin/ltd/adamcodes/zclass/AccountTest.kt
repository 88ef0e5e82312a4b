/*
 * Drives the account screens end to end against a local test server, through the Compose UI and
 * direct API clients. Each test opens the app as a seeded user, types into editable fields and
 * clicks buttons, then checks both the view model's user and the server's store. The flows covered
 * are phone verification, password recovery and change, forced password change, session
 * revocation, profile and user name edits, and avatar upload. Each step that depends on a server
 * answer waits for visible text or polls a condition, instead of asserting right away.
 */
package ltd.adamcodes.zclass

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import app.school.ViewState
import app.ui.form.countries
import java.time.Instant
import ltd.adamcodes.zclass.data.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    /**
     * Equals the default "+98" dial code followed by the national digits typed into the phone
     * field, "9121234567". The store's codes are looked up by this full number.
     */
    private val phone = "+989121234567"

    /**
     * Index counts every node with a set-text action, in semantics tree order, so the indices used
     * below depend on how many editable fields sit above the target on each screen.
     */
    private fun field(index: Int): SemanticsNodeInteraction = rule.onAllNodes(hasSetTextAction())[index]

    /** Clicks through the semantics action, so a snackbar over the button takes no tap. */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * The block must throw an ApiException. If it returns normally, the null result fails the
     * cast, so the test errors instead of passing silently.
     */
    private fun failure(block: () -> Unit): ApiException = runCatching(block).exceptionOrNull() as ApiException

    /**
     * Sends a wrong code first, so the test covers the error path before the right code, read
     * straight from the server store, completes verification.
     */
    @Test fun phoneVerification_wrongCodeShowsError_rightCodeVerifies() {
        openAs("teacher", NavState.Profile)
        await("Verify mobile")
        field(3).performTextInput("9121234567")
        click("Send code")
        // Polls until the server has stored a code for this number. The code is only known after
        // the send request reaches the server.
        awaitTrue { server.store.lastCode(phone) != null }
        await("Resend in")
        field(4).performTextInput("000000x")
        click("Verify")
        await("The code is wrong or has expired")
        field(4).performTextReplacement(server.store.lastCode(phone)!!)
        click("Verify")
        awaitTrue { vm.user?.phone_verified_at != null }
        assertEquals(phone, vm.user?.phone)
        assertNotNull(server.store.user("u-teacher").phoneVerifiedAt)
    }

    /**
     * Picks India, whose row is off screen, from the country list. The stored code key must join
     * India's dial code with the digits just as typed.
     */
    @Test fun phoneVerification_aCountryFarDownTheListKeepsNationalDigitsLikeItsDialCode() {
        openAs("teacher", NavState.Profile)
        await("Verify mobile")
        click("+98")
        // Finds the scrollable list by its "Iran" row and scrolls it to India's index in
        // countries. Without the scroll, click("India") would find no node.
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Iran"))).performScrollToIndex(countries.indexOfFirst { it.iso == "IN" })
        click("India")
        field(3).performTextInput("9198765432")
        click("Send code")
        awaitTrue { server.store.lastCode("+919198765432") != null }
    }

    @Test fun recoverAccount_fromSignIn_setsNewPassword() {
        // Marks the teacher's phone as this number and already verified. Recovery is driven by
        // that phone number.
        server.store.user("u-teacher").apply { this.phone = this@AccountTest.phone; phoneVerifiedAt = Instant.now() }
        launch()
        await("Recover account")
        click("Recover account")
        rule.onNode(hasSetTextAction()).performTextInput("9121234567")
        click("Send code")
        await("Enter the 6-digit code")
        rule.onNode(hasSetTextAction()).performTextInput(server.store.lastCode(phone)!!)
        click("Verify")
        await("New password must be at least 8 characters.")
        rule.onNode(hasSetTextAction()).performTextInput("fresh-pass-1")
        click("Save password")
        await("Password saved. Sign in with it.")
        // Once the password is reset, the credentials that client("teacher") uses are refused with
        // invalid_credentials.
        assertEquals("invalid_credentials", failure { client("teacher") }.code)
        signIn("teacher", "fresh-pass-1")
        awaitTrue { vm.screenState == ViewState.Ready }
    }

    @Test fun recovery_refusesWithoutConfirmedCode_andWrongCode() {
        server.store.user("u-parent").apply { this.phone = this@AccountTest.phone; phoneVerifiedAt = Instant.now() }
        // An unauthenticated client built with lambdas that return null and do nothing. It calls
        // resetPassword directly, without going through the UI.
        val anonymous = ltd.adamcodes.zclass.data.SchoolApiClient(server.baseUrl, { null }, {})
        // Before any code is confirmed, the server refuses the reset outright.
        assertEquals("phone_not_verified", failure { anonymous.resetPassword(phone, "fresh-pass-1") }.code)
        launch()
        click("Recover account")
        rule.onNode(hasSetTextAction()).performTextInput("9121234567")
        click("Send code")
        await("Enter the 6-digit code")
        rule.onNode(hasSetTextAction()).performTextInput("999999x")
        click("Verify")
        await("The code is wrong or has expired")
        // A wrong code still leaves the reset locked, with the same error as before any attempt.
        assertEquals("phone_not_verified", failure { anonymous.resetPassword(phone, "fresh-pass-1") }.code)
    }

    @Test fun changePassword_checksOldOne() {
        openAs("teacher", NavState.Profile)
        await("Change password")
        field(4).performTextInput("wrong-one")
        field(5).performTextInput("brand-new-9")
        click("Save password")
        await("The current password is wrong")
        field(4).performTextReplacement("pass1234")
        click("Save password")
        // Polls a fresh login with the new password until it succeeds, because the save runs
        // asynchronously.
        awaitTrue { runCatching { SchoolApiClientLogin("teacher", "brand-new-9") }.isSuccess }
    }

    @Test fun mustChangePassword_holdsTheUserOnTheFormUntilChanged() {
        // Setting the flag in the store makes the app show the forced-change form on open.
        server.store.user("u-student").mustChangePassword = true
        openAs("student")
        await("Change your password before you go on.")
        field(0).performTextInput("pass1234")
        field(1).performTextInput("student-new-1")
        click("Save password")
        await("Grade 7")   // the home
        // The prompt text must be gone from the tree, not just scrolled away, and the server must
        // have cleared the flag.
        assertTrue(rule.onAllNodes(hasText("Change your password before you go on.")).fetchSemanticsNodes().isEmpty())
        assertTrue(!server.store.user("u-student").mustChangePassword)
    }

    @Test fun sessions_listEndOthersAndEndedTokenSignsOut() {
        // Opens a second session for the same user, so "End all other sessions" has something to
        // revoke.
        val other = client("teacher")
        openAs("teacher", NavState.Profile)
        await("This device")
        await("End all other sessions")
        // The number of per-session "End" buttons is fixed at two for the sessions open at this
        // point.
        assertEquals(2, rule.onAllNodes(hasText("End") and hasClickAction()).fetchSemanticsNodes().size)
        click("End all other sessions")
        // Polls until the revoked token fails. The next line then pins that failure to HTTP status
        // 401.
        awaitTrue { runCatching { other.getMe() }.isFailure }
        assertEquals(401, failure { other.getMe() }.status)
        // Another device ends this one: its token is refused and the app signs out.
        val third = client("teacher")
        // Relies on the app's session being the first non-current one left for this user, because
        // the earlier session was already revoked.
        val mine = third.listSessions().sessions.first { !it.current }
        third.revokeSession(mine.id)
        // Triggers a request that uses the now revoked token. The app is expected to respond by
        // clearing the stored token.
        scenario.onActivity { it.viewModel.startUnreadSync() }
        awaitTrue { session.getToken() == null }
    }

    @Test fun profile_editsNameAndUserName_takenNameRefused() {
        openAs("teacher", NavState.Profile)
        await("Edit profile")
        field(0).performTextReplacement("Tim Tutor")
        click("Save profile")
        awaitTrue { vm.user?.displayName == "Tim Tutor" }
        // The server stores the last word of the entered display name as lastName.
        assertEquals("Tutor", server.store.user("u-teacher").lastName)
        // Tries a user name that another account already holds, so the save is refused before the
        // valid name is saved.
        field(2).performTextReplacement("student")
        click("Save user name")
        await("This user name is already taken")
        field(2).performTextReplacement("tim.tutor")
        click("Save user name")
        awaitTrue { vm.user?.username == "tim.tutor" }
        assertEquals("tim.tutor", server.store.user("u-teacher").username)
    }

    @Test fun avatar_uploadedPhotoAndCreatedCharacterBecomeTheAvatar() {
        openAs("parent", NavState.Profile)
        await("Create character")
        // Uploads bytes through the view model directly, bypassing the image picker. The server
        // records the file with the "avatar" purpose.
        scenario.onActivity { it.viewModel.uploadAvatar(byteArrayOf(1, 2, 3), "image/png") }
        awaitTrue { vm.user?.avatar_url != null }
        assertEquals("avatar", server.store.files[vm.user!!.avatar_url]!!.purpose)
        click("Create character")
        lateinit var web: WebView
        awaitTrue { findWebView()?.also { web = it } != null }
        // Checks that the bundled page calls onAvatar, the same bridge method invoked by
        // reflection below.
        assertTrue(app.assets.open("minab-avatar-creator/index.html").readBytes().decodeToString().contains("onAvatar"))
        // The shadow returns the interface registered under "AvatarBridge" as a plain object. Its
        // method is therefore found and called by reflection.
        val bridge = shadowOf(web).getJavascriptInterface("AvatarBridge")
        val first = vm.user!!.avatar_url
        // Builds a PNG data URL from four known bytes with NO_WRAP, so the stored file can be
        // compared byte for byte.
        val png = "data:image/png;base64," + Base64.encodeToString(byteArrayOf(9, 8, 7, 6), Base64.NO_WRAP)
        bridge.javaClass.getMethod("onAvatar", String::class.java).invoke(bridge, png)
        // The new avatar URL must differ from the uploaded photo's URL, which proves the character
        // replaced it.
        awaitTrue { vm.user?.avatar_url != first && vm.user?.avatar_url != null }
        assertTrue(server.store.files[vm.user!!.avatar_url]!!.bytes.contentEquals(byteArrayOf(9, 8, 7, 6)))
        rule.onNodeWithContentDescription("Remove photo").performClick()
        awaitTrue { vm.user?.avatar_url == null }
        assertNull(server.store.user("u-parent").avatarUrl)
    }

    /**
     * Logs in through a new unauthenticated client. It throws if the server rejects the
     * credentials.
     */
    private fun SchoolApiClientLogin(user: String, password: String) =
        ltd.adamcodes.zclass.data.SchoolApiClient(server.baseUrl, { null }, {}).login(user, password)

    /**
     * Searches every window root for a WebView, depth first, and returns the first one found or
     * null. The WebView sits outside the Compose tree, so the semantics finders cannot reach it.
     */
    private fun findWebView(): WebView? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // Reads the private root view list of WindowManagerGlobal by reflection, since no public
        // API lists all windows.
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun find(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return roots.firstNotNullOfOrNull(::find)
    }
}

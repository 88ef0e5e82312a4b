/*
 * Exercises SchoolApiClient over HTTP against a fresh SchoolServer per test, without an activity.
 * Every client gets its token through a lambda over the token field, counts logouts in loggedOut
 * and appends FeatureError callbacks to events. Tests switch account by reassigning token and
 * check these side effects after a call fails. start sets the base-URL property before any client
 * is built.
 */
package ltd.adamcodes.zclass.data

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import standin.SchoolServer

/** The client against the stand-in server, started on a free port. */
class SchoolApiClientTest {
    private lateinit var server: SchoolServer
    private var token: String? = null
    private var loggedOut = 0
    private val events = mutableListOf<FeatureError>()

    @Before fun start() {
        server = SchoolServer.start()
        System.setProperty(SchoolApiClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After fun stop() {
        System.clearProperty(SchoolApiClient.BASE_URL_PROPERTY)
        server.stop()
    }

    /**
     * Built from ApiConfig.API_URL rather than server.baseUrl, so it depends on the property that
     * start sets.
     */
    private fun client() = SchoolApiClient(ApiConfig.API_URL, { token }, { loggedOut++ }, { events += it })

    private fun signIn(username: String): SchoolApiClient =
        client().also { token = it.login(username, "pass1234").token }

    /**
     * Returns the ApiException the call throws. Any other exception passes through, and a call
     * that succeeds fails the test. The throw after fail only satisfies the return type.
     */
    private fun failure(call: () -> Unit): ApiException {
        try { call() } catch (e: ApiException) { return e }
        fail("the call succeeded"); throw AssertionError()
    }

    @Test
    fun signInWithRightAndWrongPassword() {
        val client = client()
        // Signing in as "Teacher" returns the user "teacher", so the server matches usernames
        // without regard to case.
        val login = client.login("Teacher", "pass1234")
        assertEquals("teacher", login.user.username)
        assertFalse(JwtExpiryChecker.isAccessExpired(login.token))
        token = login.token
        assertEquals(login.user.id, client.getMe().id)

        token = null
        val refused = failure { client.login("teacher", "wrong") }
        assertEquals(401, refused.status)
        assertEquals("invalid_credentials", refused.code)
        assertEquals(0, loggedOut)   // a refused sign-in ends no session
    }

    @Test
    fun unauthorizedCallSignsOut() {
        val client = signIn("student")
        client.logout()              // the server revokes the token
        // A 401 on an authenticated call must run the logout callback exactly once.
        assertEquals(401, failure { client.getMe() }.status)
        assertEquals(1, loggedOut)
    }

    @Test
    fun accountEventReachesCallbackAndCallThrows() {
        val client = signIn("teacher")
        server.store.setLifecycle("school-1", "suspended")
        assertEquals("tenant_suspended", failure { client.getMe() }.code)
        // A suspended school both makes the call throw tenant_suspended and reports
        // TenantSuspended once. Making it active again lets getMe succeed, with the disabled
        // gallery flag false.
        assertEquals(listOf<FeatureError>(TenantSuspended), events)

        server.store.setLifecycle("school-1", "active")
        server.store.setFeature("school-1", "gallery", false)
        assertFalse(client.getMe().feature_flags!!.getValue("gallery"))
    }

    @Test
    fun paywallBlocksWrites() {
        val admin = signIn("admin")
        // The stand-in school is unpaid: the server refuses the school admin's writes.
        assertEquals(402, failure { admin.uploadBytes(byteArrayOf(1), "a.txt", "text/plain", "chat_file") }.status)
        assertEquals(ActivationRequiredEvent, events.single())

        server.store.setSubscription("school-1", "active")
        val key = admin.uploadFile(byteArrayOf(1, 2, 3), "a.bin", null, "chat_file")!!
        assertTrue(admin.fileBytes(key).contentEquals(byteArrayOf(1, 2, 3)))

        // The client's own switch refuses a write before it is sent; reads still go through.
        admin.setActivationPaywall(true)
        // With the client's own paywall switch on, the upload is refused locally with
        // activation_required. That adds a second event, which is why the size becomes 2.
        assertEquals("activation_required", failure { admin.uploadFile(byteArrayOf(1), "b.bin", null, null) }.code)
        assertEquals(2, events.size)
        admin.setActivationPaywall(false)
        admin.setTenantReadOnly(true)
        // With the read-only switch on, writes fail with 409 and report TenantReadOnlyEvent, but
        // the getSchool read below still returns.
        assertEquals(409, failure { admin.uploadFile(byteArrayOf(1), "b.bin", null, null) }.status)
        assertEquals(TenantReadOnlyEvent, events.last())
        assertEquals("school-1", admin.getSchool("school-1").id)
    }

    @Test
    fun phoneCodeIsRateLimitedAndChecked() {
        val client = signIn("parent")
        val phone = "09120000000"
        assertTrue(client.sendPhoneCode(phone).ok)
        // A second code request for the same phone must be refused with 429 and a positive
        // retryAfterSeconds.
        val again = failure { client.sendPhoneCode(phone) }
        assertEquals(429, again.status)
        assertTrue(again.retryAfterSeconds!! > 0)
        assertEquals("invalid_code", failure { client.verifyPhone(phone, "000000x") }.code)
        // lastCode reads the code the server generated. A wrong code gives invalid_code, and the
        // right one verifies the phone.
        assertEquals(phone, client.verifyPhone(phone, server.store.lastCode(phone)!!).phone)
    }

    @Test
    fun inboxReturnsOnlyNewItems() {
        val client = signIn("student")
        // A null cursor returns the whole inbox, which holds one unread item for the student.
        val first = client.syncInbox(null)
        assertEquals(1, first.items.size)
        assertEquals(1, client.getUnreadCount())
        val userId = client.getMe().id
        server.store.notify(userId, "Homework", "Due tomorrow", "homework", "hw-1")
        // Using the first response's server_time as the cursor returns only the item notified
        // after it. Marking that item read leaves the original unread item, so the count stays 1.
        val next = client.syncInbox(first.server_time)
        assertEquals(listOf("hw-1"), next.items.map { it.ref_id })
        client.markNotificationRead(next.items.single().id)
        assertEquals(1, client.getUnreadCount())
    }
}

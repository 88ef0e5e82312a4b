/*
 * Tests isAccessExpired on hand-built tokens whose payload segment alone is meaningful. A token
 * expiring in an hour is valid. Ten seconds away counts as expired, and so do a missing exp, a
 * string that is not a token, and null.
 */
package ltd.adamcodes.zclass.data

import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JwtExpiryCheckerTest {
    private fun jwt(payload: String) =
        "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".s"

    @Test
    fun expiryDecision() {
        // In seconds, the unit of the JWT exp claim.
        val now = System.currentTimeMillis() / 1000
        assertFalse(JwtExpiryChecker.isAccessExpired(jwt("""{"exp":${now + 3600},"sub":"ü~?"}""")))
        assertTrue(JwtExpiryChecker.isAccessExpired(jwt("""{"exp":${now + 10}}""")))   // within the leeway
        assertTrue(JwtExpiryChecker.isAccessExpired(jwt("""{"sub":"x"}""")))            // no exp
        assertTrue(JwtExpiryChecker.isAccessExpired("not-a-token"))
        assertTrue(JwtExpiryChecker.isAccessExpired(null))
    }
}

package ltd.adamcodes.zclass.data

import android.util.Base64
import org.json.JSONObject

object JwtExpiryChecker {
    /** True if the token can't be read, has no `exp`, or `exp` falls within [leewaySeconds] from now (UTC seconds). */
    fun isAccessExpired(accessToken: String?, leewaySeconds: Long = 30L): Boolean {
        val t = accessToken?.trim().orEmpty()
        if (t.isEmpty()) return true
        val parts = t.split('.')
        if (parts.size < 2) return true
        val payload = parts[1]
        return try {
            // JWT payloads are base64url; map them to the standard alphabet for Base64.DEFAULT.
            val b64 = payload.replace('-', '+').replace('_', '/')
            // Restores stripped padding: a 22-char payload gets 2 '=', a 24-char one gets none.
            val pad = (4 - b64.length % 4) % 4
            val padded = b64 + "=".repeat(pad)
            val json = JSONObject(String(Base64.decode(padded, Base64.DEFAULT), Charsets.UTF_8))
            val exp = json.optLong("exp", 0L)
            if (exp <= 0L) return true
            System.currentTimeMillis() / 1000L + leewaySeconds >= exp
        } catch (e: Exception) {
            true
        }
    }
}

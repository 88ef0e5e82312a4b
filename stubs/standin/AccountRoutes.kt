// Stand-in for the school app's backend API: the account area's routes and records:
// signed-in sessions per token, password recovery by a checked phone code, user names.
package standin

import java.time.Instant
import kotlinx.serialization.json.*

internal fun SchoolServer.accountRoutes() {
    route("GET", "/auth/sessions") { call ->
        val current = store.jti(call.token!!)
        val mine = store.sessions.filter { (jti, owner) ->
            owner.first == call.me.id && jti !in store.revoked && owner.second.isAfter(store.now().minusSeconds(12 * 3600))
        }
        buildJsonObject {
            put("sessions", JsonArray(mine.map { (jti, owner) -> sessionJson(jti, owner.second, jti == current) }.reversed()))
        }
    }
    route("DELETE", "/auth/sessions/{id}") { call ->
        val jti = call.params["id"]!!
        if (store.sessions[jti]?.first != call.me.id || jti in store.revoked) throw notFound("No such session")
        store.revoked += jti
        buildJsonObject {
            put("ok", true)
            put("current", jti == store.jti(call.token!!))
        }
    }
    route("POST", "/auth/sessions/revoke-others") { call ->
        val current = store.jti(call.token!!)
        store.sessions.filter { it.value.first == call.me.id && it.key != current }.keys.forEach(store.revoked::add)
        ok()
    }
    route("POST", "/auth/password/reset", auth = false) { call ->
        val phone = call.required("phone").trim()
        val next = call.str("new_password") ?: throw badRequest("new_password is required")
        val checkedAt = store.verifiedPhones[phone]
        if (checkedAt == null || checkedAt.plusSeconds(Store.CODE_SECONDS).isBefore(store.now())) {
            throw ApiError(400, "phone_not_verified", "Confirm the code sent to this phone first")
        }
        val user = store.users.values.firstOrNull { it.phone == phone && it.phoneVerifiedAt != null }
            ?: throw ApiError(404, "not_found", "No account has this verified phone")
        if (user.role == "student") throw ApiError(403, "forbidden", "Students can't recover their password by phone")
        if (next.length < Store.MIN_PASSWORD) {
            throw ApiError(422, "password_too_short", "The new password needs at least ${Store.MIN_PASSWORD} characters")
        }
        store.verifiedPhones -= phone
        store.setPassword(user, next)
        user.mustChangePassword = false
        store.sessions.filter { it.value.first == user.id }.keys.forEach(store.revoked::add)
        ok()
    }
    route("POST", "/me/username") { call ->
        val name = call.required("username").trim()
        if (!Regex("[A-Za-z0-9._]{3,32}").matches(name)) {
            throw ApiError(422, "invalid_username", "A user name has 3 to 32 letters, digits, dots or underscores")
        }
        if (store.users.values.any { it.id != call.me.id && it.username.equals(name, ignoreCase = true) }) {
            throw ApiError(409, "username_taken", "This user name is already taken")
        }
        call.me.username = name
        store.userJson(call.me)
    }
}

private fun sessionJson(jti: String, issuedAt: Instant, current: Boolean) = buildJsonObject {
    put("id", jti)
    put("client", "android")
    put("form_factor", "phone")
    put("device_label", "")
    put("last_seen_at", issuedAt.toString())
    put("current", current)
    put("ip", "127.0.0.1")
}

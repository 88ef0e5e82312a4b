// Stand-in for the school app's backend API, for tests and local runs: the in-memory store
// (one seeded school with one account per role) and the logic behind the endpoints.
package standin

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Clock
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.*

/** An error answer: HTTP status, machine code and a human message. */
class ApiError(
    val status: Int, val code: String, message: String,
    val retryAfterSeconds: Long? = null, val feature: String? = null,
) : Exception(message)

class SchoolRec(val id: String, var name: String, var slug: String) {
    var email: String? = null
    var isActive = true
    var billingMode = "store"
    var subscriptionStatus = "pending_payment"
    var lifecycleStatus = "active"
    var lifecycleReason: String? = null
    var tenantType = "school"
    var seatCap: Int? = 2
    var smsCredits = 10
    val features = linkedMapOf<String, Boolean>()
    var quotaBytes = 20L * 1024 * 1024
    /** Profile and contact fields the admin sets (address, phone, working_hours …). */
    val profile = linkedMapOf<String, String?>()
    /** The settings the school has saved; null until the first change. */
    var settings: JsonObject? = null
    var usedBytes = 0L
}

class UserRec(
    val id: String, val schoolId: String?, var username: String, val role: String,
    var firstName: String, var lastName: String, var email: String, val createdAt: Instant,
) {
    var isActive = true
    var mustChangePassword = false
    /** The menu's route ids when the server sets them (null: the role's own menu). */
    var allowedNav: List<String>? = null
    var phone: String? = null
    var phoneVerifiedAt: Instant? = null
    var address: String? = null
    var avatarUrl: String? = null
    var locale: String? = null
    var grade: String? = null
    var classId: String? = null
    var className: String? = null
    var bio: String? = null
    var schoolLabel: String? = null
    var principalPermissions: List<String>? = null
    var principalGrades: List<String>? = null
    val children = mutableListOf<ChildLink>()
    internal var salt = ByteArray(0)
    internal var passwordHash = ByteArray(0)
}

class ChildLink(val studentId: String, val relationship: String?)

class Notification(
    val id: String, val userId: String, val title: String, val body: String,
    val kind: String, val refId: String?, val createdAt: Instant,
) {
    var readAt: Instant? = null
    var dismissed = false
}

/** A direct message; nothing creates them yet, the unread count reads this list. */
class DirectMessage(
    val id: String, val schoolId: String, val senderId: String, val recipientId: String,
    val body: String, val createdAt: Instant,
) {
    var readAt: Instant? = null
}

class StoredFile(
    val key: String, val schoolId: String?, val ownerId: String, val name: String,
    val contentType: String, val purpose: String?, val bytes: ByteArray,
)

/** A class of the school: its grade, homeroom teacher(s) and enrolled students. */
class ClassRec(val id: String, val schoolId: String, var name: String, var grade: String) {
    val teacherIds = mutableListOf<String>()
    val studentIds = mutableListOf<String>()
}

class SubjectRec(val id: String, val schoolId: String, var name: String)

class PhoneCode(val code: String, val issuedAt: Instant, val expiresAt: Instant)

class Store(var clock: Clock = Clock.systemUTC()) {
    val schools = linkedMapOf<String, SchoolRec>()
    val users = linkedMapOf<String, UserRec>()
    val notifications = mutableListOf<Notification>()
    val messages = mutableListOf<DirectMessage>()
    val files = hashMapOf<String, StoredFile>()
    val classes = linkedMapOf<String, ClassRec>()
    val subjects = linkedMapOf<String, SubjectRec>()
    /** Each area's own records, kept in that area's file (see [area]). */
    val areaData = hashMapOf<Class<*>, Any>()
    /** userId to its registered (token, platform) pairs. */
    val devices = hashMapOf<String, MutableSet<Pair<String, String>>>()
    var minVersion = 1
    var latestVersion = 1
    /** Called with (phone, code) whenever a phone code is issued: the stand-in SMS gateway. */
    var onCode: ((String, String) -> Unit)? = null

    private val random = SecureRandom()
    private val secret = randomBytes(32)
    val revoked = hashSetOf<String>()
    /** Issued token ids (jti) to (user id, issue time), in issue order: the signed-in sessions. */
    val sessions = linkedMapOf<String, Pair<String, Instant>>()
    /** Phones whose code was last checked right, with the time: a recovery may follow. */
    val verifiedPhones = hashMapOf<String, Instant>()
    private val phoneCodes = hashMapOf<String, PhoneCode>()
    private var seq = 0

    init { seed() }

    fun now(): Instant = clock.instant()

    private fun seed() {
        val school = SchoolRec("school-1", "Demo School", "demo")
        school.email = "office@demo.school"
        FEATURES.forEach { school.features[it] = true }
        schools[school.id] = school
        addUser("platform", "platform_admin", null, "Pat", "Platform")
        addUser("admin", "school_admin", school.id, "Ada", "Admin")
        addUser("principal", "principal", school.id, "Paula", "Prince").apply {
            principalPermissions =
                listOf("announcements.read", "messages.read", "students.read", "attendance.manage")
            principalGrades = listOf("7")
        }
        addUser("teacher", "teacher", school.id, "Tom", "Teacher")
        val student = addUser("student", "student", school.id, "Sam", "Student").apply {
            grade = "7"
            classId = "class-7a"
            className = "7A"
        }
        val student2 = addUser("student2", "student", school.id, "Sina", "Student").apply {
            grade = "8"
            classId = "class-8b"
            className = "8B"
        }
        addUser("parent", "parent", school.id, "Pia", "Student").children +=
            listOf(ChildLink(student.id, "mother"), ChildLink(student2.id, "mother"))
        ClassRec("class-7a", school.id, "7A", "7").also { classes[it.id] = it }.apply {
            teacherIds += "u-teacher"
            studentIds += student.id
        }
        ClassRec("class-8b", school.id, "8B", "8").also { classes[it.id] = it }.apply {
            teacherIds += "u-teacher"
            studentIds += student2.id
        }
        listOf("Mathematics", "Science", "Persian", "English").forEachIndexed { i, name ->
            subjects["subj-${i + 1}"] = SubjectRec("subj-${i + 1}", school.id, name)
        }
        users.values.forEach { notify(it.id, "Welcome", "Welcome to Demo School.", "general") }
    }

    private fun addUser(username: String, role: String, schoolId: String?, first: String, last: String): UserRec {
        val user = UserRec("u-$username", schoolId, username, role, first, last, "$username@demo.school", now())
        setPassword(user, SEED_PASSWORD)
        users[user.id] = user
        return user
    }

    /** The records of one area, created by [create] on first use. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized fun <T : Any> area(type: Class<T>, create: (Store) -> T): T =
        areaData.getOrPut(type) { create(this) } as T

    // --- test controls -------------------------------------------------------------------------

    fun school(id: String): SchoolRec = schools[id] ?: throw IllegalArgumentException("no school $id")

    fun user(id: String): UserRec = users[id] ?: throw IllegalArgumentException("no user $id")

    @Synchronized fun setSubscription(schoolId: String, status: String) {
        school(schoolId).subscriptionStatus = status
    }

    @Synchronized fun setLifecycle(schoolId: String, status: String) {
        school(schoolId).lifecycleStatus = status
    }

    @Synchronized fun setFeature(schoolId: String, name: String, enabled: Boolean) {
        school(schoolId).features[name] = enabled
    }

    @Synchronized fun lastCode(phone: String): String? = phoneCodes[phone]?.code?.ifEmpty { null }

    // --- passwords and tokens ------------------------------------------------------------------

    private fun randomBytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }

    fun randomId(): String = B64.encodeToString(randomBytes(12))

    private fun hash(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 10_000, 256))
            .encoded

    fun setPassword(user: UserRec, password: String) {
        user.salt = randomBytes(16)
        user.passwordHash = hash(password, user.salt)
    }

    fun checkPassword(user: UserRec, password: String): Boolean =
        MessageDigest.isEqual(hash(password, user.salt), user.passwordHash)

    @Synchronized fun login(username: String, password: String): Pair<String, UserRec> {
        val user = users.values.firstOrNull {
            it.username.equals(username, ignoreCase = true) || it.email.equals(username, ignoreCase = true)
        }
        if (user == null || !checkPassword(user, password)) {
            throw ApiError(401, "invalid_credentials", "Invalid username or password")
        }
        if (!user.isActive) throw ApiError(403, "account_disabled", "This account is disabled")
        return issueToken(user.id) to user
    }

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(secret, "HmacSHA256"))
            doFinal(data.toByteArray())
        }

    fun issueToken(userId: String): String {
        val header = B64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = buildJsonObject {
            put("sub", userId)
            put("exp", now().epochSecond + 12 * 3600)
            put("jti", randomId().also { sessions[it] = userId to now() })
        }
        val payload = B64.encodeToString(claims.toString().toByteArray())
        return "$header.$payload.${B64.encodeToString(sign("$header.$payload"))}"
    }

    /** The claims of a well-signed, unexpired token, or null. */
    private fun claims(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        val signature = runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull() ?: return null
        if (!MessageDigest.isEqual(signature, sign("${parts[0]}.${parts[1]}"))) return null
        val claims = runCatching {
            Json.parseToJsonElement(Base64.getUrlDecoder().decode(parts[1]).decodeToString()).jsonObject
        }.getOrNull() ?: return null
        val exp = claims["exp"]?.jsonPrimitive?.longOrNull ?: return null
        return if (exp > now().epochSecond) claims else null
    }

    @Synchronized fun authenticate(token: String?): UserRec {
        val claims = token?.let(::claims)
        val jti = claims?.get("jti")?.jsonPrimitive?.contentOrNull
        val user = claims?.get("sub")?.jsonPrimitive?.contentOrNull?.let(users::get)
        if (jti == null || jti in revoked || user == null || !user.isActive) {
            throw ApiError(401, "unauthorized", "Sign in again")
        }
        return user
    }

    @Synchronized fun revoke(token: String) {
        jti(token)?.let(revoked::add)
    }

    /** The id (jti) of a well-signed, unexpired token, or null. */
    fun jti(token: String): String? = claims(token)?.get("jti")?.jsonPrimitive?.contentOrNull

    // --- phone codes ---------------------------------------------------------------------------

    @Synchronized fun sendCode(phone: String): PhoneCode {
        val now = now()
        phoneCodes[phone]?.let {
            val waitMs = it.issuedAt.plusSeconds(RESEND_SECONDS).toEpochMilli() - now.toEpochMilli()
            if (waitMs > 0) {
                throw ApiError(429, "rate_limited", "Wait before asking for another code", (waitMs + 999) / 1000)
            }
        }
        val code = PhoneCode("%06d".format(random.nextInt(1_000_000)), now, now.plusSeconds(CODE_SECONDS))
        phoneCodes[phone] = code
        onCode?.invoke(phone, code.code)
        return code
    }

    /** Checks and uses up the code sent to [phone]. */
    @Synchronized fun useCode(phone: String, code: String) {
        val sent = phoneCodes[phone]
        if (sent == null || sent.code != code || !now().isBefore(sent.expiresAt)) {
            throw ApiError(400, "invalid_code", "The code is wrong or has expired")
        }
        // Kept without a usable code, so the resend wait still applies.
        phoneCodes[phone] = PhoneCode("", sent.issuedAt, sent.issuedAt)
        verifiedPhones[phone] = now()
    }

    // --- notifications, messages, files --------------------------------------------------------

    @Synchronized fun notify(
        userId: String, title: String, body: String, kind: String = "general", refId: String? = null,
    ): Notification {
        val note = Notification("n-${++seq}", userId, title, body, kind, refId, now())
        notifications += note
        return note
    }

    /** The user's notifications that are not dismissed, oldest first. */
    fun notificationsOf(userId: String): List<Notification> =
        notifications.filter { it.userId == userId && !it.dismissed }

    fun notification(userId: String, id: String): Notification =
        notificationsOf(userId).firstOrNull { it.id == id }
            ?: throw ApiError(404, "not_found", "No such notification")

    fun unreadMessages(schoolId: String, userId: String): Int =
        messages.count { it.schoolId == schoolId && it.recipientId == userId && it.readAt == null }

    @Synchronized fun saveFile(
        user: UserRec, name: String, contentType: String, purpose: String?, bytes: ByteArray,
    ): StoredFile {
        val school = user.schoolId?.let(schools::get)
        if (school != null) {
            if (school.usedBytes + bytes.size > school.quotaBytes) {
                throw ApiError(507, "storage_full", "The school's storage is full")
            }
            school.usedBytes += bytes.size
        }
        val file = StoredFile(randomId(), user.schoolId, user.id, name, contentType, purpose, bytes)
        files[file.key] = file
        return file
    }

    // --- JSON views ----------------------------------------------------------------------------

    fun userJson(user: UserRec): JsonObject {
        val school = user.schoolId?.let(schools::get)
        return buildJsonObject {
            put("id", user.id)
            put("school_id", user.schoolId)
            put("email", user.email)
            put("username", user.username)
            put("role", user.role)
            put("first_name", user.firstName)
            put("last_name", user.lastName)
            put("grade", user.grade)
            put("phone", user.phone)
            put("phone_verified_at", user.phoneVerifiedAt?.toString())
            put("address", user.address)
            put("avatar_url", user.avatarUrl)
            put("is_active", user.isActive)
            put("must_change_password", user.mustChangePassword)
            put("created_at", user.createdAt.toString())
            put("principal_permissions", user.principalPermissions?.let(::strings) ?: JsonNull)
            put("principal_grades", user.principalGrades?.let(::strings) ?: JsonNull)
            put("locale", user.locale)
            put("class_id", user.classId)
            put("class_name", user.className)
            put("allowed_nav", user.allowedNav?.let(::strings) ?: JsonNull)
            put("children", JsonArray(user.children.mapNotNull { childJson(it) }))
            put("tenant_type", school?.tenantType)
            put("subscription_status", school?.subscriptionStatus)
            put("feature_flags", school?.let { s -> JsonObject(s.features.mapValues { JsonPrimitive(it.value) }) } ?: JsonNull)
        }
    }

    private fun childJson(link: ChildLink): JsonObject? {
        val child = users[link.studentId] ?: return null
        return buildJsonObject {
            put("id", child.id)
            put("first_name", child.firstName)
            put("last_name", child.lastName)
            put("grade", child.grade)
            put("class_name", child.className)
            put("relationship", link.relationship)
        }
    }

    fun schoolJson(school: SchoolRec): JsonObject = buildJsonObject {
        put("id", school.id)
        put("name", school.name)
        put("slug", school.slug)
        put("email", school.email)
        put("is_active", school.isActive)
        put("billing_mode", school.billingMode)
        put("subscription_status", school.subscriptionStatus)
        put("lifecycle_status", school.lifecycleStatus)
        put("lifecycle_reason", school.lifecycleReason)
        put("tenant_type", school.tenantType)
        put("seat_cap", school.seatCap)
        put("sms_credits", school.smsCredits)
        school.profile.forEach { (key, value) -> put(key, value) }
    }

    fun settingsJson(school: SchoolRec): JsonObject = buildJsonObject {
        put("school", school.settings ?: buildJsonObject {
            put("school_id", school.id)
            for (key in listOf("library_default_points", "library_points_milestone_percent", "leaderboard_default_limit",
                    "online_class_default_duration_minutes", "student_cam_rotate_seconds", "student_cam_batch")) put(key, JsonNull)
            put("absence_sms_enabled", true)
            put("absence_call_enabled", false)
            put("absence_call_repeat", 0)
            put("absence_notify_delay_minutes", 5)
            put("sms_otp_enabled", true)
            put("sms_credentials_enabled", true)
            put("notify_channel", "both")
            put("grades", JsonNull)
            put("updated_at", JsonNull)
        })
        put("effective", buildJsonObject {
            put("grades", strings((1..12).map { it.toString() }))
            put("password_min_length", MIN_PASSWORD)
        })
    }

    fun notificationJson(note: Notification): JsonObject = buildJsonObject {
        put("id", note.id)
        put("title", note.title)
        put("body", note.body)
        put("kind", note.kind)
        put("ref_id", note.refId)
        put("read_at", note.readAt?.toString())
        put("created_at", note.createdAt.toString())
    }

    companion object {
        const val SEED_PASSWORD = "pass1234"
        const val MIN_PASSWORD = 6
        const val CODE_SECONDS = 300L
        const val RESEND_SECONDS = 60L
        val FEATURES = listOf(
            "announcements", "homework", "exams", "direct_messages", "live_classes", "library",
            "gallery", "knowledge_base", "parents", "principals", "consents", "report_cards",
            "discipline", "attendance", "fees", "schedule_ai",
        )
        private val B64 = Base64.getUrlEncoder().withoutPadding()
    }
}

fun strings(list: List<String>): JsonArray = JsonArray(list.map(::JsonPrimitive))

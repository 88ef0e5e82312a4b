package ltd.adamcodes.zclass.data

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's client of its backend. Calls block (callers run them on IO) and throw ApiException on a
 * non-2xx answer; a 401 on a signed-in call also signs out, and account events also go to
 * [onAccountEvent]. The base URL is the system property [BASE_URL_PROPERTY] when it is set.
 */
class SchoolApiClient(
    baseUrl: String,
    private val tokenProvider: () -> String?,
    private val onLogout: () -> Unit,
    private val onAccountEvent: (FeatureError) -> Unit = { acceptUnit(it) },
) {
    internal val baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: baseUrl
    private val http = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build()
    internal val json = Json { jsonConfigBody(this) }

    @Volatile private var tenantReadOnly = false
    @Volatile private var activationPaywall = false

    @Serializable
    data class ReleaseCheck(
        val update_required: Boolean = false,
        val latest_version: Int? = null,
        val min_version: Int? = null,
        val store_url: String? = null,
    )

    @Serializable
    private data class Count(val count: Int = 0)

    fun setTenantReadOnly(readOnly: Boolean) { tenantReadOnly = readOnly }

    fun setActivationPaywall(enabled: Boolean) { activationPaywall = enabled }

    fun <T> decode(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
        json.decodeFromJsonElement(deserializer, element)

    // Auth and account

    fun login(username: String, password: String): LoginResponse =
        post("/auth/login", buildJsonObject { put("username", username); put("password", password) })

    fun logout() { post<JsonObject>("/auth/logout", JsonObject(emptyMap())) }

    fun logoutSession(): AuthSessionRevoke = send(request("/auth/sessions/current").delete())

    fun getMe(): User = send(request("/me"))

    fun getMe(token: String?): User = send(request("/me"), token)

    fun me(): User = getMe()

    fun changePassword(currentPassword: String, newPassword: String) {
        post<JsonObject>("/auth/change-password", buildJsonObject {
            put("current_password", currentPassword); put("new_password", newPassword)
        })
    }

    fun sendPhoneCode(phone: String): SendPhoneCodeResponse =
        post("/auth/phone/send-code", buildJsonObject { put("phone", phone) })

    internal fun verifyPhone(phone: String, code: String): PublicOtpVerifyResponse =
        post("/auth/phone/verify", buildJsonObject { put("phone", phone); put("code", code) })

    fun confirmPhone(token: String?, phone: String, code: String) {
        send<JsonObject>(request("/me/phone/confirm").post(body(buildJsonObject { put("phone", phone); put("code", code) })), token)
    }

    fun updateProfile(firstName: String, lastName: String): User =
        send(request("/me").patch(body(buildJsonObject { put("first_name", firstName); put("last_name", lastName) })))

    fun profile(userId: String, displayName: String, email: String, school: String, grade: String, bio: String, avatarUrl: String?): School =
        send(request("/users/$userId/profile").patch(body(buildJsonObject {
            put("display_name", displayName); put("email", email); put("school", school)
            put("grade", grade); put("bio", bio); put("avatar_url", avatarUrl)
        })))

    fun registerDevice(pushToken: String, platform: String = "android") {
        post<JsonObject>("/devices", buildJsonObject { put("token", pushToken); put("platform", platform) })
    }

    fun unregisterDevice(pushToken: String, platform: String = "android") {
        send<JsonObject>(request(url("/devices/$pushToken") { addQueryParameter("platform", platform) }).delete())
    }

    // School

    fun getSchool(schoolId: String): School = send(request("/schools/$schoolId"))

    fun schoolSettings(schoolId: String): SchoolSettingsEnvelope = send(request("/schools/$schoolId/settings"))

    fun getSettings(schoolId: String): SchoolSettings = schoolSettings(schoolId).school ?: SchoolSettings(school_id = schoolId)

    /** Null when the check can't be made, so a failed check never blocks the app. */
    suspend fun checkRelease(): ReleaseCheck? = withContext(Dispatchers.IO) {
        runCatching {
            send<ReleaseCheck>(request(url("/app/release") {
                addQueryParameter("platform", "android"); addQueryParameter("version", VERSION_CODE.toString())
            }))
        }.getOrNull()
    }

    // Notifications

    fun listNotifications(limit: Int = 30): List<UserNotificationItem> =
        send(request(url("/notifications") { addQueryParameter("limit", limit.toString()) }))

    fun getUnreadCount(): Int = send<Count>(request("/notifications/unread-count")).count

    fun unreadCount(schoolId: String?): Int = send<Count>(request("/schools/$schoolId/messages/unread-count")).count

    fun markNotificationRead(id: String) { post<JsonObject>("/notifications/$id/read", JsonObject(emptyMap())) }

    fun dismissNotification(id: String) { send<JsonObject>(request("/notifications/$id").delete()) }

    fun syncInbox(since: String?): InboxSync =
        send(request(url("/notifications/inbox") { if (since != null) addQueryParameter("since", since) }))

    // Files

    fun uploadBytes(bytes: ByteArray, fileName: String, mimeType: String, purpose: String): UploadedFile {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
            .addFormDataPart("purpose", purpose)
            .build()
        return send(request("/uploads").post(form))
    }

    /** The stored file's key. */
    fun uploadFile(bytes: ByteArray, fileName: String?, mimeType: String?, purpose: String?): String? =
        uploadBytes(bytes, fileName ?: "file", mimeType ?: "application/octet-stream", purpose ?: "file").key

    fun fileBytes(key: String): ByteArray = execute(request("/files/$key"), tokenProvider())

    // Transport

    private fun url(path: String, query: HttpUrl.Builder.() -> Unit = {}): HttpUrl =
        "${baseUrl.trimEnd('/')}$path".toHttpUrl().newBuilder().apply(query).build()

    private fun request(path: String): Request.Builder = request(url(path))

    private fun request(url: HttpUrl): Request.Builder = Request.Builder().url(url)

    private fun body(element: JsonElement): RequestBody = json.encodeToString(JsonElement.serializer(), element).toRequestBody(JSON)

    private inline fun <reified T> post(path: String, element: JsonElement): T = send(request(path).post(body(element)))

    private inline fun <reified T> send(builder: Request.Builder, token: String? = tokenProvider()): T =
        json.decodeFromString(execute(builder, token).toString(Charsets.UTF_8))

    /** Runs the request and answers its body bytes, or throws ApiException for a refused call. */
    private fun execute(builder: Request.Builder, token: String?): ByteArray {
        val draft = builder.build()
        val path = apiRelativePath(baseUrl, draft.url)
        if (draft.method != "GET" && WRITE_EXEMPT.none { path.startsWith(it) }) {
            if (tenantReadOnly) refuse(TenantReadOnlyEvent, "The school is read-only.", 409, "tenant_read_only")
            if (activationPaywall) refuse(ActivationRequiredEvent, "Payment is not available yet.", 402, "activation_required")
        }
        if (!token.isNullOrBlank()) builder.header("Authorization", "Bearer $token")
        http.newCall(builder.build()).execute().use { response ->
            val bytes = response.body.bytes()
            if (response.isSuccessful) return bytes
            val text = bytes.toString(Charsets.UTF_8)
            val error = runCatching { json.decodeFromString(ErrorBody.serializer(), text) }.getOrNull()
            val exception = ApiException(
                error?.error ?: "HTTP ${response.code}",
                response.code,
                error?.retry_after_seconds ?: response.header("Retry-After")?.toLongOrNull(),
                error?.code,
            )
            // A refused sign-in carries no token and ends no session.
            if (response.code == 401 && !token.isNullOrBlank()) onLogout()
            accountEvent(error?.code, text)?.let(onAccountEvent)
            throw exception
        }
    }

    private fun accountEvent(code: String?, text: String): FeatureError? = when (code) {
        "tenant_suspended" -> TenantSuspended
        "tenant_read_only" -> TenantReadOnlyEvent
        "storage_full" -> StorageFull
        "activation_required", "payment_required" -> ActivationRequiredEvent
        "feature_disabled" -> FeatureDisabled(
            runCatching { json.parseToJsonElement(text).jsonObject["feature"]?.jsonPrimitive?.contentOrNull }.getOrNull()
        )
        else -> null
    }

    private fun refuse(event: FeatureError, message: String, status: Int, code: String): Nothing {
        onAccountEvent(event)
        throw ApiException(message, status, null, code)
    }

    companion object {
        /** System property that points the app at another server, such as the stand-in in stubs/. */
        const val BASE_URL_PROPERTY = "zclass.api.url"
        /** The app's version code, as in the manifest; the release check compares it. */
        const val VERSION_CODE = 1
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /** Account calls that stay open to a read-only or unpaid school. */
        private val WRITE_EXEMPT = listOf("/auth/", "/devices", "/notifications", "/me/phone/")

        @JvmStatic
        fun jsonConfigBody(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
            builder.explicitNulls = false
            builder.coerceInputValues = true
            builder.encodeDefaults = true
        }

        @JvmStatic
        fun acceptUnit(event: FeatureError) {
        }
    }
}

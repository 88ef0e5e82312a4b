package ltd.adamcodes.zclass.data

import app.nav.NavState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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

    /** The newer release, if any; null when there is none or the check can't be made, so it never blocks the app. */
    suspend fun checkRelease(): ReleaseCheck? = withContext(Dispatchers.IO) {
        runCatching {
            send<ReleaseCheck>(request(url("/app/release") {
                addQueryParameter("platform", "android"); addQueryParameter("version", VERSION_CODE.toString())
            }))
        }.getOrNull()?.takeIf { it.update_required || (it.latest_version ?: 0) > VERSION_CODE }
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

    // View model: lists, messages, consents and school data

    fun getAnnouncements(schoolId: String, page: Int, perPage: Int = 15): List<Announcement> =
        send(request(url("/schools/$schoolId/announcements") { addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString()) }))

    fun markAnnouncementSeen(id: String) { post<JsonObject>("/announcements/$id/seen", JsonObject(emptyMap())) }

    fun getHomework(user: User, page: Int): List<HomeworkItem> =
        send(request(url("/homework") { addQueryParameter("page", page.toString()) }))

    fun getHomeworkSubmissions(item: HomeworkItem): List<HomeworkSubmissionRow> = send(request("/homework/${item.id}/submissions"))

    fun submitGrade(id: String, studentId: String, score: String?, comment: String?) {
        post<JsonObject>("/homework/$id/grades", buildJsonObject { put("student_id", studentId); put("score", score); put("feedback", comment) })
    }

    fun getExams(user: User, page: Int): List<ExamDetail> =
        send(request(url("/exams") { addQueryParameter("page", page.toString()) }))

    fun getThreads(): List<MessageThread> = send(request("/messages/threads"))

    fun getThreadMessages(threadId: String, before: String?): List<ChatMessage> =
        send(request(url("/messages/threads/$threadId/messages") { if (before != null) addQueryParameter("before", before) }))

    fun openDirectThread(schoolId: String, recipientId: String): MessageThread =
        post("/messages/direct", buildJsonObject { put("school_id", schoolId); put("recipient_id", recipientId) })

    fun sendMessage(
        threadId: String, content: String, messageType: String = "text", attachmentKey: String? = null, attachmentName: String? = null,
        durationSeconds: Int? = null, mime: String? = null, pollId: String? = null, replyToId: String? = null,
    ): ChatMessage = post("/messages/threads/$threadId/messages", buildJsonObject {
        put("content", content); put("kind", messageType); put("attachment_key", attachmentKey); put("attachment_name", attachmentName)
        put("duration_seconds", durationSeconds); put("mime", mime); put("poll_id", pollId); put("reply_to_id", replyToId)
    })

    fun getResults(user: User): List<ResultRecord> = send(request(url("/results") { addQueryParameter("student_id", user.id) }))

    fun getChildResults(schoolId: String): List<ResultRecord> = send(request("/schools/$schoolId/results/family"))

    fun getCalendar(): List<CalendarEvent> = send(request("/calendar"))

    fun getOnlineClasses(): List<OnlineClassSession> = send(request("/online-classes"))

    fun joinLiveSession(sessionId: String): JoinResponse = post("/online-classes/$sessionId/join", JsonObject(emptyMap()))

    fun getLibraryBooks(): List<LibraryBook> = send(request("/library/books"))

    fun getLibraryLoans(): List<JsonObject> = send(request("/library/loans"))

    fun getGallery(): List<GalleryItem> = send(request("/gallery"))

    fun getKnowledgeSections(): List<KbSection> = send(request("/kb/sections"))

    fun getKnowledgeItems(schoolId: String, category: KbLesson?): List<KbSection> =
        send(request(url("/schools/$schoolId/kb/sections") { if (category != null) { addQueryParameter("lesson", category.lesson_name); addQueryParameter("grade", category.grade) } }))

    fun getClasses(user: User, page: Int): List<SchoolClass> =
        send(request(url("/classes") { addQueryParameter("page", page.toString()) }))

    fun getClassMembers(schoolClass: SchoolClass, page: Int): List<User> =
        send(request(url("/classes/${schoolClass.id}/members") { addQueryParameter("page", page.toString()) }))

    fun getClassStudents(classId: String, page: Int = 1, perPage: Int = 100): List<User> =
        send(request(url("/classes/$classId/students") { addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString()) }))

    fun getPeople(kind: String, schoolId: String, page: Int): List<User> =
        send(request(url("/schools/$schoolId/$kind") { addQueryParameter("page", page.toString()) }))

    fun getPrincipals(schoolId: String): List<User> = send(request("/schools/$schoolId/principals"))

    fun getPrincipalPermissions(): PrincipalPermissionsCatalog = send(request("/principals/permissions"))

    fun getStudentDetails(studentId: String): List<User> = listOf(send<User>(request("/students/$studentId")))

    fun getUserName(userId: String): String = send<User>(request("/users/$userId")).displayName

    fun getChildren(): List<User> = send(request("/me/children"))

    fun linkChild(firstName: String, lastName: String, key: String) {
        post<JsonObject>("/me/children/link", buildJsonObject { put("first_name", firstName); put("last_name", lastName); put("key", key) })
    }

    fun getSchedule(): List<WeeklyLesson> = send(request("/schedule"))

    fun getWorkDays(schoolId: String): List<Int> = send<ScheduleConfig>(request("/schools/$schoolId/schedule/config")).active_days

    fun getScheduleSuggestions(schoolId: String): List<JsonObject> = send(request("/schools/$schoolId/schedule/suggestions"))

    fun getConsents(): List<ConsentRequest> = send(request("/consents"))

    fun respondToConsent(consentId: String, studentId: String, approved: Boolean, note: String?) {
        post<JsonObject>("/consents/$consentId/responses", buildJsonObject { put("student_id", studentId); put("approved", approved); put("note", note) })
    }

    fun getMyReportCards(user: User): List<StudentReportCard> = send(request("/me/report-cards"))

    fun getChildReportCards(schoolId: String): List<FamilyChildCards> = send(request("/schools/$schoolId/report-cards/family"))

    fun getTeacherReportCards(schoolId: String): List<TeacherTask> = send(request("/schools/$schoolId/report-cards/tasks"))

    fun getReportCards(schoolId: String): List<StudentReportCard> = send(request("/schools/$schoolId/report-cards"))

    fun getDisciplineRecords(schoolId: String): List<JsonObject> = send(request("/schools/$schoolId/discipline/records"))

    fun getDisciplineCategories(schoolId: String): List<JsonObject> = send(request("/schools/$schoolId/discipline/categories"))

    fun getMyAttendance(user: User): List<AttendanceHistoryRow> = send(request("/me/attendance"))

    fun getChildAttendance(childId: String): List<AttendanceHistoryRow> = send(request("/students/$childId/attendance"))

    fun getAttendance(classId: String, slotId: String?, date: String): List<DailyAttendanceMark> =
        send(request(url("/classes/$classId/attendance") { addQueryParameter("date", date); if (slotId != null) addQueryParameter("slot_id", slotId) }))

    fun getAcademicYears(schoolId: String): List<AcademicYear> = send(request("/schools/$schoolId/academic-years"))

    fun getCurrentAcademicYear(schoolId: String): AcademicYear? = send(request("/schools/$schoolId/academic-years/current"))

    fun getPoints(): PointsSummary = send(request("/me/points"))

    fun getSectionItems(): List<JsonObject> = send(request("/sections"))

    // --- area: account (issue 7) ---

    // --- area: home (issue 8) ---

    // --- area: messaging (issue 9) ---

    @JvmName("markAnnouncementRead")
    fun markAnnouncementRead(id: String): Result<Unit> = runCatching { post<JsonObject>("/announcements/$id/read", JsonObject(emptyMap())); Unit }

    fun createAnnouncement(schoolId: String, title: String, content: String, attachmentKey: String?, pinned: Boolean, audience: String, classId: String?): Announcement =
        post("/schools/$schoolId/announcements", buildJsonObject {
            put("title", title); put("content", content); put("attachment_key", attachmentKey); put("is_pinned", pinned)
            put("audience", audience); put("class_id", classId?.takeIf { it.isNotBlank() })
        })

    fun deleteAnnouncement(id: String) { send<JsonObject>(request("/announcements/$id").delete()) }

    fun getThreadMessages(threadId: String, limit: Int, before: String? = null): List<ChatMessage> =
        send(request(url("/messages/threads/$threadId/messages") { addQueryParameter("limit", limit.toString()); if (before != null) addQueryParameter("before", before) }))

    fun markThreadRead(threadId: String) { post<JsonObject>("/messages/threads/$threadId/read", JsonObject(emptyMap())) }

    fun editMessage(messageId: String, content: String): ChatMessage =
        send(request("/messages/$messageId").patch(body(buildJsonObject { put("content", content) })))

    fun deleteMessage(id: String) { send<JsonObject>(request("/messages/$id").delete()) }

    fun getMessageRecipients(): List<User> = send(request("/messages/recipients"))

    fun startDirectMessage(recipientId: String, text: String, x: String? = null, y: String? = null): MessageThread =
        post("/messages/direct", buildJsonObject { put("recipient_id", recipientId); put("content", text) })

    fun updateChat(threadId: String, title: String, description: String, avatar: ByteArray?) {
        val key = avatar?.let { uploadBytes(it, "chat-avatar.jpg", "image/jpeg", "chat_avatar").key }
        send<JsonObject>(request("/messages/threads/$threadId").patch(body(buildJsonObject {
            put("title", title); put("description", description); if (key != null) put("avatar_key", key)
        })))
    }

    fun sendToGroup(threadId: String, text: String): Int =
        post<JsonObject>("/messages/threads/$threadId/broadcast", buildJsonObject { put("content", text) })["sent"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 0

    fun createPoll(threadOrClassId: String, question: String, options: List<String?>, multiple: Boolean, expiresAt: String?): ClassPoll =
        post("/classes/$threadOrClassId/polls", buildJsonObject {
            put("question", question); put("options", JsonArray(options.filterNotNull().map(::JsonPrimitive)))
            put("multiple", multiple); put("expires_at", expiresAt)
        })

    fun getPolls(classOrSessionId: String): List<ClassPoll> = send(request("/classes/$classOrSessionId/polls"))

    fun getPoll(pollId: String): ClassPoll = send(request("/polls/$pollId"))

    fun votePoll(pollId: String, optionIds: List<*>): ClassPoll =
        post("/polls/$pollId/vote", buildJsonObject { put("option_ids", JsonArray(optionIds.map { JsonPrimitive(it as String) })) })

    fun closePoll(pollId: String): ClassPoll = post("/polls/$pollId/close", JsonObject(emptyMap()))

    fun getConsent(id: String): ConsentDetail = send(request("/consents/$id"))

    fun createConsent(title: String, description: String, category: String, activityStartsAt: String, deadline: String, audience: String, attachment: String, extra: String): ConsentRequest =
        post("/consents", buildJsonObject {
            put("title", title); put("description", description); put("category", category); put("activity_starts_at", activityStartsAt)
            put("consent_deadline", deadline); put("audience", audience); put("attachment_key", attachment.ifBlank { null }); put("note", extra)
        })

    fun sendConsentCode(consentId: String, studentId: String): ConsentCodeChallenge =
        post("/consents/$consentId/code", buildJsonObject { put("student_id", studentId) })

    /** The parent's answer for one child, confirmed by the code [sendConsentCode] had sent. */
    fun respondConsent(consentId: String, studentId: String, status: String, note: String?, code: String?): ConsentRecipient =
        post("/consents/$consentId/respond", buildJsonObject { put("student_id", studentId); put("status", status); put("note", note); put("code", code) })

    // --- area: homework (issue 10) ---

    // --- area: exams (issue 11) ---

    // --- area: questionBank (issue 12) ---

    // --- area: results (issue 13) ---

    // --- area: library (issue 14) ---

    // --- area: onlineClasses (issue 15) ---

    // --- area: attendance (issue 16) ---

    // --- area: schedule (issue 17) ---

    // --- area: people (issue 18) ---

    // --- area: setup (issue 19) ---

    // --- area: fees (issue 20) ---

    /** Client-side: the screen a notification type opens; no request is made. */
    fun resolveNotification(type: String, targetId: String?, data: Map<String, String>): NavState = when (type) {
        "homework" -> NavState.Homework
        "live" -> NavState.Online
        "announcement" -> NavState.Announcements
        "message" -> NavState.Messages
        "consent", "consent_receipt" -> NavState.Consents
        "absence" -> NavState.Attendance
        else -> NavState.Home
    }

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

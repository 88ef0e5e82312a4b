/*
 * Wraps the backend's HTTP API: each public method builds a URL from the base URL and a path,
 * sends it, and decodes the JSON answer into the type it returns. Most calls run request or url,
 * then post or send, then execute. Execute refuses writes while the read-only or paywall flag is
 * set, adds the bearer token, runs the call on the shared OkHttp client and turns a non-2xx answer
 * into ApiException. Before throwing, it calls onLogout on a 401 and onAccountEvent for a
 * recognised error code. The two volatile flags are set from outside and read on each request.
 * Calls block, except the suspend ones, which move to Dispatchers.IO themselves.
 */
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
import okhttp3.WebSocket
import okhttp3.WebSocketListener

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
    // The system property wins only when it is set and not blank; a blank property falls back to
    // the constructor's value. url() trims trailing slashes from whichever value is chosen, so
    // both forms work.
    internal val baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: baseUrl
    // One OkHttp client serves every request, the media client that mediaHttp derives from it, and
    // the live socket. Only the read timeout is raised, to 30 seconds; the other timeouts keep
    // OkHttp's defaults.
    private val http = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build()
    // Takes its settings from jsonConfigBody. The same instance decodes every answer and encodes
    // every request body, and decode() uses it as well.
    internal val json = Json { jsonConfigBody(this) }

    // Volatile because setTenantReadOnly may run on one thread while execute reads the flag on an
    // IO thread. While it is true, execute refuses non-exempt writes locally with a 409, before
    // any network call.
    @Volatile private var tenantReadOnly = false
    // Follows the same pattern as tenantReadOnly and is checked after it, so when both are set the
    // read-only refusal is the one thrown and reported.
    @Volatile private var activationPaywall = false

    // Every field has a default, so an empty JSON object decodes to a check that requires no
    // update; checkRelease keeps a result only when update_required is true.
    @Serializable
    data class ReleaseCheck(
        val update_required: Boolean = false,
        val latest_version: Int? = null,
        val min_version: Int? = null,
        val store_url: String? = null,
        val message: String = "",
    )

    // Wrapper for the two unread-count endpoints; an answer without count decodes to 0.
    @Serializable
    private data class Count(val count: Int = 0)

    // Takes effect for calls that reach execute's check after it returns; a request already past
    // that check still goes out.
    fun setTenantReadOnly(readOnly: Boolean) { tenantReadOnly = readOnly }

    // While enabled, non-GET calls outside WRITE_EXEMPT fail with a 402 ApiException and an
    // ActivationRequiredEvent, without reaching the server.
    fun setActivationPaywall(enabled: Boolean) { activationPaywall = enabled }

    // Decodes an element that has already been parsed, using this client's settings, for callers
    // holding raw JsonElements such as the JsonObject lists some endpoints answer.
    fun <T> decode(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
        json.decodeFromJsonElement(deserializer, element)

    // Auth and account

    fun login(username: String, password: String): LoginResponse =
        post("/auth/login", buildJsonObject { put("username", username); put("password", password) })

    // Sends the stored token with an empty JSON object. Like every post<JsonObject> call here, the
    // answer is decoded as a JSON object and then dropped, so the server's answer must be a JSON
    // object.
    fun logout() { post<JsonObject>("/auth/logout", JsonObject(emptyMap())) }

    // A DELETE on the current session. Unlike logout(), it decodes and returns the server's revoke
    // result.
    fun logoutSession(): AuthSessionRevoke = send(request("/auth/sessions/current").delete())

    fun getMe(): User = send(request("/me"))

    // Sends [token] instead of the stored one. A null or blank token sends no Authorization
    // header, and a 401 then does not sign out.
    fun getMe(token: String?): User = send(request("/me"), token)

    fun me(): User = getMe()

    // The passwords travel in the JSON body; a refusal comes back from execute as an ApiException
    // carrying the server's message and code.
    fun changePassword(currentPassword: String, newPassword: String) {
        post<JsonObject>("/auth/change-password", buildJsonObject {
            put("current_password", currentPassword); put("new_password", newPassword)
        })
    }

    // The path starts with /auth/, so this call stays open while the school is read-only or
    // unpaid.
    fun sendPhoneCode(phone: String): SendPhoneCodeResponse =
        post("/auth/phone/send-code", buildJsonObject { put("phone", phone) })

    // Also under /auth/, so it is exempt from the local write refusals.
    internal fun verifyPhone(phone: String, code: String): PublicOtpVerifyResponse =
        post("/auth/phone/verify", buildJsonObject { put("phone", phone); put("code", code) })

    fun confirmPhone(token: String?, phone: String, code: String) {
        // Uses an explicit token, as getMe(token) does; the /me/phone/ prefix keeps this write
        // open under the read-only and paywall flags.
        send<JsonObject>(request("/me/phone/confirm").post(body(buildJsonObject { put("phone", phone); put("code", code) })), token)
    }

    // A PATCH with both names only; the four-argument overload further down also sends email and
    // avatar.
    fun updateProfile(firstName: String, lastName: String): User =
        send(request("/me").patch(body(buildJsonObject { put("first_name", firstName); put("last_name", lastName) })))

    // A PATCH to the user's profile. put with a null avatarUrl writes a JSON null; it does not
    // leave the key out.
    fun profile(userId: String, displayName: String, email: String, school: String, grade: String, bio: String, avatarUrl: String?): School =
        send(request("/users/$userId/profile").patch(body(buildJsonObject {
            put("display_name", displayName); put("email", email); put("school", school)
            put("grade", grade); put("bio", bio); put("avatar_url", avatarUrl)
        })))

    fun registerDevice(pushToken: String, platform: String = "android") {
        // A POST under the /devices prefix, which WRITE_EXEMPT lets through when writes are
        // otherwise refused.
        post<JsonObject>("/devices", buildJsonObject { put("token", pushToken); put("platform", platform) })
    }

    fun unregisterDevice(pushToken: String, platform: String = "android") {
        // The push token goes into the path and the platform into the query; this DELETE is also
        // exempt through the /devices prefix.
        send<JsonObject>(request(url("/devices/$pushToken") { addQueryParameter("platform", platform) }).delete())
    }

    // School

    fun getSchool(schoolId: String): School = send(request("/schools/$schoolId"))

    // Returns the whole envelope; getSettings unwraps it.
    fun schoolSettings(schoolId: String): SchoolSettingsEnvelope = send(request("/schools/$schoolId/settings"))

    // When the envelope has no school, a default SchoolSettings that carries only the id is
    // returned, so callers never get null.
    fun getSettings(schoolId: String): SchoolSettings = schoolSettings(schoolId).school ?: SchoolSettings(school_id = schoolId)

    /** The release that this version must update to, if any; null when no update is required or the check can't be made, so it never blocks the app. */
    suspend fun checkRelease(): ReleaseCheck? = withContext(Dispatchers.IO) {
        // runCatching turns any failure (network, HTTP error, bad JSON) into null, so the check
        // cannot stop the app. A 401 or a known error code still reaches onLogout or
        // onAccountEvent inside execute before the exception is swallowed.
        runCatching {
            // The version sent is VERSION_CODE; it has to move together with the manifest's
            // version code, or the server compares against the wrong number.
            send<ReleaseCheck>(request(url("/app/release") {
                addQueryParameter("platform", "android"); addQueryParameter("version", VERSION_CODE.toString())
            }))
        }.getOrNull()?.takeIf { it.update_required }
    }

    // Notifications

    fun listNotifications(limit: Int = 30): List<UserNotificationItem> =
        send(request(url("/notifications") { addQueryParameter("limit", limit.toString()) }))

    // Counts across the whole user; unreadCount below reads one school's message count instead.
    fun getUnreadCount(): Int = send<Count>(request("/notifications/unread-count")).count

    fun unreadCount(schoolId: String?): Int = send<Count>(request("/schools/$schoolId/messages/unread-count")).count

    // Exempt from the read-only and paywall refusals through the /notifications prefix, as
    // dismissNotification is.
    fun markNotificationRead(id: String) { post<JsonObject>("/notifications/$id/read", JsonObject(emptyMap())) }

    fun dismissNotification(id: String) { send<JsonObject>(request("/notifications/$id").delete()) }

    // With since null, no cursor is sent. The answer's server_time is the value to pass as since
    // on the next pull.
    fun syncInbox(since: String?): InboxSync =
        send(request(url("/notifications/inbox") { if (since != null) addQueryParameter("since", since) }))

    // Files

    fun uploadBytes(bytes: ByteArray, fileName: String, mimeType: String, purpose: String): UploadedFile {
        // Builds a multipart form with two parts: the bytes under file, named [fileName], and
        // purpose. An unparsable [mimeType] gives the file part no media type instead of throwing.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
            .addFormDataPart("purpose", purpose)
            .build()
        // Uploads go through execute like JSON calls, so POST /uploads is refused locally while
        // the school is read-only or unpaid.
        return send(request("/uploads").post(form))
    }

    /** The stored file's key. */
    fun uploadFile(bytes: ByteArray, fileName: String?, mimeType: String?, purpose: String?): String? =
        uploadBytes(bytes, fileName ?: "file", mimeType ?: "application/octet-stream", purpose ?: "file").key

    // Returns the raw bytes without JSON decoding; the stored token is passed explicitly because
    // execute has no default for it.
    fun fileBytes(key: String): ByteArray = execute(request("/files/$key"), tokenProvider())

    // View model: lists, messages, consents and school data

    fun getAnnouncements(schoolId: String, page: Int, perPage: Int = 15): List<Announcement> =
        send(request(url("/schools/$schoolId/announcements") { addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString()) }))

    // POSTs to the seen endpoint. markAnnouncementRead further down hits the read endpoint instead
    // and wraps any failure in a Result.
    fun markAnnouncementSeen(id: String) { post<JsonObject>("/announcements/$id/seen", JsonObject(emptyMap())) }

    fun getHomework(user: User, page: Int): List<HomeworkItem> =
        send(request(url("/homework") { addQueryParameter("page", page.toString()) }))

    fun getHomeworkSubmissions(item: HomeworkItem): List<HomeworkSubmissionRow> = send(request("/homework/${item.id}/submissions"))

    fun submitGrade(id: String, studentId: String, feedback: String?, status: String?) {
        // feedback and status may be null; they are then sent as JSON nulls, not left out.
        post<JsonObject>("/homework/$id/grades", buildJsonObject { put("student_id", studentId); put("feedback", feedback); put("status", status) })
    }

    fun getExams(user: User, page: Int): List<ExamDetail> =
        send(request(url("/exams") { addQueryParameter("page", page.toString()) }))

    fun getThreads(): List<MessageThread> = send(request("/messages/threads"))

    // before is passed through as given; when null, the parameter is left out.
    fun getThreadMessages(threadId: String, before: String?): List<ChatMessage> =
        send(request(url("/messages/threads/$threadId/messages") { if (before != null) addQueryParameter("before", before) }))

    fun openDirectThread(schoolId: String, recipientId: String): MessageThread =
        post("/messages/direct", buildJsonObject { put("school_id", schoolId); put("recipient_id", recipientId) })

    // messageType goes out under the key kind. Every optional field is always present in the body,
    // as a JSON null when it is not given.
    fun sendMessage(
        threadId: String, content: String, messageType: String = "text", attachmentKey: String? = null, attachmentName: String? = null,
        durationSeconds: Int? = null, mime: String? = null, pollId: String? = null, replyToId: String? = null,
    ): ChatMessage = post("/messages/threads/$threadId/messages", buildJsonObject {
        put("content", content); put("kind", messageType); put("attachment_key", attachmentKey); put("attachment_name", attachmentName)
        put("duration_seconds", durationSeconds); put("mime", mime); put("poll_id", pollId); put("reply_to_id", replyToId)
    })

    // Sends the user's id as student_id; getResults(studentId) further down sends an id directly
    // to the same endpoint.
    fun getResults(user: User): List<ResultRecord> = send(request(url("/results") { addQueryParameter("student_id", user.id) }))

    fun getChildResults(schoolId: String): List<ResultRecord> = send(request("/schools/$schoolId/results/family"))

    fun getCalendar(): List<CalendarEvent> = send(request("/calendar"))

    fun getOnlineClasses(): List<OnlineClassSession> = send(request("/online-classes"))

    // The join answer's session id is what the JoinResponse-based helpers below (getClassSession,
    // getClassHands, getClassChat and others) read.
    fun joinLiveSession(sessionId: String): JoinResponse = post("/online-classes/$sessionId/join", JsonObject(emptyMap()))

    fun getLibraryBooks(): List<LibraryBook> = send(request("/library/books"))

    // Loans stay untyped JsonObjects; decode() can turn them into a model.
    fun getLibraryLoans(): List<JsonObject> = send(request("/library/loans"))

    fun getGallery(): List<GalleryItem> = send(request("/gallery"))

    fun getKnowledgeSections(): List<KbLesson> = send(request("/kb/sections"))

    // With a category, its lesson name and grade both go out as filters; with null, no filter is
    // sent.
    fun getKnowledgeItems(schoolId: String, category: KbLesson?): List<KbSection> =
        send(request(url("/schools/$schoolId/kb/sections") { if (category != null) { addQueryParameter("lesson", category.lesson_name); addQueryParameter("grade", category.grade) } }))

    fun getClasses(user: User, page: Int): List<SchoolClass> =
        send(request(url("/classes") { addQueryParameter("page", page.toString()) }))

    fun getClassMembers(schoolClass: SchoolClass, page: Int): List<User> =
        send(request(url("/classes/${schoolClass.id}/members") { addQueryParameter("page", page.toString()) }))

    // per_page defaults to 100 here, unlike the 15 of the other paged lists.
    fun getClassStudents(classId: String, page: Int = 1, perPage: Int = 100): List<User> =
        send(request(url("/classes/$classId/students") { addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString()) }))

    // [kind] becomes a path segment under the school; the private people() helper below uses
    // teachers, students and parents.
    fun getPeople(kind: String, schoolId: String, page: Int): List<User> =
        send(request(url("/schools/$schoolId/$kind") { addQueryParameter("page", page.toString()) }))

    fun getPrincipals(schoolId: String): List<User> = send(request("/schools/$schoolId/principals"))

    fun getPrincipalPermissions(): PrincipalPermissionsCatalog = send(request("/principals/permissions"))

    // The single student record is wrapped in a one-element list.
    fun getStudentDetails(studentId: String): List<User> = listOf(send<User>(request("/students/$studentId")))

    // Fetches the whole user only to read its displayName.
    fun getUserName(userId: String): String = send<User>(request("/users/$userId")).displayName

    fun getChildren(): List<User> = send(request("/me/children"))

    fun linkChild(firstName: String, lastName: String, key: String) {
        // The key goes in the body together with the child's names.
        post<JsonObject>("/me/children/link", buildJsonObject { put("first_name", firstName); put("last_name", lastName); put("key", key) })
    }

    fun getSchedule(): List<WeeklyLesson> = send(request("/schedule"))

    // Keeps only active_days of the schedule config; scheduleConfig further down returns the whole
    // object.
    fun getWorkDays(schoolId: String): List<Int> = send<ScheduleConfig>(request("/schools/$schoolId/schedule/config")).active_days

    fun getScheduleSuggestions(schoolId: String): List<SchedulePlan> = send(request("/schools/$schoolId/schedule/suggestions"))

    fun getConsents(): List<ConsentRequest> = send(request("/consents"))

    fun getConsents(schoolId: String): List<ConsentRequest> = send(request("/schools/$schoolId/consents"))

    fun respondToConsent(consentId: String, studentId: String, approved: Boolean, note: String?) {
        // approved goes out as a boolean. respondConsent further down sends a status string
        // instead, with the code that sendConsentCode had requested.
        post<JsonObject>("/consents/$consentId/responses", buildJsonObject { put("student_id", studentId); put("approved", approved); put("note", note) })
    }

    fun getMyReportCards(user: User): List<StudentReportCard> = send(request("/me/report-cards"))

    fun getChildReportCards(schoolId: String): List<FamilyChildCards> = send(request("/schools/$schoolId/report-cards/family"))

    fun getTeacherReportCards(schoolId: String): List<TeacherTask> = send(request("/schools/$schoolId/report-cards/tasks"))

    fun getReportCards(schoolId: String): List<StudentReportCard> = send(request("/schools/$schoolId/report-cards"))

    fun getDisciplineRecords(schoolId: String): List<DisciplineIncident> = send(request("/schools/$schoolId/discipline/records"))

    fun getDisciplineCategories(schoolId: String): List<JsonObject> = send(request("/schools/$schoolId/discipline/categories"))

    fun getMyAttendance(user: User): List<AttendanceHistoryRow> = send(request("/me/attendance"))

    fun getChildAttendance(childId: String): List<AttendanceHistoryRow> = send(request("/students/$childId/attendance"))

    // date is always sent; slot_id only when it is given.
    fun getAttendance(classId: String, slotId: String?, date: String): List<DailyAttendanceMark> =
        send(request(url("/classes/$classId/attendance") { addQueryParameter("date", date); if (slotId != null) addQueryParameter("slot_id", slotId) }))

    fun getAcademicYears(schoolId: String): List<AcademicYear> = send(request("/schools/$schoolId/academic-years"))

    // Decoded as a nullable type, so a JSON null answer gives null instead of throwing.
    fun getCurrentAcademicYear(schoolId: String): AcademicYear? = send(request("/schools/$schoolId/academic-years/current"))

    fun getPoints(): PointsSummary = send(request("/me/points"))

    fun getSectionItems(): List<JsonObject> = send(request("/sections"))

    // --- merged classes: members only the merged lambdas call ---
    fun schedulePlans(schoolId: String): List<SchedulePlan> = send(request("/schools/$schoolId/schedule/plans"))

    fun schedulePlan(planId: String): SchedulePlanDetail = send(request("/schedule/plans/$planId"))

    fun deleteLesson(lessonId: String) { send<JsonObject>(request("/schedule/lessons/$lessonId").delete()) }

    fun getWeeklySchedule(schoolId: String, user: User, studentId: String?): List<WeeklyLesson> =
        send(request(url("/schools/$schoolId/schedule/weekly") { if (studentId != null) addQueryParameter("student_id", studentId) }))

    fun getCalendar(schoolId: String): List<CalendarEvent> = send(request("/schools/$schoolId/calendar"))

    fun getGallery(schoolId: String): GalleryList = send(request("/schools/$schoolId/gallery"))

    fun getKbCatalog(schoolId: String): List<KbLesson> = send(request("/schools/$schoolId/kb/catalog"))

    // Wraps the plain list from getLibraryBooks in LibraryBookList; it makes one request.
    fun getLibrary(): LibraryBookList = LibraryBookList(getLibraryBooks())

    // --- area: account ---
    fun listSessions(): AuthSessionList = send(request("/auth/sessions"))

    // A DELETE of a named session that returns the revoke result, as logoutSession does for the
    // current session.
    fun revokeSession(sessionId: String): AuthSessionRevoke = send(request("/auth/sessions/$sessionId").delete())

    // Under /auth/, so it is allowed while the school is read-only or unpaid.
    fun revokeOtherSessions() { post<JsonObject>("/auth/sessions/revoke-others", JsonObject(emptyMap())) }

    /** Sets a new password for the account whose verified phone has just confirmed a code. */
    fun resetPassword(phone: String, newPassword: String) {
        // The path is under /auth/, so the read-only and paywall refusals don't block it.
        post<JsonObject>("/auth/password/reset", buildJsonObject { put("phone", phone); put("new_password", newPassword) })
    }

    // A POST, not a PATCH; it returns the updated user.
    fun changeUsername(username: String): User = post("/me/username", buildJsonObject { put("username", username) })

    /** Name, email and avatar (a stored file's key; "" removes it, null leaves it). */
    fun updateProfile(firstName: String, lastName: String, email: String, avatarKey: String?): User =
        send(request("/me").patch(body(buildJsonObject {
            put("first_name", firstName); put("last_name", lastName); put("email", email)
            // ifEmpty maps "" to null, so a removal sends avatar_url as JSON null, while a null
            // avatarKey sends no avatar_url key at all.
            if (avatarKey != null) put("avatar_url", avatarKey.ifEmpty { null })
        })))

    // --- area: home ---
    fun getSchoolStats(schoolId: String): SchoolStats = send(request("/schools/$schoolId/stats"))

    fun myChildren(): List<User> = getChildren()

    // --- area: messaging ---

    @JvmName("markAnnouncementRead")
    fun markAnnouncementRead(id: String): Result<Unit> = runCatching { post<JsonObject>("/announcements/$id/read", JsonObject(emptyMap())); Unit }

    // pinned goes out under the key is_pinned.
    fun publishAnnouncement(schoolId: String, title: String, content: String, attachmentKey: String?, pinned: Boolean, audience: String, classId: String?): Announcement =
        post("/schools/$schoolId/announcements", buildJsonObject {
            put("title", title); put("content", content); put("attachment_key", attachmentKey); put("is_pinned", pinned)
            // A blank classId becomes JSON null, so an announcement without a class never carries
            // an empty id.
            put("audience", audience); put("class_id", classId?.takeIf { it.isNotBlank() })
        })

    fun deleteAnnouncement(id: String) { send<JsonObject>(request("/announcements/$id").delete()) }

    // Always sends limit; the two-argument overload above sends none.
    fun getThreadMessages(threadId: String, limit: Int, before: String? = null): List<ChatMessage> =
        send(request(url("/messages/threads/$threadId/messages") { addQueryParameter("limit", limit.toString()); if (before != null) addQueryParameter("before", before) }))

    fun markThreadRead(threadId: String) { post<JsonObject>("/messages/threads/$threadId/read", JsonObject(emptyMap())) }

    // The PATCH returns the edited message.
    fun editMessage(messageId: String, content: String): ChatMessage =
        send(request("/messages/$messageId").patch(body(buildJsonObject { put("content", content) })))

    fun deleteMessage(id: String) { send<JsonObject>(request("/messages/$id").delete()) }

    fun getMessageRecipients(): List<User> = send(request("/messages/recipients"))

    // Posts to the same direct endpoint as openDirectThread, but with content instead of
    // school_id.
    fun startDirectMessage(recipientId: String, text: String, x: String? = null, y: String? = null): MessageThread =
        post("/messages/direct", buildJsonObject { put("recipient_id", recipientId); put("content", text) })

    fun updateChat(threadId: String, title: String, description: String, avatar: ByteArray?) {
        // The avatar is uploaded first, under purpose chat_avatar. If the upload throws, the PATCH
        // is never sent, so the title and description stay as they were too.
        val key = avatar?.let { uploadBytes(it, "chat-avatar.jpg", "image/jpeg", "chat_avatar").key }
        send<JsonObject>(request("/messages/threads/$threadId").patch(body(buildJsonObject {
            // Without an avatar, avatar_key is left out of the PATCH instead of being sent as
            // null.
            put("title", title); put("description", description); if (key != null) put("avatar_key", key)
        })))
    }

    // Reads sent from the answer. For example, {"sent":12} gives 12, and contentOrNull also
    // accepts a quoted "12"; a missing or non-numeric value gives 0.
    fun sendToGroup(threadId: String, text: String): Int =
        post<JsonObject>("/messages/threads/$threadId/broadcast", buildJsonObject { put("content", text) })["sent"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 0

    fun createPoll(threadOrClassId: String, question: String, options: List<String?>, multiple: Boolean, expiresAt: String?): ClassPoll =
        post("/classes/$threadOrClassId/polls", buildJsonObject {
            // Null options are dropped before sending; for example, ["A", null, "B"] goes out as
            // two options.
            put("question", question); put("options", JsonArray(options.filterNotNull().map(::JsonPrimitive)))
            put("multiple", multiple); put("expires_at", expiresAt)
        })

    fun getPolls(classOrSessionId: String): List<ClassPoll> = send(request("/classes/$classOrSessionId/polls"))

    fun getPoll(pollId: String): ClassPoll = send(request("/polls/$pollId"))

    // Each id must be a String; any other element throws ClassCastException while the body is
    // built, before any request is made.
    fun votePoll(pollId: String, optionIds: List<*>): ClassPoll =
        post("/polls/$pollId/vote", buildJsonObject { put("option_ids", JsonArray(optionIds.map { JsonPrimitive(it as String) })) })

    fun closePoll(pollId: String): ClassPoll = post("/polls/$pollId/close", JsonObject(emptyMap()))

    // Returns the form together with its recipients; ConsentDetail exposes the request's id and
    // category directly.
    fun getConsent(id: String): ConsentDetail = send(request("/consents/$id"))

    fun createConsent(title: String, description: String, category: String, activityStartsAt: String, deadline: String, audience: String, attachment: String, extra: String): ConsentRequest =
        post("/consents", buildJsonObject {
            put("title", title); put("description", description); put("category", category); put("activity_starts_at", activityStartsAt)
            // A blank attachment becomes JSON null, and extra goes out under the key note.
            put("consent_deadline", deadline); put("audience", audience); put("attachment_key", attachment.ifBlank { null }); put("note", extra)
        })

    // Asks for a code for one child; respondConsent sends it back to confirm the answer.
    fun sendConsentCode(consentId: String, studentId: String): ConsentCodeChallenge =
        post("/consents/$consentId/code", buildJsonObject { put("student_id", studentId) })

    /** The parent's answer for one child, confirmed by the code [sendConsentCode] had sent. */
    fun respondConsent(consentId: String, studentId: String, status: String, note: String?, code: String?): ConsentRecipient =
        post("/consents/$consentId/respond", buildJsonObject { put("student_id", studentId); put("status", status); put("note", note); put("code", code) })

    // --- area: homework ---

    fun getHomework(user: User, studentId: String?, page: Int = 1, perPage: Int = 15): List<HomeworkItem> =
        send(request(url("/homework") {
            // student_id only when given; page and per_page are always sent, with 15 per page by
            // default.
            if (studentId != null) addQueryParameter("student_id", studentId)
            addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString())
        }))

    fun homeworkSubmissions(homeworkId: String): List<HomeworkSubmissionRow> = send(request("/homework/$homeworkId/submissions"))

    fun createHomework(
        classId: String, dueDate: String, title: String, description: String, subjectId: String? = null,
        attachmentKey: String?, attachmentName: String?,
    ): HomeworkItem = post("/classes/$classId/homework", buildJsonObject {
        // subjectId may be null and is then sent as a JSON null.
        put("due_date", dueDate); put("title", title); put("description", description); put("subject_id", subjectId)
        put("attachment_key", attachmentKey); put("attachment_name", attachmentName)
    })

    fun deleteHomework(id: String) { send<JsonObject>(request("/homework/$id").delete()) }

    fun submitHomework(homeworkId: String, content: String?, attachmentKey: String?, attachmentName: String?): HomeworkSubmission =
        post("/homework/$homeworkId/submissions", buildJsonObject {
            // All three fields may be null; each is sent, as JSON null when missing.
            put("content", content); put("attachment_key", attachmentKey); put("attachment_name", attachmentName)
        })

    fun annotateHomework(homeworkId: String, studentId: String, annotatedKey: String, annotatedName: String, note: String): HomeworkSubmission =
        post("/homework/$homeworkId/annotations", buildJsonObject {
            put("student_id", studentId); put("annotated_key", annotatedKey); put("annotated_name", annotatedName); put("note", note)
        })

    // --- area: exams ---

    fun getExams(user: User, studentId: String?, page: Int, perPage: Int = 15): List<ExamItem> =
        send(request(url("/exams") {
            if (studentId != null) addQueryParameter("student_id", studentId)
            addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString())
        }))

    fun getExam(examId: String): ExamDetail = send(request("/exams/$examId"))

    fun getExamDetail(examId: String): ExamDetail = getExam(examId)

    fun createExam(
        title: String, classId: String, date: String, description: String? = null, maxScore: Int?, publish: Boolean, questions: List<*>, notes: String,
    ): ExamDetail = post("/classes/$classId/exams", buildJsonObject {
        put("title", title); put("date", date); put("description", description); put("max_score", maxScore); put("publish", publish); put("notes", notes)
        // Handles questions of mixed types: a JsonElement passes unchanged, an ExamQuestion is
        // encoded with this client's settings, and anything else becomes its toString() as a JSON
        // string.
        put("questions", JsonArray(questions.map { q ->
            when (q) {
                is JsonElement -> q
                is ExamQuestion -> json.encodeToJsonElement(ExamQuestion.serializer(), q)
                else -> JsonPrimitive(q.toString())
            }
        }))
    })

    fun publishExam(id: String): ExamDetail = post("/exams/$id/publish", JsonObject(emptyMap()))

    fun deleteExam(id: String) { send<JsonObject>(request("/exams/$id").delete()) }

    // A POST with an empty body starts the attempt.
    fun startExamAttempt(examId: String): ExamAttempt = post("/exams/$examId/attempt", JsonObject(emptyMap()))

    // Saves an attempt in progress with PUT; submitExam below POSTs the final answers.
    fun saveExamAttempt(examId: String, answers: LinkedHashMap<String, String>, currentIndex: Int?, questionIds: List<String>): ExamSubmission =
        send(request("/exams/$examId/attempt").put(body(buildJsonObject {
            // answers maps each question id to its answer text; currentIndex may be null.
            put("answers", JsonObject(answers.mapValues { JsonPrimitive(it.value) })); put("current_index", currentIndex)
            // question_ids keeps the order of the given list.
            put("question_ids", JsonArray(questionIds.map(::JsonPrimitive)))
        })))

    fun submitExam(examId: String, answers: List<Pair<String, String>>, timedOut: Boolean): ExamSubmission =
        post("/exams/$examId/submit", buildJsonObject {
            // associate keeps the last pair for a repeated question id; for example, (q1, a) then
            // (q1, b) sends q1: b.
            put("answers", JsonObject(answers.associate { it.first to JsonPrimitive(it.second) })); put("timed_out", timedOut)
        })

    fun myExamSubmission(examId: String): MyExamReview = send(request("/exams/$examId/my-submission"))

    fun examSubmissions(examId: String): List<ExamSubmissionDetail> = send(request("/exams/$examId/submissions"))

    // score is a Double, so a score of 18 goes out as 18.0.
    fun submitExamScore(examId: String, studentId: String, score: Double, feedback: String): ExamSubmission =
        post("/exams/$examId/scores", buildJsonObject { put("student_id", studentId); put("score", score); put("feedback", feedback) })

    /** A new exam of a class from a question pack's questions ([payload]: class_id, title, is_published, time_limit_minutes, starts_at). */
    fun examFromPack(packId: String, payload: JsonObject): ExamDetail = post("/question-packs/$packId/exam", payload)

    // --- area: questionBank ---

    fun questionBank(
        subject: String?, grade: Int?, searchText: String?, query: String?, page: Int,
        topic: String? = null, tag: String? = null, source: String? = null, mine: Boolean = false,
    ): QuestionBankList = send(request(url("/question-bank") {
        // searchText carries the difficulty chip's key ("easy", "medium", "hard"); query is the free text.
        listOf("subject" to subject, "grade" to grade?.toString(), "difficulty" to searchText, "q" to query, "topic" to topic, "tag" to tag, "source" to source)
            .forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        // page is always sent, unlike the optional filters above.
        addQueryParameter("page", page.toString())
        // mine is sent only as true; false leaves it out.
        if (mine) addQueryParameter("mine", "true")
    }))

    // An empty subject becomes null, so no subject filter is sent. difficulty and search fill
    // questionBank's searchText and query slots, in that order.
    fun getQuestionBank(subject: String?, grade: Int?, topic: String?, difficulty: String?, search: String?, page: Int = 1): QuestionBankList =
        questionBank(subject?.ifEmpty { null }, grade, difficulty, search, page, topic = topic)

    /** The subject's items of every grade, by grade (0 for items without one). */
    fun getClassesGroupedByGrade(subject: String): Map<Int, List<QuestionBankItem>> = buildList {
        // page starts at 0 and is incremented before each call, so the first request asks for page
        // 1.
        var page = 0
        // Loops until page × limit reaches total. With total 45 and limit 20, page 1 (20 < 45) and
        // page 2 (40 < 45) continue, and page 3 (60 ≥ 45) ends the loop; with total 0, one request
        // is made.
        do {
            val list = getQuestionBank(subject, null, null, null, null, ++page)
            addAll(list.items)
        } while (page * list.limit < list.total)
    }.groupBy { it.grade ?: 0 }

    fun questionBankFacets(): QuestionBankFacets = send(request("/question-bank/facets"))

    // grade is sent only when it is not null.
    fun questionBankTopics(subject: String, grade: Int?): List<QuestionBankTopic> =
        send(request(url("/question-bank/topics") { addQueryParameter("subject", subject); if (grade != null) addQueryParameter("grade", grade.toString()) }))

    fun composeQuestionBank(subjectKey: String, number: Int?, easy: Int, medium: Int, hard: Int, selectedIds: List<String>): QuestionBankComposeResult =
        post("/question-bank/compose", buildJsonObject {
            // number goes out under the key grade.
            put("subject", subjectKey); put("grade", number); put("easy", easy); put("medium", medium); put("hard", hard)
            // selectedIds are sent as exclude_ids.
            put("exclude_ids", JsonArray(selectedIds.map(::JsonPrimitive)))
        })

    // The POST returns the updated item.
    fun shareBankItem(id: String, shared: Boolean): QuestionBankItem = post("/question-bank/$id/share", buildJsonObject { put("shared", shared) })

    fun deleteBankItem(id: String) { send<JsonObject>(request("/question-bank/$id").delete()) }

    // An empty query is left out, and markedOnly maps to mine=true.
    fun questionPacks(query: String, markedOnly: Boolean): List<QuestionPack> =
        send(request(url("/question-packs") { if (query.isNotEmpty()) addQueryParameter("q", query); if (markedOnly) addQueryParameter("mine", "true") }))

    fun questionPack(id: String): QuestionPack = send(request("/question-packs/$id"))

    fun createQuestionPack(body: JsonObject): QuestionPack = post("/question-packs", body)

    // A PATCH with the caller's object as the body, unchanged.
    fun updateQuestionPack(packId: String, payload: JsonObject): QuestionPack = send(request("/question-packs/$packId").patch(body(payload)))

    fun deleteQuestionPack(id: String) { send<JsonObject>(request("/question-packs/$id").delete()) }

    /** Saves the worksheet as a new pack, or over the pack [id] once it has one. */
    fun exportWorksheet(body: JsonObject, id: String?): QuestionPack = if (id == null) createQuestionPack(body) else updateQuestionPack(id, body)

    // --- area: results ---

    fun getResults(studentId: String): List<ResultRecord> = send(request(url("/results") { addQueryParameter("student_id", studentId) }))

    /** The score sheet of one report-card entry (a subject of a class in a period). */
    fun getResultDetail(term: String): SubjectRoster = send(request("/report-entries/$term"))

    fun subjectRoster(entryId: String): SubjectRoster = getResultDetail(entryId)

    fun getStudentReportCards(studentId: String): List<StudentReportCard> = send(request("/students/$studentId/report-cards"))

    fun getFamilyReportCards(schoolId: String): List<FamilyChildCards> = getChildReportCards(schoolId)

    fun getReportTasks(schoolId: String): List<TeacherTask> = getTeacherReportCards(schoolId)

    fun getReportPeriods(schoolId: String): List<ReportPeriod> = send(request("/schools/$schoolId/report-periods"))

    /** Saves (student id, score) pairs; a null score clears it. */
    fun saveReportScores(entryId: String, scores: List<*>, submit: Boolean): SubjectRoster =
        send(request("/report-entries/$entryId/scores").put(body(buildJsonObject {
            // submit always goes out as a boolean.
            put("submit", submit)
            // Each element must be a Pair of a String id and a Double or null. For example, ("s1",
            // 17.5) sends {student_id: s1, score: 17.5} and ("s2", null) sends score null. Any
            // other shape throws ClassCastException before the request.
            put("scores", JsonArray(scores.map { val (id, score) = it as Pair<*, *>; buildJsonObject { put("student_id", id as String); put("score", score as Double?) } }))
        })))

    // --- area: library ---

    /** Writes the book's PDF to [target]; [listener] hears the bytes read and the total. */
    fun downloadBook(bookId: String, target: java.io.File, listener: app.ui.form.BalanceRowParams) {
        // Reads the whole file into memory through execute, unlike downloadRecording, which
        // streams.
        val bytes = execute(request("/library/books/$bookId/file"), tokenProvider())
        // writeBytes replaces any existing file at target.
        target.writeBytes(bytes)
        // The listener hears once, after the write, with the bytes read and the total both equal
        // to the file size.
        listener(bytes.size.toLong(), bytes.size.toLong())
    }

    // page_count may be null and is then sent as a JSON null.
    fun saveLibraryProgress(bookId: String, currentPage: Int, pageCount: Int?): JsonObject =
        post("/library/books/$bookId/progress", buildJsonObject { put("current_page", currentPage); put("page_count", pageCount) })

    fun createLibraryBook(title: String, author: String, grade: String, subject: String, category: String, fileKey: String, pageCount: Int?): LibraryBook =
        post("/library/books", buildJsonObject {
            put("title", title); put("author", author); put("grade", grade); put("subject", subject); put("category", category)
            put("file_key", fileKey); put("page_count", pageCount)
        })

    fun deleteLibraryBook(id: String) { send<JsonObject>(request("/library/books/$id").delete()) }

    /** A library item that up to [capacity] participants may join (ParticipantEventCoroutine); a null capacity is unlimited. */
    fun createLibraryItem(title: String, description: String, location: String, link: String, category: String, type: String, capacity: Int?): JsonObject =
        post("/library/items", buildJsonObject {
            put("title", title); put("description", description); put("location", location); put("link", link)
            // A null capacity is sent as a JSON null.
            put("category", category); put("type", type); put("capacity", capacity)
        })

    fun getKbMaterials(sectionId: String): List<KbMaterial> = send(request("/kb/sections/$sectionId/materials"))

    fun createGalleryItem(
        title: String, fileKey: String, caption: String, mediaType: String, activityType: String, classId: String?,
        eventDate: String, contentType: String, size: Long,
    ): GalleryItem = post("/gallery", buildJsonObject {
        put("title", title); put("file_key", fileKey); put("caption", caption); put("media_type", mediaType)
        put("activity_type", activityType); put("class_id", classId); put("event_date", eventDate)
        put("content_type", contentType); put("size", size)
    })

    fun deleteGalleryItem(id: String) { send<JsonObject>(request("/gallery/$id").delete()) }

    fun createIncident(
        classId: String, title: String, studentIds: List<String>, category: String, severity: String,
        occurredAt: String, location: String, notes: String, notify: Boolean,
    ): DisciplineIncident = post("/discipline/incidents", buildJsonObject {
        // studentIds go out as a JSON array of strings, and occurredAt under the key occurred_at.
        put("class_id", classId); put("title", title); put("student_ids", JsonArray(studentIds.map(::JsonPrimitive)))
        put("category", category); put("severity", severity); put("occurred_at", occurredAt); put("location", location)
        put("notes", notes); put("notify", notify)
    })

    fun createMeeting(
        title: String, classId: String?, participantIds: List<String>, description: String, scheduledAt: String,
        location: String, notify: Boolean,
    ): DisciplineMeeting = post("/discipline/meetings", buildJsonObject {
        // classId may be null and is then sent as a JSON null.
        put("title", title); put("class_id", classId); put("participant_ids", JsonArray(participantIds.map(::JsonPrimitive)))
        put("description", description); put("scheduled_at", scheduledAt); put("location", location); put("notify", notify)
    })

    /** A discipline meeting in DeferredSchoolAction kind 1's order, the school first; the server takes it from the signed-in user. */
    fun createMeeting(schoolId: String, classId: String?, participantIds: List<*>, title: String, description: String, scheduledAt: String, location: String, notify: Boolean): DisciplineMeeting =
        createMeeting(title, classId, participantIds.map { it.toString() }, description, scheduledAt, location, notify)

    fun myPoints(): PointsSummary = getPoints()

    fun leaderboard(): List<LeaderboardEntry> = send(request("/points/leaderboard"))

    // --- area: onlineClasses ---

    /** Where a past class's recording streams from; [mediaHttp] sends the sign-in with it. */
    fun recordingMediaUrl(recordingId: String): String = url("/online-classes/$recordingId/recording/media").toString()

    // Derived with newBuilder, so it keeps the base client's settings. The interceptor reads
    // tokenProvider on each request, so a new token applies without rebuilding, and no token means
    // no header. These calls skip execute, so they get no read-only check and no sign-out on a
    // 401.
    fun mediaHttp(): OkHttpClient = http.newBuilder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().apply { tokenProvider()?.let { header("Authorization", "Bearer $it") } }.build())
    }.build()

    /** Saves the recording [recordingId] into [target], streamed, so a long recording is never held in memory whole. */
    fun downloadRecording(recordingId: String, target: java.io.File, onProgress: (Long) -> Unit) {
        // request(HttpUrl) adds no header; the Authorization header comes from mediaHttp's
        // interceptor.
        mediaHttp().newCall(request(recordingMediaUrl(recordingId).toHttpUrl()).build()).execute().use { response ->
            if (!response.isSuccessful) throw ApiException(runCatching { json.decodeFromString(ErrorBody.serializer(), response.body.string()).error }.getOrNull() ?: "HTTP ${response.code}", response.code)
            // copyTo streams the body into the file in chunks, replacing its contents; use closes
            // both streams even when the copy fails.
            response.body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        }
        // onProgress is called once, after the copy, with the file's final length.
        onProgress(target.length())
    }

    /** Saves the recording [recordingId] into the app's files and into Downloads as [title]. */
    suspend fun downloadRecording(context: android.content.Context, recordingId: String, title: String) =
        withContext(Dispatchers.IO) { app.classroom.SaveRecordingCoroutine(this@SchoolApiClient, recordingId, context, title)() }

    /** Marks [studentId] of the class [classId] present today; answers the day's mark. */
    fun updateConsentForStudent(classId: String, studentId: String, present: Boolean = true, note: String? = null): DailyAttendanceMark =
        post("/classes/$classId/attendance/$studentId", buildJsonObject { put("present", present); put("note", note) })

    // scope and student_id are sent only when given.
    fun getOnlineClasses(user: User, scope: String? = null, studentId: String? = null): List<OnlineClassSession> =
        send(request(url("/online-classes") { if (scope != null) addQueryParameter("scope", scope); if (studentId != null) addQueryParameter("student_id", studentId) }))

    fun getOnlineClass(sessionId: String): OnlineClassSession = send(request("/online-classes/$sessionId"))

    /** A class's materials: its recording, the slides it showed and its saved whiteboard pages (app/ui2 MaterialsLoader). */
    fun classMaterials(sessionId: String): ClassMaterials = send(request("/online-classes/$sessionId/materials"))

    // Fetches the session by the join answer's id; a failure throws from getOnlineClass.
    fun getClassSession(join: JoinResponse): OnlineClassSession? = getOnlineClass(join.session.id)

    fun joinOnlineClass(sessionId: String): JoinResponse = joinLiveSession(sessionId)

    fun endOnlineClass(sessionId: String): OnlineClassSession = post("/online-classes/$sessionId/end", JsonObject(emptyMap()))

    // Raising the hand is a POST, and lowering it is a DELETE on the same path.
    fun raiseHand(sessionId: String) { post<JsonObject>("/online-classes/$sessionId/hand", JsonObject(emptyMap())) }

    fun lowerHand(sessionId: String) { send<JsonObject>(request("/online-classes/$sessionId/hand").delete()) }

    fun listHands(sessionId: String): List<ClassHand> = send(request("/online-classes/$sessionId/hands"))

    fun getClassHands(join: JoinResponse): List<ClassHand> = listHands(join.session.id)

    // Both grant and revoke return the speaker list after the change.
    fun grantSpeak(sessionId: String, studentId: String): List<ClassSpeaker> = post("/online-classes/$sessionId/speakers/$studentId", JsonObject(emptyMap()))

    fun revokeSpeak(sessionId: String, studentId: String): List<ClassSpeaker> = send(request("/online-classes/$sessionId/speakers/$studentId").delete())

    fun listSpeakers(sessionId: String): List<ClassSpeaker> = send(request("/online-classes/$sessionId/speakers"))

    fun getClassSpeakers(join: JoinResponse): List<ClassSpeaker> = listSpeakers(join.session.id)

    fun classChat(sessionId: String): ClassChatList = send(request("/online-classes/$sessionId/chat"))

    fun getClassChat(join: JoinResponse): ClassChatList = classChat(join.session.id)

    // The text goes out under the key body.
    fun sendClassChat(sessionId: String, text: String): ClassChatMessage =
        post("/online-classes/$sessionId/chat", buildJsonObject { put("body", text) })

    fun sendChatMessage(join: JoinResponse, text: String): ClassChatMessage = sendClassChat(join.session.id, text)

    // A suspending form of sendChatMessage that runs the blocking call on the IO dispatcher.
    suspend fun sendMessage(join: JoinResponse, text: String): ClassChatMessage = withContext(Dispatchers.IO) { sendChatMessage(join, text) }

    /** A chat message to the sender's virtual table alone (and the teacher). */
    suspend fun sendToGroup(join: JoinResponse, text: String): ClassChatMessage =
        withContext(Dispatchers.IO) { post("/online-classes/${join.session.id}/chat", buildJsonObject { put("body", text); put("table", true) }) }

    // enabled switches the class chat; the PATCH returns the chat list.
    fun setClassChat(sessionId: String, enabled: Boolean): ClassChatList =
        send(request("/online-classes/$sessionId/chat").patch(body(buildJsonObject { put("enabled", enabled) })))

    // Opens the socket straight on the shared client, outside execute: there is no read-only or
    // paywall check and no sign-out on a refused handshake. The token is read once, when the
    // socket opens.
    fun openLiveSocket(sessionId: String, listener: WebSocketListener): WebSocket =
        http.newWebSocket(request("/online-classes/$sessionId/live").apply { tokenProvider()?.let { header("Authorization", "Bearer $it") } }.build(), listener)

    // The recording flag goes out under the key active.
    fun setClassRecording(sessionId: String, recording: Boolean): RecordingControl =
        post("/online-classes/$sessionId/recording", buildJsonObject { put("active", recording) })

    // Sets recording on or off for the joined session's id.
    fun joinSession(join: JoinResponse, recording: Boolean): RecordingControl = setClassRecording(join.session.id, recording)

    fun setClassMics(sessionId: String, enabled: Boolean): JsonObject = post("/online-classes/$sessionId/mics", buildJsonObject { put("enabled", enabled) })

    fun createGuestLink(sessionId: String): GuestLinkResponse = post("/online-classes/$sessionId/guest-link", JsonObject(emptyMap()))

    fun sendGuestLinkSms(sessionId: String, phone: String): GuestLinkResponse =
        post("/online-classes/$sessionId/guest-link/sms", buildJsonObject { put("phone", phone) })

    /** Client-side: the guest page's address on the web origin of this client's API. */
    fun guestUrl(path: String): String = ApiConfig.webOrigin(baseUrl) + path

    fun attendance(sessionId: String): AttendanceSheet = send(request("/online-classes/$sessionId/attendance"))

    fun messageAbsentees(sessionId: String): JsonObject = post("/online-classes/$sessionId/absentees/message", JsonObject(emptyMap()))

    fun getVirtualTables(sessionId: String): VirtualTablesView = send(request("/online-classes/$sessionId/tables"))

    // The number of tables goes out under the key count.
    fun enableVirtualTables(sessionId: String, tableCount: Int): VirtualTablesView =
        post("/online-classes/$sessionId/tables", buildJsonObject { put("count", tableCount) })

    // userOrName goes out as user_id; seat may be null.
    fun assignVirtualTable(sessionId: String, userOrName: String, seat: Int?): VirtualTablesView =
        post("/online-classes/$sessionId/tables/assign", buildJsonObject { put("user_id", userOrName); put("seat", seat) })

    fun gatherVirtualTables(sessionId: String): VirtualTablesView = post("/online-classes/$sessionId/tables/gather", JsonObject(emptyMap()))

    // tableIndex and action go out as index and mode; either may be null.
    fun teacherVirtualTable(sessionId: String, tableIndex: Int?, action: String?): VirtualTablesView =
        post("/online-classes/$sessionId/tables/teacher", buildJsonObject { put("index", tableIndex); put("mode", action) })

    // The upload's purpose is fixed to class_presentation.
    fun uploadPresentation(bytes: ByteArray, fileName: String, contentType: String): UploadedFile =
        uploadBytes(bytes, fileName, contentType, "class_presentation")

    /** A new key starts that deck of [pages] pages at page 1; the deck already shown moves to page [pages]. */
    fun setPresentation(sessionId: String, presentationKey: String, title: String, pages: Int): OnlineClassSession =
        send(request("/online-classes/$sessionId/presentation").put(body(buildJsonObject { put("key", presentationKey); put("title", title); put("pages", pages) })))

    fun clearPresentation(sessionId: String): OnlineClassSession = send(request("/online-classes/$sessionId/presentation").delete())

    /** The class's slide at [page] (from 1), drawn from its presentation file (an image, or a PDF's page), with the deck's name. */
    fun loadSlide(join: JoinResponse, page: Int): Pair<android.graphics.Bitmap?, String> {
        // When there is no session, it returns (null, "") without fetching any file.
        val session = getClassSession(join) ?: return null to ""
        // When the session has no presentation key, it also returns (null, "") and fetches
        // nothing.
        val bytes = fileBytes(session.presentation_key ?: return null to "")
        // Tries the bytes as an image first. When BitmapFactory returns null, they are written to
        // a temporary PDF and that page is rendered, with page 1 mapping to index 0.
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: app.ui.PdfPageRenderer(java.io.File.createTempFile("slides", ".pdf").apply { deleteOnExit(); writeBytes(bytes) }).renderPage(page - 1, 1280)
        // A missing deck name becomes an empty string.
        return bitmap to session.presentation_name.orEmpty()
    }

    fun getClassPolls(classId: String): List<ClassPoll> = getPolls(classId)

    /** The poll as it stands, with its counts, for the class in room [roomName]. */
    fun getPollParticipants(pollId: String, roomName: String): ClassPoll = getPoll(pollId)

    // --- area: attendance ---
    fun getAttendanceClasses(): List<AttendanceClassOption> = send(request("/attendance/classes"))

    /** One class period's sheet of a day: its marks, whether the caller may mark it now, and the class's lessons that day. */
    fun getAttendanceSheet(classId: String, slotId: String, date: String): DailyAttendanceSheet =
        send(request(url("/classes/$classId/attendance/sheet") { addQueryParameter("date", date); addQueryParameter("slot_id", slotId) }))

    /** Rows are (student id, status, note); with [notify] the parents of absent students are told. */
    fun saveAttendance(classId: String, slotId: String, rows: List<Triple<String, String, Any?>>, notify: Boolean): DailyAttendanceSheet =
        send(request("/classes/$classId/attendance").put(body(buildJsonObject {
            // slot_id and notify travel with the marks in a single PUT.
            put("slot_id", slotId); put("notify", notify)
            // Each triple becomes one mark, with the note as its toString() or null; for example,
            // (s1, absent, null) gives note null.
            put("marks", JsonArray(rows.map { buildJsonObject { put("student_id", it.first); put("status", it.second); put("note", it.third?.toString()) } }))
        })))

    fun studentAttendance(studentId: String): List<AttendanceHistoryRow> = getChildAttendance(studentId)

    /** The class's periods on [date]. */
    fun getAttendanceSessions(classId: String, date: String): List<AttendanceLesson> =
        send(request(url("/classes/$classId/attendance/sessions") { addQueryParameter("date", date) }))

    // --- area: schedule ---
    fun scheduleSlots(schoolId: String): List<ScheduleSlot> = send(request("/schools/$schoolId/schedule/slots"))

    fun scheduleConfig(schoolId: String): ScheduleConfig = send(request("/schools/$schoolId/schedule/config"))

    /** Places a lesson titled [label] for the class in period [slotId] of [dayOfWeek] (1 Monday … 7 Sunday). */
    fun placeLesson(schoolId: String, classId: String, dayOfWeek: Int, slotId: String, label: String, spaceId: String?): JsonObject =
        post("/schools/$schoolId/schedule/lessons", buildJsonObject { put("class_id", classId); put("day_of_week", dayOfWeek); put("slot_id", slotId); put("lesson_label", label); put("space_id", spaceId) })


    // holiday goes out under the key is_holiday.
    fun createCalendarEvent(schoolId: String, eventDate: String, title: String, description: String, eventType: String, holiday: Boolean): CalendarEvent =
        post("/schools/$schoolId/calendar/events", buildJsonObject { put("event_date", eventDate); put("title", title); put("description", description); put("event_type", eventType); put("is_holiday", holiday) })

    fun deleteCalendarEvent(id: String) { send<JsonObject>(request("/calendar/events/$id").delete()) }

    fun getIncidents(schoolId: String): List<DisciplineIncident> = send(request("/schools/$schoolId/discipline/incidents"))

    fun getMeetings(schoolId: String): List<DisciplineMeeting> = send(request("/schools/$schoolId/discipline/meetings"))

    fun respondMeeting(meetingId: String, status: String): DisciplineMeeting =
        post("/discipline/meetings/$meetingId/respond", buildJsonObject { put("status", status) })

    // --- area: people ---

    fun getClassDetail(classId: String): Result<SchoolClass> = runCatching { send<SchoolClass>(request("/classes/$classId")) }

    // Sends the explicit token. schoolYear goes out as academic_year and room as grade.
    fun createClass(token: String?, username: String, name: String, teacher: String, schoolYear: String, room: String): SchoolClass =
        send(request("/classes").post(body(buildJsonObject { put("name", name); put("teacher_id", teacher); put("academic_year", schoolYear); put("grade", room) })), token)

    // Shared by the three school people lists: page and per_page are always added, then the extra
    // query builder runs, so its filters come after them.
    private fun people(kind: String, schoolId: String, page: Int, perPage: Int, query: HttpUrl.Builder.() -> Unit = {}): List<User> =
        send(request(url("/schools/$schoolId/$kind") { addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString()); query() }))

    fun getSchoolTeachers(schoolId: String, page: Int, perPage: Int): List<User> = people("teachers", schoolId, page, perPage)

    // A null or blank query is left out; active=true is sent only when activeOnly is true.
    fun getSchoolStudents(schoolId: String, page: Int, perPage: Int, query: String? = null, activeOnly: Boolean = false): List<User> =
        people("students", schoolId, page, perPage) { if (!query.isNullOrBlank()) addQueryParameter("q", query); if (activeOnly) addQueryParameter("active", "true") }

    fun getSchoolParents(schoolId: String, page: Int, perPage: Int): List<User> = people("parents", schoolId, page, perPage)

    // One body serves both create and update, so the two send the same fields. Subjects of any
    // type go out as their toString().
    private fun teacherBody(email: String, firstName: String, lastName: String, idNumber: String, phone: String, address: String, subjects: List<*>, startsOn: String, endsOn: String) = buildJsonObject {
        put("email", email); put("first_name", firstName); put("last_name", lastName); put("id_number", idNumber); put("phone", phone); put("address", address)
        put("subjects", kotlinx.serialization.json.JsonArray(subjects.map { kotlinx.serialization.json.JsonPrimitive(it.toString()) })); put("contract_starts_on", startsOn); put("contract_ends_on", endsOn)
    }

    fun createTeacher(schoolId: String, email: String, firstName: String, lastName: String, idNumber: String, phone: String, address: String, subjects: List<*>, contractStartsOn: String, contractEndsOn: String): AssignTeacherResponse =
        post("/schools/$schoolId/teachers", teacherBody(email, firstName, lastName, idNumber, phone, address, subjects, contractStartsOn, contractEndsOn))

    fun updateTeacher(schoolId: String, teacherId: String, email: String, firstName: String, lastName: String, idNumber: String, phone: String, address: String, subjects: List<*>, contractStartsOn: String, contractEndsOn: String) {
        // The answer is decoded as a User and then dropped.
        send<User>(request("/schools/$schoolId/teachers/$teacherId").patch(body(teacherBody(email, firstName, lastName, idNumber, phone, address, subjects, contractStartsOn, contractEndsOn))))
    }

    fun resetTeacherPassword(schoolId: String, teacherId: String): PasswordResetResult =
        post("/schools/$schoolId/teachers/$teacherId/reset-password", JsonObject(emptyMap()))

    fun createStudent(classId: String?, firstName: String, lastName: String, grade: String, idNumber: String, birthDate: String?, guardianName: String?, guardianRelationship: String?, guardianPhone: String?, addGuardian: Boolean, createParentAccount: Boolean, parentIds: List<*>, gender: String?, notes: String?, teacherId: String? = null): CreateStudentResult =
        post("/students", buildJsonObject {
            put("class_id", classId); put("first_name", firstName); put("last_name", lastName); put("grade", grade); put("id_number", idNumber); put("birth_date", birthDate)
            // The guardian fields are sent only when addGuardian is true; otherwise they are
            // absent, even when values are given.
            if (addGuardian) { put("guardian_name", guardianName); put("guardian_relationship", guardianRelationship); put("guardian_phone", guardianPhone) }
            // parentIds of any type go out as strings.
            put("create_parent_account", createParentAccount); put("parent_ids", kotlinx.serialization.json.JsonArray(parentIds.map { kotlinx.serialization.json.JsonPrimitive(it.toString()) })); put("gender", gender); put("notes", notes); put("teacher_id", teacherId)
        })

    fun setStudentStatus(studentId: String, status: String, reason: String?, notify: Boolean): StudentStatusResult =
        send(request("/students/$studentId/status").patch(body(buildJsonObject { put("status", status); put("reason", reason); put("notify", notify) })))

    fun resetStudentPassword(studentId: String): PasswordResetResult = post("/students/$studentId/reset-password", JsonObject(emptyMap()))

    fun studentEnrollments(studentId: String): List<StudentEnrollment> = send(request("/students/$studentId/enrollments"))

    fun placeStudent(studentId: String, academicYearId: String, grade: String, classId: String?, effectiveOn: String, note: String): StudentEnrollment =
        post("/students/$studentId/placement", buildJsonObject { put("academic_year_id", academicYearId); put("grade", grade); put("class_id", classId); put("effective_on", effectiveOn); put("note", note) })

    /** Rows are field maps or CSV lines (first name, last name, grade, ID number). */
    fun importStudents(schoolId: String, rows: List<*>, dryRun: Any?): ImportStudentsResult =
        post("/schools/$schoolId/students/import", buildJsonObject {
            // dry_run goes out only when dryRun is a Boolean; null or any other type leaves it
            // out.
            if (dryRun is Boolean) put("dry_run", dryRun)
            // A Map row becomes an object of its entries as strings, with null values as JSON
            // null. Any other row becomes its toString(), such as a CSV line.
            put("rows", kotlinx.serialization.json.JsonArray(rows.map { row -> if (row is Map<*, *>) JsonObject(row.entries.associate { it.key.toString() to kotlinx.serialization.json.JsonPrimitive(it.value?.toString()) }) else kotlinx.serialization.json.JsonPrimitive(row.toString()) }))
        })

    /** The students as a CSV file: its bytes and its name. */
    fun exportStudentsCsv(schoolId: String): Pair<ByteArray, String> =
        execute(request("/schools/$schoolId/students/export.csv"), tokenProvider()) to "students.csv"

    fun createParent(schoolId: String, studentId: String?, firstName: String, lastName: String, phone: String?, relationship: String?, sendSms: Boolean): CreateParentResult =
        post("/schools/$schoolId/parents", buildJsonObject { put("student_id", studentId); put("first_name", firstName); put("last_name", lastName); put("phone", phone); put("relationship", relationship); put("send_sms", sendSms) })

    /** An announcement, as ParentOrAnnouncementAction kind 0 posts it for the editor's DeferredSchoolAction kind 2 (LoginJob). */
    fun createAnnouncement(schoolId: String, title: String, content: String, attachmentKey: String?, pinned: Boolean, audience: String, classId: String?): Announcement =
        publishAnnouncement(schoolId, title, content, attachmentKey, pinned, audience, classId)

    fun resetParentPassword(parentId: String, sendSms: Boolean): PasswordResetResult =
        post("/parents/$parentId/reset-password", buildJsonObject { put("send_sms", sendSms) })

    // --- area: setup ---
    fun academicYears(schoolId: String): List<AcademicYear> = getAcademicYears(schoolId)

    fun currentAcademicYear(schoolId: String): AcademicYear? = getCurrentAcademicYear(schoolId)

    fun getPrincipalPermissionsCatalog(): PrincipalPermissionsCatalog = getPrincipalPermissions()

    fun createPrincipal(
        schoolId: String, firstName: String, lastName: String, email: String, phone: String?, grades: List<String>, permissions: List<String>,
    ): CreatePrincipalResponse = post("/schools/$schoolId/principals", buildJsonObject {
        put("first_name", firstName); put("last_name", lastName); put("email", email); put("phone", phone)
        // grades and permissions go out as arrays of strings.
        put("grades", kotlinx.serialization.json.JsonArray(grades.map(::JsonPrimitive)))
        put("permissions", kotlinx.serialization.json.JsonArray(permissions.map(::JsonPrimitive)))
    })

    fun updatePrincipal(schoolId: String, principalId: String, firstName: String, lastName: String, email: String, phone: String?, grades: List<String>, permissions: List<String>) {
        // Each update sends the full set of fields; the answer is dropped.
        send<JsonObject>(request("/schools/$schoolId/principals/$principalId").patch(body(buildJsonObject {
            put("first_name", firstName); put("last_name", lastName); put("email", email); put("phone", phone)
            put("grades", kotlinx.serialization.json.JsonArray(grades.map(::JsonPrimitive)))
            put("permissions", kotlinx.serialization.json.JsonArray(permissions.map(::JsonPrimitive)))
        })))
    }

    fun createAcademicYear(schoolId: String, label: String, startsOn: String, endsOn: String, makeCurrent: Boolean): AcademicYear =
        post("/schools/$schoolId/academic-years", buildJsonObject {
            // make_current goes out with the new year.
            put("label", label); put("starts_on", startsOn); put("ends_on", endsOn); put("make_current", makeCurrent)
        })

    fun updateAcademicYear(schoolId: String, yearId: String, label: String, startsOn: String, endsOn: String): AcademicYear =
        send(request("/schools/$schoolId/academic-years/$yearId").patch(body(buildJsonObject {
            put("label", label); put("starts_on", startsOn); put("ends_on", endsOn)
        })))

    // A POST with an empty body.
    fun setCurrentAcademicYear(schoolId: String, yearId: String): AcademicYear =
        post("/schools/$schoolId/academic-years/$yearId/current", JsonObject(emptyMap()))

    fun academicTerms(schoolId: String, yearId: String): List<AcademicTerm> = send(request("/schools/$schoolId/academic-years/$yearId/terms"))

    fun createAcademicTerm(schoolId: String, yearId: String, name: String, startsOn: String, endsOn: String) {
        post<JsonObject>("/schools/$schoolId/academic-years/$yearId/terms", buildJsonObject {
            put("name", name); put("starts_on", startsOn); put("ends_on", endsOn)
        })
    }

    /** Moves the students up a grade (the last grade graduates) into [toYearId], which becomes current; the source year, confirmation and its hash go along when given. */
    fun rolloverStudents(schoolId: String, toYearId: String, fromYearId: String? = null, confirm: Boolean? = null, confirmationHash: String? = null): JsonObject =
        post("/schools/$schoolId/rollover", buildJsonObject {
            // to_year_id is always sent. The optional fields are left out when null instead of
            // being sent as JSON null, unlike most bodies here.
            put("to_year_id", toYearId)
            if (fromYearId != null) put("from_year_id", fromYearId)
            if (confirm != null) put("confirm", confirm)
            if (confirmationHash != null) put("confirmation_hash", confirmationHash)
        })

    fun schoolSubjects(schoolId: String): List<SchoolSubject> = send(request("/schools/$schoolId/subjects"))

    fun createSubject(schoolId: String, name: String): SchoolSubject = post("/schools/$schoolId/subjects", buildJsonObject { put("name", name) })

    fun deleteSubject(schoolId: String, subjectId: String) { send<JsonObject>(request("/schools/$schoolId/subjects/$subjectId").delete()) }

    // A PATCH to the school itself, which returns the updated School.
    fun updateSchoolContact(schoolId: String, name: String, phone: String, email: String, address: String, workingHours: String, workingDays: String): School =
        send(request("/schools/$schoolId").patch(body(buildJsonObject {
            put("name", name); put("phone", phone); put("email", email); put("address", address)
            put("working_hours", workingHours); put("working_days", workingDays)
        })))

    // The caller's JSON object is the PATCH body, unchanged.
    fun updateSchoolSettings(schoolId: String, body: JsonObject): SchoolSettings = send(request("/schools/$schoolId/settings").patch(body(body)))

    // --- area: fees ---
    fun getPlatformSchools(): List<School> = send(request("/schools"))

    // year and term are added through feesUrl, each only when given.
    fun feeSummary(year: String?, term: String?): FeeSummary = send(request(feesUrl("/fees/summary", year, term)))

    // The URL from feesUrl is rebuilt to add status when it is given.
    fun feeInvoices(year: String?, term: String?, status: String?): List<FeeInvoice> =
        send(request(feesUrl("/fees/invoices", year, term).newBuilder().apply { if (status != null) addQueryParameter("status", status) }.build()))

    fun feeInvoice(invoiceId: String): FeeInvoice = send(request("/fees/invoices/$invoiceId"))

    fun feeCheques(year: String?, term: String?): List<FeeCheque> = send(request(feesUrl("/fees/cheques", year, term)))

    // Only year applies to plans; term is passed as null.
    fun feePlans(year: String?): List<FeePlan> = send(request(feesUrl("/fees/plans", year, null)))

    // amount and grade may be null and are then sent as JSON nulls.
    fun createFeePlan(title: String, amount: Long?, grade: String? = null): FeePlan =
        post("/fees/plans", buildJsonObject { put("title", title); put("amount", amount); put("grade", grade) })

    fun addFeePayment(invoiceId: String, amount: Long, paidOn: String, method: String, note: String?): FeeInvoice =
        post("/fees/invoices/$invoiceId/payments", buildJsonObject { put("amount", amount); put("paid_on", paidOn); put("method", method); put("note", note) })

    // The DELETE returns the invoice after the payment is removed.
    fun deleteFeePayment(invoiceId: String, paymentId: String): FeeInvoice = send(request("/fees/invoices/$invoiceId/payments/$paymentId").delete())

    fun recordFeeInvoiceCheque(invoiceId: String, amount: Long, chequeNumber: String, bankName: String?, dueOn: String, evidenceKey: String?, evidenceName: String?): FeeInvoice =
        post("/fees/invoices/$invoiceId/cheques", buildJsonObject {
            put("amount", amount); put("cheque_number", chequeNumber); put("bank_name", bankName); put("due_on", dueOn)
            put("evidence_key", evidenceKey); put("evidence_name", evidenceName)
        })

    fun updateFeeCheque(chequeId: String, status: String): FeeCheque = send(request("/fees/cheques/$chequeId").patch(body(buildJsonObject { put("status", status) })))

    // Returns the invoice after the cheque is removed.
    fun deleteFeeCheque(invoiceId: String, chequeId: String): FeeInvoice = send(request("/fees/invoices/$invoiceId/cheques/$chequeId").delete())

    fun applyFeeDiscount(discountType: String?, studentCode: String?, gradeName: String?, feeCode: String, amount: Long?, note: String?): FeeDiscountResult =
        post("/fees/discounts", buildJsonObject {
            put("invoice_id", discountType); put("student_id", studentCode); put("grade", gradeName)
            put("kind", feeCode); put("value", amount); put("note", note)
        })

    fun billingStatus(): BillingStatus = send(request("/billing/status"))

    // The base URL plus the path, with year and term added only when they are not null.
    private fun feesUrl(path: String, year: String?, term: String?): HttpUrl = url(path) {
        if (year != null) addQueryParameter("year", year)
        if (term != null) addQueryParameter("term", term)
    }

    // --- ListPageLoader's paged classes, UpdateChatAvatarJob's chat write ---

    fun getClasses(user: User, studentId: String?, page: Int, perPage: Int = 15): List<SchoolClass> =
        send(request(url("/classes") {
            // student_id only when given; page and per_page are always sent, with 15 per page by
            // default.
            if (studentId != null) addQueryParameter("student_id", studentId)
            addQueryParameter("page", page.toString()); addQueryParameter("per_page", perPage.toString())
        }))

    /** UpdateChatAvatarJob's write: the chat's title and, when given, an uploaded avatar's key. */
    fun updateChatDetails(threadId: String, title: String, avatarKey: String?) {
        // Unlike updateChat, it takes the key of an avatar that is already uploaded and sends no
        // description.
        send<JsonObject>(request("/messages/threads/$threadId").patch(body(buildJsonObject {
            put("title", title); if (avatarKey != null) put("avatar_key", avatarKey)
        })))
    }

    // Transport

    private fun url(path: String, query: HttpUrl.Builder.() -> Unit = {}): HttpUrl =
        "${baseUrl.trimEnd('/')}$path".toHttpUrl().newBuilder().apply(query).build()

    // Both request builders go through url(), which trims any trailing slashes from baseUrl before
    // appending the path; for example, a base ending in /api/ and the path /me give …/api/me. The
    // query lambda runs on the parsed URL's builder, so OkHttp encodes the parameters.
    private fun request(path: String): Request.Builder = request(url(path))

    // Returns a bare builder with no method set, so GET by default, and no header; execute adds
    // the token.
    private fun request(url: HttpUrl): Request.Builder = Request.Builder().url(url)

    // Every JSON body is encoded with this client's settings and sent as application/json with
    // UTF-8.
    private fun body(element: JsonElement): RequestBody = json.encodeToString(JsonElement.serializer(), element).toRequestBody(JSON)

    // POST helper: T is the decoded answer type, JsonObject when the caller only needs success.
    private inline fun <reified T> post(path: String, element: JsonElement): T = send(request(path).post(body(element)))

    // The token default is read again on each call, so the latest token is used; callers with an
    // explicit token override it. The body is decoded as UTF-8 text into T. A body that doesn't
    // fit T throws a serialization exception, not ApiException.
    private inline fun <reified T> send(builder: Request.Builder, token: String? = tokenProvider()): T =
        json.decodeFromString(execute(builder, token).toString(Charsets.UTF_8))

    /** Runs the request and answers its body bytes, or throws ApiException for a refused call. */
    private fun execute(builder: Request.Builder, token: String?): ByteArray {
        // Built once, before the token header is added, only to read the method and the URL for
        // the local write check.
        val draft = builder.build()
        // apiRelativePath gives the request's path relative to baseUrl, and the WRITE_EXEMPT
        // prefixes are matched against that path.
        val path = apiRelativePath(baseUrl, draft.url)
        // Only non-GET methods are checked. For example, a POST to /notifications/5/read starts
        // with /notifications and passes, while a POST to /homework is refused while a flag is
        // set.
        if (draft.method != "GET" && WRITE_EXEMPT.none { path.startsWith(it) }) {
            // Read-only is checked first, so with both flags set the 409 is the one thrown.
            if (tenantReadOnly) refuse(TenantReadOnlyEvent, "The school is read-only.", 409, "tenant_read_only")
            if (activationPaywall) refuse(ActivationRequiredEvent, "Payment is not available yet.", 402, "activation_required")
        }
        // A null or blank token sends no Authorization header.
        if (!token.isNullOrBlank()) builder.header("Authorization", "Bearer $token")
        // use closes the response on every path, including the throw below.
        http.newCall(builder.build()).execute().use { response ->
            val bytes = response.body.bytes()
            // Any 2xx status returns the body bytes, which may be empty.
            if (response.isSuccessful) return bytes
            val text = bytes.toString(Charsets.UTF_8)
            // The error body is used when it decodes as ErrorBody; otherwise the message falls
            // back to HTTP plus the status code, such as HTTP 502.
            val error = runCatching { json.decodeFromString(ErrorBody.serializer(), text) }.getOrNull()
            // The retry delay prefers the body's retry_after_seconds, then a numeric Retry-After
            // header; a header that is not a whole number gives null.
            val exception = ApiException(
                error?.error ?: "HTTP ${response.code}",
                response.code,
                error?.retry_after_seconds ?: response.header("Retry-After")?.toLongOrNull(),
                error?.code,
            )
            // A refused sign-in carries no token and ends no session.
            if (response.code == 401 && !token.isNullOrBlank()) onLogout()
            // Runs before the throw, so the account event is reported even when the caller catches
            // the exception.
            accountEvent(error?.code, text)?.let(onAccountEvent)
            throw exception
        }
    }

    // Maps the server's error code to an account event. payment_required and activation_required
    // both become ActivationRequiredEvent. feature_disabled reads the feature name from the raw
    // body, null when the body is not a JSON object or has no feature. Any other code, or none,
    // gives null and no event.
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

    // The local refusal: reports the event, then throws the same shape of ApiException that a
    // server refusal would, with no retry delay. The Nothing return type lets callers use it as a
    // statement that never returns.
    private fun refuse(event: FeatureError, message: String, status: Int, code: String): Nothing {
        onAccountEvent(event)
        throw ApiException(message, status, null, code)
    }

    companion object {
        /** System property that points the app at another server, such as the stand-in in stubs/. */
        const val BASE_URL_PROPERTY = "zclass.api.url"
        /** The app's version code, as in the manifest; the release check compares it. */
        const val VERSION_CODE = 1
        /**
         * The media type of every JSON body that body() builds.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /** Account calls that stay open to a read-only or unpaid school. */
        private val WRITE_EXEMPT = listOf("/auth/", "/devices", "/notifications", "/me/phone/")

        @JvmStatic
        fun jsonConfigBody(builder: JsonBuilder) {
            // Unknown keys in answers are ignored, so extra fields from the server don't break
            // decoding.
            builder.ignoreUnknownKeys = true
            // A missing key decodes as null for nullable properties, and null properties are left
            // out when a serializable class is encoded.
            builder.explicitNulls = false
            // A JSON null for a non-null property that has a default, or an unknown enum value,
            // takes the default instead of failing.
            builder.coerceInputValues = true
            // Properties equal to their defaults are still written when a model is encoded, as
            // ExamQuestion is in createExam.
            builder.encodeDefaults = true
        }

        /**
         * The default onAccountEvent: it does nothing with the event.
         */
        @JvmStatic
        fun acceptUnit(event: FeatureError) {
        }
    }
}

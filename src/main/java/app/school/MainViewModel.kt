/*
 * Holds the app's screen state for the Compose UI as observable fields, and turns user actions
 * into client calls that run on the IO dispatcher inside viewModelScope. Sign-in goes through
 * signIn and restoreSession, which fill user and school first from the session cache and then from
 * the server, set readOnly, disabledFeatures and the activation paywall, and move screenState
 * between Login, Ready and Blocked. Navigation goes through navigate, which asks canNavigate,
 * keeps a bounded back history, clears open selections and starts the loader for the new
 * destination. Lists kept as FeedState are replaced whole by load or by the paged loadPage, and
 * many writes check canAct first and send errors through describeError into toast. Many members
 * hand this view model to job and action classes, which then read and write its fields.
 */
package app.school

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import app.nav.NavState
import app.nav.navDestinationsFor
import app.nav.toRouteId
import app.time.AppClock
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import notification.PendingNotification
import ltd.adamcodes.zclass.data.ActivationRequiredEvent
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.ApiConfig
import ltd.adamcodes.zclass.data.BillingStatus
import ltd.adamcodes.zclass.data.ApiException
import ltd.adamcodes.zclass.data.AttendanceClassOption
import ltd.adamcodes.zclass.data.AttendanceLesson
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.ConsentRequest as ConsentDetail
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.FeatureDisabled
import ltd.adamcodes.zclass.data.FeatureError
import ltd.adamcodes.zclass.data.HomeworkItem as Homework
import ltd.adamcodes.zclass.data.InboxScheduler
import ltd.adamcodes.zclass.data.JwtExpiryChecker
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.KbSection
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.DisciplineIncident
import ltd.adamcodes.zclass.data.PreparedGallery
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import java.io.File
import app.ui.form.ActionHandler
import app.ui2.ReadFileTask
import ltd.adamcodes.zclass.data.LeaderboardEntry
import ltd.adamcodes.zclass.data.PointsSummary
import ltd.adamcodes.zclass.data.KbMaterial
import ltd.adamcodes.zclass.data.ChatMessage as Message
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.Progress
import ltd.adamcodes.zclass.data.TokenStore as PushTokenHolder
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.ScheduleSlot
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.SchoolStats
import ltd.adamcodes.zclass.data.SessionStore
import ltd.adamcodes.zclass.data.StorageFull
import ltd.adamcodes.zclass.data.TenantReadOnlyEvent
import ltd.adamcodes.zclass.data.TenantSuspended
import ltd.adamcodes.zclass.data.UploadedFile
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui2.ReviewDecisionAction
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import ltd.adamcodes.zclass.data.WeeklyLesson

/**
 * An AndroidViewModel, so getApplication supplies the context for InboxScheduler, the cache and
 * download folders, the file provider and the connectivity check, without holding an Activity.
 */
class MainViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Raised by logout; no member of this class sets it back to false, so once true it stays true
     * for the life of this view model.
     */
    var loggingOut = false
    /**
     * The unread-count fetch launched by startUnreadSync. closeSchedulePlan, logout and a
     * TenantSuspended event also cancel whatever job is held here, so those paths share this one
     * slot.
     */
    var pollJob: Job? = null
    /**
     * The chat polling loop. openThread starts one only when none is active, so opening several
     * threads in a row keeps a single loop; logout cancels it.
     */
    var messagesJob: Job? = null
    /** Set while a poll of the messages runs (app/chat/PollingRefresher), so that ticks don't overlap. */
    var isNavigating = false
    /**
     * The schedule-suggestion fetch. loadScheduleSuggestions cancels the previous one before
     * starting, so only the latest answer lands; navigate away from the schedule, logout and
     * TenantSuspended cancel it too.
     */
    var scheduleAiJob: Job? = null
    /**
     * Cancelled together with scheduleAiJob by navigate when leaving the schedule, by logout and
     * by TenantSuspended.
     */
    var scheduleJob: Job? = null
    var refreshJob: Job? = null
    /**
     * A notification tap held until the app can act on it: handlePendingNotification takes it once
     * restoreSession reaches Ready, or once refreshSchool brings a blocked school back.
     */
    var pendingNotification: PendingNotification? = null
    /**
     * While true, navigate changes screen without pushing the current destination onto navHistory.
     */
    var navigatingBack = false
    var deepLinkHandled = false

    /**
     * Persists the token, the cached user, school and manager stats, the locale and the staging
     * choice; logout empties it through session.clear.
     */
    val session = SessionStore(app)
    /**
     * The directory kind last asked for. loadPeople forces a reload from page one whenever the
     * kind changes, so a switch from teachers to students starts fresh instead of appending to the
     * teachers' pages.
     */
    var peopleKind = "students"
    /**
     * Built once, with the backend picked by the staging flag as stored at construction, so a
     * later change to that flag is not seen by this client. The lambdas hand the client the
     * current stored token, a sign-out through logout, and account events routed into
     * handleAccountEvent.
     */
    @JvmField val apiClient: SchoolApiClient = SchoolApiClient(
        ApiConfig.apiUrl(session.getUseStaging()),
        { session.getToken() },
        { logout() },
        { handleAccountEvent(it) },
    )

    /**
     * Starts as Loading; restoreSession settles it on Login, Ready or Blocked. canAct and
     * registerPushToken only go ahead on Ready. refreshSchool turns Blocked back into Ready once
     * the school is usable, and logout moves any state to Login.
     */
    var screenState by mutableStateOf(ViewState.Loading)
    var language by mutableStateOf(session.getLocale())
    var user by mutableStateOf<User?>(null)
    var school by mutableStateOf<School?>(null)
    /**
     * Set by navigate and navigateIfAllowed; a FeatureDisabled event sends it back to Home when
     * the feature of the shown destination has just been switched off.
     */
    var currentDestination by mutableStateOf(NavState.Home)
    /**
     * Destinations to go back to, oldest first. navigate appends the destination being left, keeps
     * at most 24 by dropping the oldest, and empties the deque on going Home.
     */
    val navHistory = ArrayDeque<NavState>()
    var authMessage by mutableStateOf<String?>(null)
    var signingIn by mutableStateOf(false)
    /**
     * True when the school's lifecycle_status is read_only or when a TenantReadOnlyEvent arrives.
     * It makes canAct false and is copied into the client through setTenantReadOnly; logout resets
     * both.
     */
    var readOnly by mutableStateOf(false)
    /**
     * Feature keys switched off for this school. applyUserFlags replaces the set from the user's
     * feature_flags, but only when that map is non-empty; a FeatureDisabled event adds one key,
     * and logout empties the set. isFeatureEnabled and openSchedule read it.
     */
    var disabledFeatures by mutableStateOf<Set<String>>(emptySet())
    var announcements by mutableStateOf(FeedState<Announcement>())
    var homework by mutableStateOf(FeedState<Homework>())
    var exams by mutableStateOf(FeedState<ExamDetail>())
    var messageThreads by mutableStateOf(FeedState<MessageThread>())
    var threadMessages by mutableStateOf(FeedState<Message>())
    /**
     * Reset to false by openThread. loadOlderMessages runs only while it is true, and lowers it
     * when a page comes back empty.
     */
    var hasOlderMessages by mutableStateOf(false)
    var loadingOlderMessages by mutableStateOf(false)
    var results by mutableStateOf(FeedState<Any>())
    var calendar by mutableStateOf(FeedState<Any>())
    var onlineClasses by mutableStateOf(FeedState<Any>())
    var libraryBooks by mutableStateOf(FeedState<ltd.adamcodes.zclass.data.LibraryBook>())
    var classes by mutableStateOf(FeedState<SchoolClass>())
    var people by mutableStateOf(FeedState<User>())
    var sectionItems by mutableStateOf(FeedState<Any>())
    var selectedThread by mutableStateOf<MessageThread?>(null)
    var selectedAnnouncement by mutableStateOf<Announcement?>(null)
    var selectedHomework by mutableStateOf<Homework?>(null)
    var selectedExam by mutableStateOf<ExamDetail?>(null)
    var sendingMessage by mutableStateOf(false)
    var uploadingFile by mutableStateOf(false)
    var selectedOnlineClass by mutableStateOf<Any?>(null)
    var schedule by mutableStateOf(FeedState<Any>())
    var consents by mutableStateOf(FeedState<Any>())
    var selectedConsent by mutableStateOf<ConsentDetail?>(null)
    var studentReportCards by mutableStateOf(FeedState<Any>())
    var parentReports by mutableStateOf(FeedState<Any>())
    var reportCards by mutableStateOf(FeedState<Any>())
    var teacherReportCards by mutableStateOf(FeedState<Any>())
    var submissions by mutableStateOf(FeedState<Any>())
    var editorOpen by mutableStateOf(false)
    var openingDirectThread by mutableStateOf(false)
    var gallery by mutableStateOf(FeedState<GalleryItem>())
    var selectedAlbum by mutableStateOf<GalleryItem?>(null)
    var knowledgeSections by mutableStateOf(FeedState<KbLesson>())
    var knowledgeItems by mutableStateOf(FeedState<KbSection>())
    var knowledgeMaterials by mutableStateOf(FeedState<KbMaterial>())
    var selectedKnowledgeSection by mutableStateOf<KbSection?>(null)
    var selectedKnowledgeCategory by mutableStateOf<KbLesson?>(null)
    var selectedKnowledgeMaterial by mutableStateOf<KbMaterial?>(null)
    var disciplineRecords by mutableStateOf(FeedState<DisciplineIncident>())
    var disciplineCategories by mutableStateOf(FeedState<Any>())
    /**
     * The busy flag shared by the list screens. load raises it for the whole fetch, loadPage
     * raises it only when refreshing an empty list, and loaders with nothing to fetch lower it
     * directly. With several loads in flight, the first one to finish lowers it.
     */
    var refreshing by mutableStateOf(false)
    /**
     * The next transient message. showMessage writes it, and it can hold either a text or a status
     * key such as ok or ok-pass.
     */
    var toast by mutableStateOf<String?>(null)
    var lastSyncAt by mutableStateOf(0L)
    var unreadCount by mutableStateOf(0)
    var attachmentPickerOpen by mutableStateOf(false)
    var editingHomework by mutableStateOf<Homework?>(null)
    var selectedSubmission by mutableStateOf<Any?>(null)
    var selectedDisciplineRecord by mutableStateOf<Any?>(null)
    var homeworkSubmissions by mutableStateOf(FeedState<Any>())
    var homeworkClassStudents by mutableStateOf(FeedState<Any>())
    var examStats by mutableStateOf(FeedState<Any>())
    var subjects by mutableStateOf<List<Any>>(emptyList())
    var selectedTab by mutableStateOf(0)
    var selectedSubject by mutableStateOf<Any?>(null)
    var grades by mutableStateOf<List<Any>>(emptyList())
    var savingGrades by mutableStateOf(false)
    var gradeEntries by mutableStateOf(FeedState<Any>())
    var terms by mutableStateOf<List<Any>>(emptyList())
    var workDays by mutableStateOf(listOf(6, 7, 1, 2, 3))
    /**
     * The key and file name of the file being opened. requestFile sets it, and serveFileRequest
     * clears it after the attempt, whether the attempt worked or failed.
     */
    var fileRequest by mutableStateOf<Pair<String, String>?>(null)
    /** The latest refresh of each paged list (loadPage), by the list's update lambda class. */
    private val pageRequests = mutableMapOf<Class<*>, Any>()
    var classMembers by mutableStateOf(FeedState<User>())
    var selectedClass by mutableStateOf<SchoolClass?>(null)
    var directThreadError by mutableStateOf<String?>(null)
    var children by mutableStateOf<List<User>>(emptyList())
    var loadingChildren by mutableStateOf(false)
    var childrenError by mutableStateOf<String?>(null)
    /**
     * The child a parent picked. While it is null, activeChild and loadAttendance fall back to the
     * first linked child.
     */
    var selectedChildId by mutableStateOf<String?>(null)
    /**
     * Today's date in the AppClock zone, as an ISO yyyy-MM-dd string; setAttendanceDay keeps it
     * from moving past today.
     */
    var attendanceDate by mutableStateOf(LocalDate.now(AppClock.zone()).toString())
    var attendanceClassId by mutableStateOf<String?>(null)
    var attendanceSlotId by mutableStateOf<String?>(null)
    var attendanceClasses by mutableStateOf<List<AttendanceClassOption>>(emptyList())
    var attendanceStudents by mutableStateOf<List<Any>>(emptyList())
    var savingAttendance by mutableStateOf(false)
    var attendanceMarks by mutableStateOf<List<Any>>(emptyList())
    var attendanceHistory by mutableStateOf(FeedState<Any>())
    var attendance by mutableStateOf(FeedState<Any>())
    /**
     * A cache of display names by user id. resolveName fills it one id at a time, and logout
     * empties it.
     */
    var userNames by mutableStateOf<Map<String, String>>(emptyMap())
    var showArchived by mutableStateOf(false)
    var uploadingAvatar by mutableStateOf(false)
    var feeItems by mutableStateOf<List<Any>>(emptyList())
    var selectedStudent by mutableStateOf<User?>(null)
    var studentDetails by mutableStateOf(FeedState<Any>())
    var academicYears by mutableStateOf(FeedState<Any>())
    var selectedAcademicYear by mutableStateOf<Any?>(null)
    var rolloverResult by mutableStateOf<Any?>(null)
    var importProgress by mutableStateOf(Progress())
    var loadingSettings by mutableStateOf(false)
    var scheduleSuggestions by mutableStateOf(FeedState<Any>())
    var selectedScheduleEntry by mutableStateOf<Any?>(null)
    /**
     * One-time credentials to show after a people write; logout, TenantSuspended,
     * TenantReadOnlyEvent and clearOneTimeCredentials clear it.
     */
    var dialog by mutableStateOf<OneTimeCredentials?>(null)
    var searchOpen by mutableStateOf(false)
    var feeInvoices by mutableStateOf<List<Any>>(emptyList())
    var principals by mutableStateOf(FeedState<Any>())
    var selectedPrincipal by mutableStateOf<Any?>(null)
    var managerStats by mutableStateOf<SchoolStats?>(null)
    var savingSettings by mutableStateOf(false)

    init {
        mutableStateOf<Any?>(null)
    }

    /**
     * Built from language on first read and kept after that, so a later changeLocale doesn't
     * rebuild it. describeError, by contrast, makes a fresh LocaleStrings from the current
     * language on every call.
     */
    val strings: Lazy<LocaleStrings> = lazy { LocaleStrings(language, "") }

    init {
        // RefreshJob gets this view model and the launching scope.
        viewModelScope.launch { RefreshJob(this@MainViewModel)(this) }
        // Replaces any listener already installed. A token that arrives later is registered
        // through registerPushToken, which itself waits for a Ready screen and a stored sign-in
        // token.
        PushTokenHolder.onChange = { registerPushToken() }
    }

    /**
     * Initialized after the init block above, so it holds the very lambda installed there.
     * onCleared compares by identity and resets the listener only if no other view model has
     * replaced it since.
     */
    private val pushTokenListener = PushTokenHolder.onChange

    override fun onCleared() {
        if (PushTokenHolder.onChange === pushTokenListener) PushTokenHolder.onChange = {}
        super.onCleared()
    }

    var showOnboarding by mutableStateOf(false)

    /**
     * Derived from the current user on every read, so it is null while signed out; many role
     * checks below read it.
     */
    val role: UserRole?
        get() = user?.parsedRole

    /**
     * Does nothing without a school id, or while another open is in flight. The flag is lowered
     * after either outcome so the next tap can retry. A failure lands in directThreadError; a
     * success opens the returned thread through openThread.
     */
    fun openDirectThread(recipientId: String) {
        val schoolId = user?.school_id ?: return
        if (!openingDirectThread) {
            openingDirectThread = true
            directThreadError = null
            viewModelScope.launch {
                runCatching { onIo { apiClient.openDirectThread(schoolId, recipientId) } }
                    .onSuccess { openThread(it) }
                    .onFailure { directThreadError = describeError(it) }
                openingDirectThread = false
            }
        }
    }

    /**
     * Needs canAct and an open thread. A null or blank type is sent as text. Combinations that
     * fail the check below are dropped without any message.
     */
    fun sendMessage(
        text: String,
        type: String? = null,
        attachmentUrl: String? = null,
        attachmentName: String? = null,
        attachmentSize: Int? = null,
        mimeType: String? = null,
        replyTo: Message? = null,
    ) {
        if (!canAct()) return
        val thread = selectedThread ?: return
        val messageType = type?.takeUnless { it.isBlank() } ?: "text"
        // A text message needs non-blank text, and a poll is always accepted. Any other type may
        // have blank text but needs a non-blank attachment URL. For example, an image with empty
        // text and an attachment URL is sent, while a text message of only spaces is not.
        if ((messageType != "text" || !text.isBlank()) &&
            (messageType == "text" || messageType == "poll" || (attachmentUrl != null && !attachmentUrl.isBlank()))
        ) {
            viewModelScope.launch {
                SendMessageJob(this@MainViewModel, thread, text, messageType, attachmentUrl, attachmentName, attachmentSize, mimeType, replyTo).send()
            }
        }
    }

    /**
     * Keeps only digits, converting Persian and Arabic-Indic ones, then restores the international
     * form: a leading + is kept, and a leading 00 becomes +. For example " 00 44 12" gives +4412
     * and "+1 (2)3" gives +123; any other input comes back as bare digits.
     */
    fun normalizePhone(input: String): String {
        val trimmed = input.trim()
        val digits = toAsciiDigits(trimmed)
        return if (trimmed.startsWith("+")) "+$digits" else if (trimmed.startsWith("00")) "+${digits.removePrefix("00")}" else digits
    }

    /**
     * Merges a fetched batch into the shown messages. The first incoming message's created_at is
     * taken as the batch's oldest time. Shown messages older than that, and not repeated in the
     * batch, are kept; everything from that time on comes from the batch. With shown times 10, 20,
     * 30, 40 and a batch at 30 and 50, the result is 10, 20, 30, 50, so the message at 40 is not
     * kept. Equal times are ordered by id, and an empty batch returns the current list unchanged.
     */
    fun mergeNewMessages(current: List<Message>, incoming: List<Message>): List<Message> {
        if (incoming.isEmpty()) return current
        val ids = incoming.map { it.id }.toSet()
        val oldest = incoming.first().created_at
        val retained = current.filter { it.id !in ids && it.created_at < oldest }
        return (retained + incoming).sortedWith(compareBy({ it.created_at }, { it.id }))
    }

    /**
     * Decides the start screen. Without a token or cached user, or with an expired access token,
     * it goes to Login; a stale token is cleared through logout first, with a sign-in message.
     * Otherwise the cached user, school and stats show at once. getMe then refreshes them and,
     * unless the school turns out to be blocked, the screen becomes Ready and the signed-in work
     * starts.
     */
    suspend fun restoreSession() {
        val store = session
        val token = store.getToken()
        val cachedUser = store.getCachedUser()
        if (token.isNullOrBlank() || cachedUser == null || JwtExpiryChecker.isAccessExpired(token)) {
            if (!token.isNullOrBlank()) {
                logout()
                authMessage = "Your session has ended. Please sign in again."
                return
            }
            screenState = ViewState.Login
            return
        }
        user = cachedUser
        applyUserFlags(cachedUser)
        school = store.getCachedSchool()
        managerStats = store.getCachedManagerStats()

        // A throw from getMe or a later step skips the rest of this block and is mapped to a
        // screen below.
        val result = runCatching {
            val fresh = onIo { apiClient.getMe() }
            user = fresh
            session.setCachedUser(fresh)
            applyUserFlags(fresh)
            refreshSchool(fresh)
            // refreshSchool may have set Blocked through handleAccountEvent. In that case nothing
            // else starts and the blocked screen stays.
            if (screenState != ViewState.Blocked) {
                screenState = ViewState.Ready
                loadChildren()
                registerPushToken()
                InboxScheduler.schedule(getApplication())
                startUnreadSync()
                refreshHome()
                handlePendingNotification()
            }
        }
        // On success there is nothing left to do.
        val error = result.exceptionOrNull() ?: return
        // A suspended tenant keeps the cached user so the blocked screen can still show them, and
        // the inbox schedule is stopped.
        if (error is ApiException && error.code == "tenant_suspended") {
            user = cachedUser
            screenState = ViewState.Blocked
            InboxScheduler.cancel(getApplication())
        } else if (error is ApiException && error.status == 402) {
            logout()
            authMessage = describeError(error)
        } else if (error is ApiException &&
            (error.status == 401 || JwtExpiryChecker.isAccessExpired(session.getToken()))
        ) {
            // A 401, or an access token that expired in the meantime, signs out with the
            // session-ended message. The token is read again here because the first check used the
            // value from before the request.
            logout()
            authMessage = "Your session has ended. Please sign in again."
        } else if (screenState != ViewState.Blocked) {
            screenState = ViewState.Ready
        }
    }

    /**
     * Sets the destination without navigate's checks, history or loading. A destination missing
     * from navDestinationsFor's list, or any destination when there is no role, falls back to
     * Home. Selections in areas other than the target are cleared, so coming back to an area
     * doesn't reopen an old detail.
     */
    fun navigateIfAllowed(destination: NavState) {
        val currentRole = role
        val allowed = if (currentRole == null) {
            false
        } else {
            navDestinationsFor(user?.tenant_type, user?.allowed_nav, currentRole).contains(destination)
        }
        currentDestination = if (allowed) destination else NavState.Home
        if (destination != NavState.Messages) selectedThread = null
        if (destination != NavState.Homework) {
            selectedHomework = null
            editingHomework = null
        }
        if (destination != NavState.Online) selectedOnlineClass = null
        if (destination != NavState.Consents) selectedConsent = null
        if (destination != NavState.Announcements) selectedAnnouncement = null
        if (destination != NavState.Exams) selectedExam = null
    }

    /**
     * Client calls below run through here, or through runOnIo, which forwards here. The blocking
     * work stays off the main thread, and the result comes back in the caller's context.
     */
    suspend fun <T> onIo(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Keeps only digits, and maps each script's digits onto ASCII by code point offset. Extended
     * Arabic-Indic zero is U+06F0, and U+06F0 minus 1728 is U+0030; Arabic-Indic zero is U+0660,
     * and U+0660 minus 1584 is U+0030. So the Persian three (U+06F3) becomes 3, while letters,
     * spaces and signs are dropped.
     */
    fun toAsciiDigits(text: String): String {
        val builder = StringBuilder()
        for (char in text) {
            when (char) {
                in '0'..'9' -> builder.append(char)
                in '۰'..'۹' -> builder.append(char - 1728)
                in '٠'..'٩' -> builder.append(char - 1584)
            }
        }
        return builder.toString()
    }

    /**
     * Pages backwards from the oldest shown message id. It runs only when a thread is open, no
     * page is in flight and more may exist. An empty thread returns without raising the flag. A
     * failure just lowers the flag and leaves hasOlderMessages as it was, so the user can retry.
     */
    fun loadOlderMessages() {
        val thread = selectedThread ?: return
        if (!loadingOlderMessages && hasOlderMessages) {
            val oldestId = threadMessages.items.firstOrNull()?.id ?: return
            loadingOlderMessages = true
            viewModelScope.launch {
                runCatching { onIo { apiClient.getThreadMessages(thread.id, oldestId) } }
                    .onSuccess { older ->
                        // Dropped when another thread was opened meanwhile.
                        if (selectedThread?.id != thread.id) return@onSuccess
                        hasOlderMessages = older.isNotEmpty()
                        // The page is placed, in the order it came, before the messages already
                        // shown.
                        threadMessages = threadMessages.copy(items = older + threadMessages.items)
                    }
                loadingOlderMessages = false
            }
        }
    }

    fun loadOnlineClasses() {
        load(onlineClasses, { onlineClasses = it }) { apiClient.getOnlineClasses() }
    }

    /**
     * Registers only with a push token, a Ready screen and a stored sign-in token. Otherwise it
     * waits for the next call from restoreSession, refreshSchool or the token listener.
     */
    fun registerPushToken() {
        val pushToken = PushTokenHolder.value
        if (pushToken != null && screenState == ViewState.Ready) {
            val token = session.getToken()
            if (!token.isNullOrBlank()) {
                viewModelScope.launch { with(DeviceRegistrationJob(this@MainViewModel, pushToken)) { invoke() } }
            }
        }
    }

    /**
     * The gate for writes: the screen must be Ready (not Blocked or Login), the school must not be
     * read-only, and a school admin must not be waiting for activation.
     */
    fun canAct(): Boolean = screenState == ViewState.Ready && !readOnly && !isActivationPending()

    /**
     * Without a school id nothing loads. A refresh is forced when the caller asks for one or when
     * the kind changes.
     */
    fun loadPeople(kind: String, force: Boolean) {
        val schoolId = user?.school_id ?: return
        val refresh = force || peopleKind != kind
        peopleKind = kind
        loadPage(people, { people = it }, refresh, { it.id }) { page -> apiClient.getPeople(kind, schoolId, page) }
    }

    /**
     * When canAct is false it returns without calling onDone. Missing values default to the name
     * file, the generic octet-stream type and the purpose file. onDone gets the stored file, or
     * null on failure.
     */
    fun uploadFile(bytes: ByteArray, fileName: String?, mimeType: String?, purpose: String?, onDone: (UploadedFile?) -> Unit) {
        if (!canAct()) return
        viewModelScope.launch {
            val result = runCatching { onIo { apiClient.uploadBytes(bytes, fileName ?: "file", mimeType ?: "application/octet-stream", purpose ?: "file") } }
            onDone(result.getOrNull())
        }
    }

    /**
     * isSyncing is raised before refreshPointsBalance and lowered when it returns.
     */
    fun loadPoints() {
        viewModelScope.launch {
            isSyncing.value = true
            refreshPointsBalance(this@MainViewModel)
            isSyncing.value = false
        }
    }

    /**
     * Only a school admin loads principals. For other roles the list is emptied and the busy flag
     * lowered. For an admin, CurrentUserLoadJob also runs alongside.
     */
    fun loadPrincipals() {
        val schoolId = user?.school_id ?: return
        if (role != UserRole.school_admin) {
            principals = FeedState()
            refreshing = false
            return
        }
        load(principals, { principals = it }) { apiClient.getPrincipals(schoolId) }
        viewModelScope.launch { with(CurrentUserLoadJob(this@MainViewModel)) { invoke() } }
    }

    /**
     * Picks the endpoint by role: a parent gets the children's cards, a student their own, a
     * teacher the teacher's list, and any other role the school's. Every branch except the
     * student's needs a school id; without one it loads nothing and leaves refreshing as it is.
     */
    fun loadReportCards() {
        val current = user ?: return
        val schoolId = current.school_id
        when (current.parsedRole) {
            UserRole.parent -> if (schoolId != null) {
                load(parentReports, { parentReports = it }) { apiClient.getChildReportCards(schoolId) }
            }
            UserRole.student -> load(studentReportCards, { studentReportCards = it }) { apiClient.getMyReportCards(current) }
            UserRole.teacher -> if (schoolId != null) {
                load(teacherReportCards, { teacherReportCards = it }) { apiClient.getTeacherReportCards(schoolId) }
            }
            else -> if (schoolId != null) {
                load(reportCards, { reportCards = it }) { apiClient.getReportCards(schoolId) }
            }
        }
    }

    /**
     * A parent with a school id also loads child results into parentReports, the same field the
     * parent's report cards use. Every signed-in user then loads results.
     */
    fun loadResults() {
        val current = user ?: return
        if (current.parsedRole == UserRole.parent) {
            val schoolId = current.school_id
            if (schoolId != null) {
                load(parentReports, { parentReports = it }) { apiClient.getChildResults(schoolId) }
            }
        }
        load(results, { results = it }) { apiClient.getResults(current) }
    }

    fun loadSchedule() {
        load(schedule, { schedule = it }) { apiClient.getSchedule() }
    }

    /**
     * Loads the timetable and the school's work days; a failed work-day fetch keeps the previous
     * days. Suggestions load only while schedule_ai is not disabled and the user may read or
     * manage the schedule.
     */
    fun openSchedule() {
        val schoolId = user?.school_id ?: return
        loadSchedule()
        viewModelScope.launch {
            runCatching { onIo { apiClient.getWorkDays(schoolId) } }
                .onSuccess { workDays = it }
        }
        if (!disabledFeatures.contains("schedule_ai") &&
            (hasPermission("schedule.read") || hasPermission("schedule.manage"))
        ) {
            loadScheduleSuggestions()
        }
    }

    /**
     * Cancels the previous fetch first, so an older answer doesn't overwrite a newer one. A
     * cancellation is not shown as an error.
     */
    fun loadScheduleSuggestions() {
        val schoolId = user?.school_id ?: return
        scheduleAiJob?.cancel()
        scheduleSuggestions = scheduleSuggestions.copy(loading = true, error = null)
        scheduleAiJob = viewModelScope.launch {
            runCatching { onIo { apiClient.getScheduleSuggestions(schoolId) } }
                .onSuccess { scheduleSuggestions = FeedState(items = it) }
                .onFailure { if (it !is CancellationException) scheduleSuggestions = scheduleSuggestions.copy(loading = false, error = describeError(it)) }
        }
    }

    /**
     * Keeps the cached school without a word when getSchool fails. On success it caches the
     * school, reapplies the user's flags and sets read-only from lifecycle_status. A school that
     * is suspended or offboarding, or inactive and not read-only, is routed through
     * TenantSuspended. A school that was Blocked and is usable again returns to Ready, and the
     * signed-in work restarts.
     */
    suspend fun refreshSchool(user: User) {
        val schoolId = user.school_id ?: return
        val loaded = runCatching { onIo { apiClient.getSchool(schoolId) } }.getOrNull() ?: return
        // Captured before anything changes, so the resume branch runs only on a move out of
        // Blocked, not on every refresh.
        val wasBlocked = screenState == ViewState.Blocked
        school = loaded
        session.setCachedSchool(loaded)
        applyUserFlags(user)
        val status = loaded.lifecycle_status
        readOnly = status == "read_only"
        apiClient.setTenantReadOnly(readOnly)
        // For example, an inactive school with status read_only stays usable, an inactive school
        // with any other status is blocked, and a suspended school is blocked even when active.
        if (status != "suspended" && status != "offboarding" && (loaded.is_active || readOnly)) {
            if (wasBlocked) {
                screenState = ViewState.Ready
                InboxScheduler.schedule(getApplication())
                startUnreadSync()
                registerPushToken()
                handlePendingNotification()
                refreshHome()
            }
        } else {
            handleAccountEvent(TenantSuspended)
        }
    }

    /**
     * Only users who may read or manage settings fetch them. The answer goes to
     * schoolSettingsState and a failure to the toast; both outcomes lower the busy flags.
     */
    fun loadSettings() {
        val schoolId = user?.school_id ?: return
        if (hasPermission("settings.read") || hasPermission("settings.manage")) {
            loadingSettings = true
            viewModelScope.launch {
                runCatching { onIo { apiClient.getSettings(schoolId) } }
                    .onSuccess { schoolSettingsState.value = it }
                    .onFailure { toast = describeError(it) }
                loadingSettings = false
                refreshing = false
            }
        } else {
            refreshing = false
        }
    }

    /**
     * Loads the student's details and the academic years, and loads the class list only when none
     * is loaded yet.
     */
    fun openStudent(studentId: String) {
        load(studentDetails, { studentDetails = it }) { apiClient.getStudentDetails(studentId) }
        loadAcademicYears()
        if (classes.items.isEmpty()) {
            loadClasses(true)
        }
    }

    fun loadMessageThreads() {
        load(messageThreads, { messageThreads = it }) { apiClient.getThreads() }
    }

    /**
     * Ignores a second tap while signing in. On success the token and user are stored before
     * restoreSession, which then checks them and fetches fresh data the same way as at start-up.
     */
    fun signIn(username: String, password: String) {
        if (signingIn) return
        signingIn = true
        viewModelScope.launch {
            runCatching { onIo { apiClient.login(username, password) } }
                .onSuccess { login ->
                    session.setToken(login.token)
                    session.setCachedUser(login.user)
                    authMessage = null
                    restoreSession()
                }
                .onFailure { authMessage = describeError(it) }
            signingIn = false
        }
    }

    /**
     * Cancels the schedule and polling jobs and the inbox schedule, and clears the stored session.
     * It then resets the user, school, read-only and paywall flags, disabled features, children
     * and names, and ends on Login with Home as the destination.
     */
    fun logout() {
        loggingOut = true
        dialog = null
        scheduleAiJob?.cancel()
        scheduleAiJob = null
        scheduleJob?.cancel()
        scheduleJob = null
        // Both coroutines get this view model; the second one starts only when a push token
        // exists, and gets that token.
        viewModelScope.launch { RefreshFeedCoroutine(this@MainViewModel)(this) }
        val pushToken = PushTokenHolder.value
        if (pushToken != null) {
            viewModelScope.launch { FetchItemCoroutine(this@MainViewModel, pushToken)(this) }
        }
        InboxScheduler.cancel(getApplication())
        pollJob?.cancel()
        pollJob = null
        messagesJob?.cancel()
        messagesJob = null
        session.clear()
        user = null
        school = null
        readOnly = false
        disabledFeatures = emptySet()
        apiClient.setTenantReadOnly(false)
        apiClient.setActivationPaywall(false)
        currentDestination = NavState.Home
        screenState = ViewState.Login
        children = emptyList()
        selectedChildId = null
        userNames = emptyMap()
    }

    /**
     * Marks the announcement seen only when it isn't already and writes are allowed; the result of
     * that call is ignored.
     */
    fun openAnnouncement(item: Announcement) {
        selectedAnnouncement = item
        if (item.is_seen != true && canAct()) {
            viewModelScope.launch {
                runCatching { onIo { apiClient.markAnnouncementSeen(item.id) } }
            }
        }
    }

    fun messageUser(id: String) {
        currentDestination = NavState.Messages
        openDirectThread(id)
    }

    /**
     * Always starts the member list from page one for the chosen class.
     */
    fun openClass(schoolClass: SchoolClass) {
        selectedClass = schoolClass
        loadPage(classMembers, { classMembers = it }, true, { it.id }) { page -> apiClient.getClassMembers(schoolClass, page) }
    }

    /**
     * Only a school admin whose subscription_status is pending or pending_payment is waiting; for
     * any other role it answers false.
     */
    fun isActivationPending(): Boolean {
        if (role == UserRole.school_admin) {
            val status = user?.subscription_status
            return status == "pending" || status == "pending_payment"
        }
        return false
    }

    fun dismissNotification(id: String) {
        viewModelScope.launch {
            runCatching { onIo { apiClient.dismissNotification(id) } }
        }
    }

    /**
     * A blank key is ignored.
     */
    fun requestFile(key: String, name: String) {
        if (key.isBlank()) return
        fileRequest = key to name
        serveFileRequest()
    }

    /**
     * The category and material selections change even without a school id; only the fetch needs
     * one.
     */
    fun openKnowledgeCategory(category: KbLesson?) {
        selectedKnowledgeCategory = category
        selectedKnowledgeMaterial = null
        val schoolId = user?.school_id ?: return
        load(knowledgeItems, { knowledgeItems = it }) { apiClient.getKnowledgeItems(schoolId, category) }
    }

    /**
     * Resets paging and shows an empty loading list until LoadThreadsAction fills it, so the
     * previous thread's messages are not shown in the meantime.
     */
    fun openThread(thread: MessageThread) {
        selectedThread = thread
        hasOlderMessages = false
        loadingOlderMessages = false
        refreshing = true
        threadMessages = FeedState(loading = true)
        viewModelScope.launch(block = LoadThreadsAction(this, thread))
        // The open thread and the thread list refresh every six seconds until sign-out (app/chat/PollingRefresher).
        if (messagesJob?.isActive != true) messagesJob = viewModelScope.launch { app.chat.startPolling(this@MainViewModel) }
    }

    /**
     * Without an explicit slot, the slot of the matching class option is used, or null when no
     * option matches.
     */
    fun selectAttendanceClass(classId: String, slotId: String?) {
        attendanceClassId = classId
        val slot = slotId ?: attendanceClasses.firstOrNull { it.id == classId }?.slot_id
        attendanceSlotId = slot
        loadAttendance()
    }

    /**
     * Keeps the first ten characters, the yyyy-MM-dd part of a timestamp, and clamps to today by
     * string comparison, which works because ISO dates sort in text order. A later day becomes
     * today.
     */
    fun setAttendanceDay(day: String) {
        val today = LocalDate.now(AppClock.zone()).toString()
        val picked = day.take(10)
        attendanceDate = if (picked <= today) picked else today
        loadAttendance()
    }

    /**
     * The unread count and the role's home data load in parallel; a failed count keeps the old
     * value.
     */
    fun refreshHome() {
        viewModelScope.launch {
            runCatching { onIo { apiClient.getUnreadCount() } }
                .onSuccess { unreadCount = it }
        }
        viewModelScope.launch { setupRole(this@MainViewModel) }
    }

    /**
     * Falls back to the first child when none is picked or the picked id is no longer linked; it
     * is null when there are no children.
     */
    fun activeChild(): User? =
        children.firstOrNull { it.id == selectedChildId } ?: children.firstOrNull()

    /**
     * Needs canAct and an open consent; otherwise it returns without calling onDone. onDone gets
     * whether the answer was saved.
     */
    fun respondToConsent(studentId: String, approved: Boolean, note: String?, onDone: (Boolean) -> Unit) {
        if (!canAct()) return
        val consentId = selectedConsent?.id ?: return
        viewModelScope.launch {
            val result = runCatching { onIo { apiClient.respondToConsent(consentId, studentId, approved, note) } }
            onDone(result.isSuccess)
        }
    }

    /**
     * Runs action on IO; onResult gets true only when it returned without throwing. It is not
     * gated by canAct.
     */
    fun runAction(action: () -> Unit, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            onResult(runCatching { onIo(action) }.isSuccess)
        }
    }

    /**
     * On success the children list reloads; a failure shows in the toast.
     */
    fun linkChild(first: String, last: String, key: String) {
        if (!canAct()) return
        viewModelScope.launch {
            runCatching { onIo { apiClient.linkChild(first, last, key) } }
                .onSuccess { loadChildren() }
                .onFailure { toast = describeError(it) }
        }
    }

    /**
     * Refused when canNavigate says no. Otherwise history, running jobs, selections and the busy
     * flag are updated before the destination's loader starts.
     */
    fun navigate(next: NavState) {
        if (!canNavigate(next)) return

        // Only a real move that isn't a back step changes history; choosing the current
        // destination again leaves it as it is.
        if (!navigatingBack && next != currentDestination) {
            if (next == NavState.Home) {
                navHistory.clear()
            } else {
                navHistory.addLast(currentDestination)
                // Caps the history at 24 entries: a 25th entry drops the oldest.
                while (navHistory.size > 24) navHistory.removeFirst()
            }
        }

        // Any destination other than the schedule cancels the schedule jobs; coming back reloads
        // through openSchedule.
        if (next != NavState.Schedule) {
            scheduleAiJob?.cancel()
            scheduleAiJob = null
            scheduleJob?.cancel()
            scheduleJob = null
        }

        currentDestination = next
        selectedThread = null
        selectedAnnouncement = null
        selectedHomework = null
        editingHomework = null
        editorOpen = false
        directThreadError = null
        openingDirectThread = false
        selectedConsent = null
        selectedStudent = null
        studentDetails = FeedState()
        if (next != NavState.Schedule) selectedScheduleEntry = null
        if (next != NavState.Classes) selectedClass = null
        if (next != NavState.Gallery) selectedAlbum = null
        if (next != NavState.Knowledge) {
            selectedKnowledgeSection = null
            selectedKnowledgeCategory = null
            selectedKnowledgeMaterial = null
        }

        // Branches below use NavState ordinals.
        val ordinal = next.ordinal
        // The busy flag starts true except for ordinals 17, 23, 24 and 26, which have no loader
        // here; each loader lowers it when it ends or has nothing to fetch.
        refreshing = ordinal != 17 && ordinal != 26 && ordinal != 23 && ordinal != 24
        // Each ordinal starts its own loader, and paged lists force a reload from page one.
        // Ordinal 4 loads the message threads and also loads classes if none are loaded.
        when (next.ordinal) {
            25 -> loadAttendance()
            27 -> loadAcademicYears()
            29 -> {
                refreshing = false
                loadPoints()
            }
            0 -> refreshHome()
            1 -> loadAnnouncements(true)
            2 -> loadHomework(true)
            3 -> loadExams(true)
            4 -> {
                loadMessageThreads()
                if (classes.items.isEmpty()) loadClasses(true)
            }
            5 -> loadResults()
            6 -> loadCalendar()
            7 -> openSchedule()
            8 -> loadOnlineClasses()
            9 -> loadLibrary()
            10 -> loadGallery()
            11 -> {
                selectedKnowledgeSection = null
                selectedKnowledgeCategory = null
                selectedKnowledgeMaterial = null
                loadKb()
            }
            12 -> loadClasses(true)
            13 -> loadPeople("teachers", true)
            14 -> loadPeople("students", true)
            15 -> loadPeople("parents", true)
            16 -> loadPrincipals()
            17 -> refreshing = false
            18 -> loadSettings()
            19 -> loadConsents()
            20 -> loadReportCards()
            21 -> loadDiscipline()
            22 -> load(sectionItems, { sectionItems = it }) { apiClient.getSectionItems() }
            else -> refreshing = false
        }
    }

    /**
     * Reacts to account events from the client, and to ones raised elsewhere in this class. Each
     * case either blocks the app, disables writes, or only shows a message.
     */
    fun handleAccountEvent(event: FeatureError) {
        when (event) {
            // Stops background work and blocks the app. The user and the lists stay, so
            // refreshSchool can bring the app back without a new sign-in.
            TenantSuspended -> {
                dialog = null
                scheduleAiJob?.cancel()
                scheduleJob?.cancel()
                InboxScheduler.cancel(getApplication())
                pollJob?.cancel()
                pollJob = null
                screenState = ViewState.Blocked
            }
            // Closes the editor and the attachment picker so no half-finished write stays open.
            TenantReadOnlyEvent -> {
                dialog = null
                readOnly = true
                apiClient.setTenantReadOnly(true)
                attachmentPickerOpen = false
                editorOpen = false
                toast = "The school is read-only. You can browse, but changes are temporarily disabled."
            }
            StorageFull -> {
                toast = "School storage is full. Remove unneeded files in the web panel or contact support."
            }
            ActivationRequiredEvent -> {
                toast = "Payment is not available yet. Please try again later."
            }
            is FeatureDisabled -> {
                // A null or blank feature name only shows the toast. A real one is added to
                // disabledFeatures and written into the cached user's feature_flags, so a later
                // applyUserFlags from the cache keeps it off.
                val feature = event.feature
                if (feature != null && !feature.isBlank()) {
                    disabledFeatures = disabledFeatures + feature
                    val current = user
                    if (current != null) {
                        val flags = (current.feature_flags ?: emptyMap()).toMutableMap()
                        flags[feature] = false
                        val updated = current.copy(feature_flags = flags)
                        user = updated
                        session.setCachedUser(updated)
                    }
                }
                // If the current screen belongs to the feature just switched off, the user is sent
                // Home.
                if (!isFeatureEnabled(currentDestination)) {
                    currentDestination = NavState.Home
                }
                toast = "This feature is not enabled for your school."
            }
        }
    }

    /**
     * Only principals are limited; every other role may see any grade. Grades are compared by
     * their digits with leading zeros removed and blank read as 0, so "Grade 07" matches "7", and
     * a null grade matches a stored grade with no digits. A principal with no grades listed sees
     * none.
     */
    fun isGradeAllowed(grade: String?): Boolean {
        if (role != UserRole.principal) return true
        val grades = user?.principal_grades ?: emptyList()
        if (grades.isEmpty()) return false
        val wanted = (grade ?: "").filter { it.isDigit() }.trimStart('0').ifBlank { "0" }
        return grades.any { it.filter { c -> c.isDigit() }.trimStart('0').ifBlank { "0" } == wanted }
    }

    /**
     * School admins hold every permission, and principals hold those listed. A read permission is
     * also implied by manage, create or update on the same base, so library.read is granted by
     * library.manage. Every other role holds none through this check.
     */
    fun hasPermission(permission: String): Boolean {
        if (role == UserRole.school_admin) return true
        if (role == UserRole.principal) {
            val permissions = user?.principal_permissions ?: emptyList()
            if (permission in permissions) return true
            if (permission.endsWith(".read")) {
                val base = permission.removeSuffix(".read")
                if ("$base.manage" in permissions || "$base.create" in permissions || "$base.update" in permissions) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An empty or missing flag map keeps the previous disabledFeatures instead of enabling
     * everything. The paywall is set only when a subscription status is present: on for a school
     * admin in pending or pending_payment, off otherwise.
     */
    fun applyUserFlags(user: User?) {
        val flags = user?.feature_flags
        if (!flags.isNullOrEmpty()) {
            disabledFeatures = flags.filterValues { !it }.keys.toSet()
        }
        user?.subscription_status?.let { status ->
            apiClient.setActivationPaywall(
                user.parsedRole == UserRole.school_admin &&
                    (status == "pending" || status == "pending_payment")
            )
        }
    }

    /**
     * Skips blank ids and ids already cached. A failed lookup leaves the id uncached, so a later
     * call tries again. Two calls for the same id before the first answer arrives both fetch.
     */
    fun resolveName(id: String) {
        if (!id.isBlank() && !userNames.containsKey(id)) {
            viewModelScope.launch {
                runCatching { onIo { apiClient.getUserName(id) } }
                    .onSuccess { userNames = userNames + (id to it) }
            }
        }
    }

    /**
     * Takes the target id from the argument, or else from the payload's id, request_id or class_id
     * keys, in that order. Errors while routing are swallowed.
     */
    fun handleNotification(type: String, id: String?, data: Map<String, String>) {
        val targetId = id ?: data["id"] ?: data["request_id"] ?: data["class_id"]
        viewModelScope.launch { runCatching { deepLinkRouter(type, targetId, data, this@MainViewModel) } }
    }

    /**
     * Parents, and users who can't act, get the permission toast instead. A success stores the
     * joined session in selectedOnlineClass.
     */
    fun joinLiveSession(sessionId: String) {
        if (canAct() && role != UserRole.parent) {
            viewModelScope.launch {
                runCatching { onIo { apiClient.joinLiveSession(sessionId) } }
                    .onSuccess { selectedOnlineClass = it }
                    .onFailure { toast = describeError(it) }
            }
            return
        }
        toast = "You don\u2019t have permission to do that."
    }

    /**
     * Checks run in order, and the first one that answers decides. The More screen and a student's
     * Points are always open, and a non-empty allowed_nav list is then the only rule. Otherwise
     * tutor tenants lose the listed screens, disabled features close their screens, and principals
     * need a matching permission.
     */
    fun canNavigate(destination: NavState): Boolean {
        if (destination == NavState.More) return true
        if (destination == NavState.Points && role == UserRole.student) return true
        val allowedNav = user?.allowed_nav
        // With allowed_nav holding only the Home and Messages route ids, everything else is
        // closed, even to a school admin and even for features that are switched on.
        if (!allowedNav.isNullOrEmpty()) {
            return destination.toRouteId() in allowedNav
        }
        if (user?.tenant_type == "tutor" &&
            setOf(
                NavState.Teachers, NavState.Classes, NavState.School, NavState.Parents,
                NavState.Principals, NavState.Academic, NavState.Fees, NavState.Consents, NavState.ReportCards,
                NavState.Discipline, NavState.Attendance, NavState.Library, NavState.Gallery, NavState.Knowledge,
                NavState.QuestionBank, NavState.Exams, NavState.Results,
            ).contains(destination)
        ) {
            return false
        }
        if (!isFeatureEnabled(destination)) return false
        // Non-principals reach every screen that passed the checks above. Principals reach
        // ordinals 0 and 23 freely and the listed ordinals by permission; any unlisted ordinal is
        // closed to them.
        if (role != UserRole.principal) return true
        // Branches below use NavState ordinals.
        return when (destination.ordinal) {
            0, 23 -> true
            1 -> hasPermission("announcements.read") || hasPermission("announcements.create")
            4 -> hasPermission("messages.read") || hasPermission("messages.manage")
            6 -> hasPermission("calendar.read") || hasPermission("calendar.manage")
            7 -> hasPermission("schedule.read") || hasPermission("schedule.manage")
            9 -> hasPermission("library.read") || hasPermission("library.manage")
            10 -> hasPermission("gallery.read") || hasPermission("gallery.manage")
            11 -> hasPermission("knowledge.read") || hasPermission("knowledge.manage")
            12 -> hasPermission("classes.read") || hasPermission("classes.create")
            13 -> hasPermission("teachers.read")
            14 -> hasPermission("students.read") || hasPermission("students.create")
            15 -> hasPermission("parents.read") || hasPermission("parents.create")
            18 -> hasPermission("settings.read") || hasPermission("settings.manage")
            19 -> hasPermission("consents.read") || hasPermission("consents.create")
            20 -> hasPermission("report_cards.read") || hasPermission("report_cards.manage")
            21 -> hasPermission("discipline.read") || hasPermission("discipline.manage")
            25 -> hasPermission("attendance.read") || hasPermission("attendance.manage")
            26 -> hasPermission("question_bank.read") || hasPermission("question_bank.manage")
            27 -> hasPermission("academic_years.read") || hasPermission("academic_years.manage") ||
                hasPermission("rollover.manage")
            28 -> hasPermission("fees.read") || hasPermission("fees.manage")
            else -> false
        }
    }

    /**
     * Also starts ClassDetailsLoader for the same school.
     */
    fun loadAcademicYears() {
        val schoolId = user?.school_id ?: return
        load(academicYears, { academicYears = it }) { apiClient.getAcademicYears(schoolId) }
        viewModelScope.launch { ClassDetailsLoader(this@MainViewModel, schoolId).load() }
    }

    /**
     * On success the open homework is opened again, so its submissions and class students reload
     * with the new grade.
     */
    fun submitGrade(id: String, studentId: String, score: String? = null, comment: String? = null) {
        if (!canAct()) return
        viewModelScope.launch {
            runCatching { onIo { apiClient.submitGrade(id, studentId, score, comment) } }
                .onSuccess { selectedHomework?.let(::openHomework) }
                .onFailure { toast = describeError(it) }
        }
    }

    /**
     * Paged by school; force restarts the list from page one.
     */
    fun loadAnnouncements(force: Boolean) {
        val schoolId = user?.school_id ?: return
        loadPage(announcements, { announcements = it }, force, { it.id }) { page -> apiClient.getAnnouncements(schoolId, page) }
    }

    /**
     * Uses the active child's trimmed first name; a missing or blank name falls back to a fixed
     * phrase in the current language.
     */
    fun childDisplayName(strings: LocaleStrings): String {
        val name = activeChild()?.first_name?.trim()?.takeIf { it.isNotEmpty() }
        if (name != null) return name
        return if (strings.isPersian) "فرزندتان" else "your child"
    }

    /**
     * A parent sees a child's record, a student their own, and staff the sheet for the chosen
     * class, slot and day.
     */
    fun loadAttendance() {
        val current = user ?: return
        when (current.parsedRole) {
            UserRole.parent -> {
                // With no child known yet, the children are requested and an empty list shows
                // instead of loading.
                val childId = selectedChildId ?: children.firstOrNull()?.id
                if (childId == null) {
                    loadChildren()
                    attendance = FeedState()
                    refreshing = false
                    return
                }
                load(attendance, { attendance = it }) { apiClient.getChildAttendance(childId) }
            }
            UserRole.student -> load(attendance, { attendance = it }) { apiClient.getMyAttendance(current) }
            else -> viewModelScope.launch {
                val classId = attendanceClassId ?: run {
                    refreshing = false
                    return@launch
                }
                runCatching { onIo { apiClient.getAttendance(classId, attendanceSlotId, attendanceDate) } }
                    .onSuccess { attendance = FeedState(items = it) }
                    .onFailure { attendance = FeedState(error = describeError(it)) }
                refreshing = false
            }
        }
    }

    fun closeStudent() {
        selectedStudent = null
        studentDetails = FeedState()
    }

    fun loadCalendar() {
        load(calendar, { calendar = it }) { apiClient.getCalendar() }
    }

    /**
     * Maps destinations to feature keys. Three ordinals share the exams key, so switching exams
     * off closes all three. Destinations without a key are always enabled.
     */
    fun isFeatureEnabled(destination: NavState): Boolean {
        // Branches below use NavState ordinals.
        val feature = when (destination.ordinal) {
            1 -> "announcements"
            2 -> "homework"
            3, 5, 26 -> "exams"
            4 -> "direct_messages"
            8 -> "live_classes"
            9 -> "library"
            10 -> "gallery"
            11 -> "knowledge_base"
            15 -> "parents"
            16 -> "principals"
            19 -> "consents"
            20 -> "report_cards"
            21 -> "discipline"
            25 -> "attendance"
            28 -> "fees"
            else -> null
        }
        return feature == null || !disabledFeatures.contains(feature)
    }

    /**
     * Only a parent loads children; a failure keeps the previous list and sets childrenError.
     */
    fun loadChildren() {
        val current = user
        if (current == null || current.parsedRole != UserRole.parent) return
        loadingChildren = true
        childrenError = null
        viewModelScope.launch {
            runCatching { onIo { apiClient.getChildren() } }
                .onSuccess { children = it }
                .onFailure { childrenError = describeError(it) }
            loadingChildren = false
        }
    }

    /** The parent's linked children, as ChildListLoader fetches them. */
    suspend fun fetchChildren(): List<User> = onIo { apiClient.getChildren() }

    /**
     * Shows the previous items with loading on, then replaces the list with a new FeedState that
     * holds only the items or only the error. refreshing is raised here and lowered when this
     * fetch ends.
     */
    fun <T> load(current: FeedState<T>, update: (FeedState<T>) -> Unit, fetch: () -> List<T>) {
        refreshing = true
        update(current.copy(loading = true, error = null))
        viewModelScope.launch {
            runCatching { onIo(fetch) }
                .onSuccess { update(FeedState(items = it)) }
                .onFailure { update(FeedState(error = describeError(it))) }
            refreshing = false
        }
    }

    /**
     * Each page is fetched through ListPageLoader with this user, and the answer is cast to
     * classes.
     */
    fun loadClasses(force: Boolean = true) {
        val current = user ?: return
        loadPage(classes, { classes = it }, force, { it.id }) { page -> ListPageLoader(this, current, 1)(page) as List<SchoolClass> }
    }

    /**
     * Shared paging for long lists. A refresh starts from page one and replaces the items; a
     * load-more fetches the stored next page and appends it. Each answer moves page on by one and
     * sets hasMore from whether the page had rows, so an empty page stops further load-mores.
     */
    fun <T> loadPage(
        current: FeedState<T>,
        update: (FeedState<T>) -> Unit,
        refresh: Boolean,
        keyOf: (T) -> Any?,
        fetchPage: (Int) -> List<T>,
    ) {
        // A load-more is skipped while another one is in flight or after the end is reached; a
        // refresh always goes ahead.
        if (!refresh && (current.loadingMore || !current.hasMore)) return
        // A refresh always asks for page one; a load-more asks for the stored page number.
        val page = if (refresh) 1 else current.page
        if (refresh) {
            // The busy flag is raised only when there is nothing to show yet, so refreshing a
            // filled list keeps refreshing false.
            refreshing = current.items.isEmpty()
            update(current.copy(loading = true, error = null, loadingMore = false))
        } else {
            update(current.copy(loadingMore = true))
        }
        // Each list's update is its own lambda class; only answers to the latest refresh of a list, and to pages asked after it, are shown.
        val request = if (refresh) Any().also { pageRequests[update.javaClass] = it } else pageRequests[update.javaClass]
        viewModelScope.launch {
            runCatching { onIo { fetchPage(page) } }
                .onSuccess { loaded ->
                    if (pageRequests[update.javaClass] !== request) return@onSuccess
                    // Appending keeps the first copy of each key, so rows the server repeats
                    // across pages show once. The merge starts from the snapshot passed to this
                    // call, not from the list as it is when the answer arrives.
                    val merged = if (refresh) loaded else (current.items + loaded).distinctBy(keyOf)
                    // For example, a refresh whose page one returns 20 rows sets page to 2 and
                    // hasMore to true; a later load-more of page 2 that returns nothing keeps the
                    // rows and sets hasMore to false.
                    update(
                        current.copy(
                            items = merged,
                            loading = false,
                            error = null,
                            page = page + 1,
                            hasMore = loaded.isNotEmpty(),
                            loadingMore = false,
                        )
                    )
                }
                .onFailure { if (pageRequests[update.javaClass] === request) update(current.copy(loading = false, error = describeError(it), loadingMore = false)) }
            refreshing = false
        }
    }

    fun loadConsents() {
        load(consents, { consents = it }) { apiClient.getConsents() }
    }

    /** Opens one consent form by its id, as a notification names it. */
    fun openConsent(id: String) {
        // Only a successful fetch sets selectedConsent, to the answer's request; a failure leaves
        // the previous selection and shows nothing.
        viewModelScope.launch { runCatching { onIo { apiClient.getConsent(id) } }.onSuccess { selectedConsent = it.request } }
    }

    /**
     * Cleared before routing, so a second call during this one doesn't handle the same tap twice.
     */
    fun handlePendingNotification() {
        val pending = pendingNotification ?: return
        pendingNotification = null
        handleNotification(pending.type, pending.id, pending.payload)
    }

    /**
     * Records, categories and meetings load independently, each into its own list, and the busy
     * flag drops when the first of them finishes.
     */
    fun loadDiscipline() {
        val schoolId = user?.school_id ?: return
        load(disciplineRecords, { disciplineRecords = it }) { apiClient.getDisciplineRecords(schoolId) }
        load(disciplineCategories, { disciplineCategories = it }) { apiClient.getDisciplineCategories(schoolId) }
        load(disciplineMeetings, { disciplineMeetings = it }) { apiClient.getMeetings(schoolId) }
    }

    /**
     * Paged by the current user; force restarts from page one.
     */
    fun loadExams(force: Boolean) {
        val current = user ?: return
        loadPage(exams, { exams = it }, force, { it.id }) { page -> apiClient.getExams(current, page) }
    }

    fun loadGallery() {
        load(gallery, { gallery = it }) { apiClient.getGallery() }
    }

    fun loadHomework(force: Boolean) {
        val current = user ?: return
        // Each page is fetched through ListPageLoader with this user, and the answer is cast to
        // homework items.
        loadPage(homework, { homework = it }, force, { it.id }) { page -> ListPageLoader(this, current, 2)(page) as List<Homework> }
    }

    /**
     * Submissions always load. Class students load only when the homework names a class; otherwise
     * that list is reset to empty.
     */
    fun openHomework(item: Homework) {
        load(homeworkSubmissions, { homeworkSubmissions = it }) { apiClient.getHomeworkSubmissions(item) }
        if (!item.class_id.isBlank()) {
            load(homeworkClassStudents, { homeworkClassStudents = it }) { apiClient.getClassStudents(item.class_id) }
            return
        }
        homeworkClassStudents = FeedState()
    }

    /**
     * Builds the strings from the current language on each call, so messages follow changeLocale
     * at once.
     */
    fun describeError(error: Throwable): String =
        ErrorMapping.errorMessage(error, LocaleStrings(language, ""))

    /**
     * Loans and books load in parallel. A failed loan fetch keeps the old loans and shows a toast,
     * while the books use the usual load states.
     */
    fun loadLibrary() {
        viewModelScope.launch {
            runCatching { onIo { apiClient.getLibraryLoans() } }.onSuccess { libraryLoans = it }
                .onFailure { toast = describeError(it) }
        }
        load(libraryBooks, { libraryBooks = it }) { apiClient.getLibraryBooks() }
    }

    /**
     * Cancels any previous fetch and reads the count once; a failure keeps the old count.
     */
    fun startUnreadSync() {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            runCatching { onIo { apiClient.getUnreadCount() } }
                .onSuccess { unreadCount = it }
        }
    }

    /**
     * The same state as user under another name; writing it writes user.
     */
    var currentUser: User?
        get() = user
        set(value) { user = value }

    fun setActiveDialog(value: OneTimeCredentials?) { dialog = value }

    suspend fun refreshUserJob(user: User) = RefreshUserJob(this, user).run()

    /** Switches the UI language and keeps the choice for the next start. */
    fun changeLocale(lang: String) {
        // Updating the state lets screens recompose in the new language, while strings keeps the
        // value from its first read.
        language = lang
        session.setLocale(lang)
    }

    /** Flips the kept choice of the staging backend, used from the next start. */
    fun toggleHiddenServer() {
        session.setUseStaging(!session.getUseStaging())
    }

    /** The sign-in message has been seen. */
    fun consumeSnack() {
        authMessage = null
    }

    // --- merged classes: the names the lambdas call these members by ---
    /** The chat polls voted on, by id; ViewActionThunk reads whether one is locked before a vote. */
    val polls = androidx.compose.runtime.mutableStateMapOf<String, ltd.adamcodes.zclass.data.ClassPoll>()
    /**
     * The parent's active child, under the name some callers use.
     */
    fun findActiveStudent(): User? = activeChild()
    fun loadDirectory(kind: String, force: Boolean) = loadPeople(kind, force)
    fun selectSchool(lesson: KbLesson) = openKnowledgeCategory(lesson)
    @Suppress("UNCHECKED_CAST")
    fun getSubjectState(): FeedState<ltd.adamcodes.zclass.data.DailyAttendanceMark> = attendance as FeedState<ltd.adamcodes.zclass.data.DailyAttendanceMark>
    /**
     * Like setupWrite: the answer goes to onSuccess, and an error other than cancellation goes to
     * the toast. It is not gated by canAct.
     */
    fun <T> runBackgroundTask(call: () -> T, onSuccess: (T) -> Any?) = setupWrite(call) { onSuccess(it) }
    /** The school's subscription: its card is on the school admin's account screen. */
    fun navigateToPayment() = navigate(NavState.Profile)
    /** True while a people or teacher write runs; its forms refuse a second one and disable submit. */
    var isSaving by mutableStateOf(false)
    /**
     * This and the next member read and write isSaving under these names.
     */
    fun isAutoSync(): Boolean = isSaving
    fun setAiEnabled(saving: Boolean) { isSaving = saving }
    /** Runs a client call on IO, as [runOnIo] does (ProfileUpdateJob, UploadCallJob). */
    suspend fun apiCall(call: () -> Any?): Any? = runOnIo(call)
    /**
     * Writes savingSettings.
     */
    fun setLoadingState(saving: Boolean) { savingSettings = saving }
    /** Sends a consent's phone code for [studentId]'s answer; PhoneHintFetcher shows its hint. */
    suspend fun fetchPhoneHint(consentId: String, studentId: String) = runOnIo { apiClient.sendConsentCode(consentId, studentId) }
    /** The notifications a tap opens (CallbackAction case 17 drops the tapped one before reload marks it read). */
    val studentReport = mutableStateOf<Any>(emptyList<ltd.adamcodes.zclass.data.UserNotificationItem>())

    // --- area: account ---
    /** Runs [action] on the IO dispatcher, as [onIo] does; the name most callers use. */
    suspend fun <T> runOnIo(action: () -> T): T = onIo(action)

    /** Shows [message], a status key or a text, as the next toast; null clears it. */
    fun showMessage(message: String?) { toast = message }

    /** The client, under the name some callers use. */
    val api: SchoolApiClient get() = apiClient

    /** The client, as the recovery sheet's caller passes it. */
    val recoveryState: SchoolApiClient get() = apiClient

    /** Epoch milliseconds until which the phone code can't be sent again. */
    val scrollPosition = mutableStateOf(0L)

    /**
     * The phone is normalized before sending, so Persian digits or a 00 prefix reach the server as
     * + and ASCII digits.
     */
    suspend fun sendPhoneCode(phone: String) = onIo { apiClient.sendPhoneCode(normalizePhone(phone)) }

    /** Sends a code to [phone] for the user to confirm; the resend wait starts. */
    fun requestPhoneCode(phone: String) {
        viewModelScope.launch { ResendCodeRequester(this@MainViewModel, phone).run() }
    }

    /** Confirms [phone] with [code]; on success the user shows it verified. */
    fun confirmPhoneCode(phone: String, code: String) {
        viewModelScope.launch { submitPhoneCodeJob(this@MainViewModel, normalizePhone(phone), code.trim()) }
    }

    /** Changes the password; [onDone] gets whether it worked. A forced change is then lifted. */
    fun changePassword(current: String, next: String, onDone: (Boolean) -> Unit) {
        // On success the forced-change flag is cleared in memory and in the cache, and the ok-pass
        // key shows; on failure the mapped error shows. onDone runs after either outcome.
        viewModelScope.launch {
            val result = runCatching { onIo { apiClient.changePassword(current, next) } }
            result.onSuccess {
                user = user?.copy(must_change_password = false)
                session.setCachedUser(user)
                showMessage("ok-pass")
            }.onFailure { showMessage(describeError(it)) }
            onDone(result.isSuccess)
        }
    }

    /** The recovery's last step: sets the new password for the verified phone, then back to sign-in. */
    fun recoverPassword(phone: String, newPassword: String, onDone: () -> Unit) {
        viewModelScope.launch {
            runCatching { onIo { apiClient.resetPassword(phone, newPassword) } }
                .onSuccess {
                    // Picks the message language from strings, which keeps the language of its
                    // first read.
                    authMessage = if (strings.value.isPersian) "رمز تازه ذخیره شد. وارد شوید." else "Password saved. Sign in with it."
                    onDone()
                }
                .onFailure { showMessage(describeError(it)); authMessage = describeError(it) }
        }
    }

    /** Saves the name and email, keeping the avatar unless [removeAvatar]. */
    fun updateProfile(name: String, email: String, removeAvatar: Boolean = false) {
        // An empty avatar key asks the server to remove the picture; otherwise the current key is
        // sent again unchanged.
        val avatar = if (removeAvatar) "" else user?.avatar_url.orEmpty()
        viewModelScope.launch { RefreshProfileJob(this@MainViewModel, name, email, avatar)(this) }
    }

    /** Blocking: sends name, email and avatar key ("" removes it) and answers the saved user. */
    fun updateProfile(name: String, email: String, avatar: String): User =
        apiClient.updateProfile(name.trim().substringBefore(' '), name.trim().substringAfter(' ', "").trim(), email.trim(), avatar)

    /** Sends the new user name held in [username]; on success [current] gets it and [onDone] runs. */
    fun submitUsernameChange(onDone: () -> Unit, username: androidx.compose.runtime.MutableState<String>, current: androidx.compose.runtime.MutableState<String>, busy: androidx.compose.runtime.MutableState<Boolean>) {
        // busy is raised for the whole call and lowered after either outcome. On success the
        // returned user, with access data carried over from the current one through
        // withAccessFrom, replaces the user and the cache.
        busy.value = true
        viewModelScope.launch {
            runCatching { onIo { apiClient.changeUsername(username.value.trim()) } }
                .onSuccess { saved ->
                    currentUser = saved.withAccessFrom(currentUser)
                    session.setCachedUser(currentUser)
                    current.value = saved.username
                    showMessage("ok-profile")
                    onDone()
                }
                .onFailure { showMessage(describeError(it)) }
            busy.value = false
        }
    }

    /** Uploads a picked or created picture and makes it the user's avatar. */
    fun uploadAvatar(bytes: ByteArray, mimeType: String = "image/png") {
        // Nothing happens without a user. uploadingAvatar follows canAct because uploadFile
        // returns without a callback when writes are blocked, and that callback is the only place
        // that lowers it. The file name takes the MIME subtype, so image/png gives avatar.png and
        // image/jpeg gives avatar.jpeg.
        val current = user ?: return
        uploadingAvatar = canAct()
        uploadFile(bytes, "avatar." + mimeType.substringAfter('/'), mimeType, "avatar") { key ->
            uploadingAvatar = false
            // A failed upload leaves the profile as it was; a success saves the current name and
            // email with the new key.
            if (key != null) viewModelScope.launch { RefreshProfileJob(this@MainViewModel, current.displayName, current.email, key.key)(this) }
        }
    }

    // --- area: home ---
    /** The student's own home: the open homework and the points balance. */
    fun loadDashboard() {
        loadHomework(true)
        loadPoints()
    }

    /** The school's stats for its managers (LoadManagerStats.kt). */
    suspend fun loadManagerStats(schoolId: String) = app.school.loadManagerStats(this, schoolId)

    /** Set when the managers' stats load, cleared when they fail to load. */
    val isOnline = mutableStateOf(false)

    /** The managers' home lists: the school's classes and its announcements (SummaryListContent). */
    fun getFlowHandler() = classes
    fun getGuardianState() = announcements

    /** Whether the school has [destination]'s module switched on (the learning-health figures). */
    fun canAct(destination: NavState) = isFeatureEnabled(destination)

    /**
     * A static form of onIo for helpers with no instance at hand; it returns Any?, so callers cast
     * the result.
     */
    companion object {
        /** Runs [block] on the IO dispatcher (LoadManagerStats, RefreshPointsBalance). */
        suspend fun runIo(block: () -> Any?): Any? = withContext(Dispatchers.IO) { block() }
    }

    /** The week's lessons; a parent's are those of the chosen child's class. */
    fun lessonsState(): FeedState<Any> {
        // Only a parent whose active child has a known class gets a filtered copy; everyone else
        // gets the whole schedule. Each item is cast to WeeklyLesson.
        val classId = activeChild()?.class_id
        if (role != UserRole.parent || classId == null) return schedule
        return schedule.copy(items = schedule.items.filter { (it as WeeklyLesson).class_id == classId })
    }

    /** The signed-in student's (or the chosen child's) homework with nothing handed in yet. */
    fun pendingCount(): Int = homework.items.count { it.submission == null }

    /** A parent picks one of the linked children; the home follows that child. */
    fun selectChild(id: String) {
        // Reloads the child-specific lists so the home follows the new child at once.
        selectedChildId = id
        loadHomework(true)
        loadSchedule()
        loadAttendance()
    }

    // --- area: homework ---

    val isTeacher: Boolean get() = role == UserRole.teacher

    /**
     * Loads classes when none are loaded yet.
     */
    fun openHomeworkEditor() {
        editorOpen = true
        if (classes.items.isEmpty()) loadClasses(true)
    }

    /**
     * On success the detail closes and the list reloads from page one.
     */
    fun deleteHomework(item: Homework) {
        if (!canAct()) return
        viewModelScope.launch {
            runCatching { onIo { apiClient.deleteHomework(item.id) } }
                .onSuccess { selectedHomework = null; loadHomework(true) }
                .onFailure { toast = describeError(it) }
        }
    }

    /**
     * Accept is passed to ReviewDecisionAction as 0 and reject as 1.
     */
    fun reviewSubmission(homework: Homework, student: User, drafts: SnapshotStateMap<String, String>, submission: HomeworkSubmissionRow, accept: Boolean) {
        ReviewDecisionAction(this, homework, student, drafts, submission, if (accept) 0 else 1).invoke()
    }

    /** The profile form's values: the name, school, grade and notes go to the profile; phone and city have no field there. */
    fun saveProfile(fullName: String, phone: String, grade: String, school: String, city: String, notes: String) {
        val me = user ?: return
        if (!canAct()) return
        viewModelScope.launch {
            // The email and avatar come unchanged from the current user; the trimmed name, the
            // school, the grade and the notes come from the form.
            LoadProfileCoroutine(this@MainViewModel, me.id, fullName.trim(), me.email, school, grade, notes, me.avatar_url)(this)
        }
    }

    // --- area: exams ---

    fun openExamEditor() {
        editorOpen = true
        if (classes.items.isEmpty()) loadClasses(true)
    }

    /** True while an exam is being created; submitAndRunCoroutine clears it. */
    val isTutor = mutableStateOf(false)

    /**
     * Writes editorOpen under this name.
     */
    fun setDataLocked(locked: Boolean) { editorOpen = locked }

    /** Opens an exam of the list and loads it whole, with its questions. */
    fun openExam(exam: ExamDetail) {
        // The list entry shows at once, and resultHandlerCoroutine then loads the rest.
        selectedExam = exam
        viewModelScope.launch { resultHandlerCoroutine(this@MainViewModel, exam) }
    }

    /**
     * On success the detail closes and the exam list reloads from page one.
     */
    fun deleteExam(exam: ExamDetail) {
        if (!canAct()) return
        viewModelScope.launch {
            runCatching { onIo { apiClient.deleteExam(exam.id) } }
                .onSuccess { selectedExam = null; loadExams(true) }
                .onFailure { toast = describeError(it) }
        }
    }

    fun submitExamScore(examId: String, studentId: String, score: Double, feedback: String) {
        if (!canAct()) return
        // SubmitExamScore saves it and reloads `submissions`; the open exam's own list loads again on the version.
        viewModelScope.launch { SubmitExamScore(this@MainViewModel, examId, studentId, score, feedback).run(); examScoresVersion++ }
    }

    /** Counts saved scores, so the open exam's submissions load again. */
    var examScoresVersion by mutableStateOf(0)

    /** Creates an exam from [pack] (FetchItemJob runs it on the IO dispatcher). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchExamFromPack(pack: ltd.adamcodes.zclass.data.QuestionPack, payload: kotlinx.serialization.json.JsonObject): ExamDetail =
        kotlinx.coroutines.coroutineScope { (app.ui2.ExamFromPackFetcher(this@MainViewModel, pack, payload, null) as suspend kotlinx.coroutines.CoroutineScope.() -> ExamDetail)(this) }

    // ActionTask2's callees: its drawn answer (case 1) is this area's; the other cases' members serve their areas' screens.
    /** Saves the school's default numbers typed into the four fields (ActionTask2 case 2); a field that isn't a number is left out. */
    fun saveSchoolSettings(
        scope: kotlinx.coroutines.CoroutineScope, libraryPoints: androidx.compose.runtime.MutableState<*>, milestonePercent: androidx.compose.runtime.MutableState<*>,
        leaderboardLimit: androidx.compose.runtime.MutableState<*>, classMinutes: androidx.compose.runtime.MutableState<*>,
    ) {
        // Each field's value is trimmed and parsed as an integer. For example " 15 " is sent as
        // 15, while "1.5", text or an empty field is left out. Nothing is sent when no field
        // parses.
        val fields = listOf("library_default_points" to libraryPoints, "library_points_milestone_percent" to milestonePercent,
            "leaderboard_default_limit" to leaderboardLimit, "online_class_default_duration_minutes" to classMinutes)
        val body = kotlinx.serialization.json.buildJsonObject {
            for ((name, field) in fields) field.value?.toString()?.trim()?.toIntOrNull()?.let { put(name, kotlinx.serialization.json.JsonPrimitive(it)) }
        }
        if (body.isNotEmpty()) saveSchoolSettings(body)
    }

    /** The voice attachment of a loaded message of the open thread (runAudioPlayback). */
    fun downloadMessageAttachment(messageId: String): ByteArray =
        apiClient.fileBytes(threadMessages.items.first { it.id == messageId }.attachment_key ?: error("no attachment"))

    /** Whether the device has a network connection (ActionTask2's session sync). */
    @JvmName("hasNetwork")
    fun isOnline(): Boolean =
        getApplication<Application>().getSystemService(android.net.ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    /** SyncDataFlow's error: shown like every other message. */
    fun showError(message: String) = showMessage(message)

    /** SyncDataFlow, after this device's own session was ended: signs out. */
    fun onSessionReady() = logout()

    // --- area: results ---
    /** The teacher's open score sheet (a report-card entry), loaded by fetchResultCoroutine. */
    val selectedSession = mutableStateOf<ltd.adamcodes.zclass.data.SubjectRoster?>(null)

    /** Saves the entered scores of the open sheet, as the score entry does (entered text that is no number clears a score). */
    fun saveReportScores(entered: List<Pair<Any?, String>>) {
        // Text that doesn't parse gives null, so "12.5" is sent as 12.5 and an empty box as null.
        // Without an open sheet, or while writes are blocked, nothing is saved.
        val scores = entered.map { it.first to it.second.toDoubleOrNull() }
        val entryId = selectedSession.value?.entry?.id
        if (!canAct() || entryId == null) return
        viewModelScope.launch(block = DataLoader(this, entryId, scores, null))
    }

    // --- area: library ---
    var libraryLoans by mutableStateOf<List<kotlinx.serialization.json.JsonObject>>(emptyList())
    var selectedBook by mutableStateOf<ltd.adamcodes.zclass.data.LibraryBook?>(null)
    /** The school's own book whose delete waits for a confirmation. */
    var bookToDelete by mutableStateOf<ltd.adamcodes.zclass.data.LibraryBook?>(null)
    val mediaRepository: SchoolApiClient get() = apiClient

    fun isLoggedIn(): Boolean = user != null

    fun openBook(book: ltd.adamcodes.zclass.data.LibraryBook) { selectedBook = book }

    fun selectBook(book: ltd.adamcodes.zclass.data.LibraryBook) { bookToDelete = book }

    /** Back to the shelf, which reloads so that the books show the pages reached. */
    fun closeBook() {
        // Clears the open book, then reloads both loans and books.
        selectedBook = null
        loadLibrary()
    }

    /** Saves the page reached in the open book, one save at a time in the order asked, so the page kept is the last one shown; a failure only shows. */
    fun saveBookPage(book: ltd.adamcodes.zclass.data.LibraryBook, page: Int, pageCount: Int) {
        viewModelScope.launch {
            bookPageSaves.withLock { runCatching { onIo { apiClient.saveLibraryProgress(book.id, page, pageCount) } }.onFailure { toast = describeError(it) } }
        }
    }

    /**
     * Declared below saveBookPage but set during construction, before any save can run. Its lock
     * queues the saves so they reach the server one after another.
     */
    private val bookPageSaves = kotlinx.coroutines.sync.Mutex()

    val selectedKbGrade = mutableStateOf<String?>(null)
    var studentsState by mutableStateOf(FeedState<User>())
    var galleryUploadStatus by mutableStateOf(0)
    val accountRefreshing = mutableStateOf(false)

    /** The knowledge base's lessons, from which the grade tiles are built; the grade list shows again. */
    fun loadKb() {
        // Resets the grade choice so the grade list shows, then loads the lessons.
        selectedKbGrade.value = null
        load(knowledgeSections, { knowledgeSections = it }) { apiClient.getKnowledgeSections() }
    }

    fun openKbGrade(grade: String) { selectedKbGrade.value = grade }

    fun closeKbGrade() { selectedKbGrade.value = null }

    fun closeKbLesson() { selectedKnowledgeCategory = null }

    fun openKbSection(section: KbSection) {
        // KbMaterialsAction receives this view model, the section and mode 1.
        KbMaterialsAction(this, section, 1)()
    }

    /** The materials' retry reloads the open section through the same KbMaterialsAction as [openKbSection]. */
    fun loadKbMaterials(section: KbSection) = openKbSection(section)

    fun closeKbSection() { selectedKnowledgeSection = null }

    /**
     * Unlike describeError, the strings here are built with the tenant type.
     */
    fun openMaterial(material: KbMaterial) = ActionHandler(material, this, LocaleStrings(language, user?.tenant_type.orEmpty()), 4)()

    fun openFile(key: String, name: String) = requestFile(key, name)

    /** Serves [fileRequest]: fetches the stored file and opens it in another app through the file provider. */
    private fun serveFileRequest() {
        // Returns when no request is pending.
        val (key, name) = fileRequest ?: return
        val context = getApplication<Application>()
        viewModelScope.launch {
            runCatching {
                // Slashes in the name become underscores so the file stays directly inside the
                // cache folder; an existing file with the same name is overwritten.
                val file = File(context.cacheDir, name.replace('/', '_'))
                onIo { file.writeBytes(apiClient.fileBytes(key)) }
                // The file is shared through the package's fileprovider authority, with read
                // permission granted to the viewer. NEW_TASK is needed because the application
                // context, not an Activity, starts the activity.
                val uri = androidx.core.content.FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                    .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
            }.onFailure { toast = describeError(it) }
            // Cleared after success or failure, so a new request can be served.
            fileRequest = null
        }
    }

    fun selectGalleryItem(item: GalleryItem) = app.ui2.ItemClickAction(this, item, 0)()

    fun closeGalleryItem() { selectedAlbum = null }

    /**
     * DecodeBitmapFile gets this view model and the key, and runs on the IO dispatcher.
     */
    suspend fun loadBitmap(key: String): Bitmap? =
        withContext(Dispatchers.IO, app.ui2.DecodeBitmapFile(this, key, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Bitmap?)

    /** A local copy of the stored video that VideoView can play. */
    suspend fun resolveVideoUrl(context: Context, key: String): String? = runCatching {
        // The copy is cached under the key and fetched only when missing, so replaying a video
        // reads the local file; any failure gives null.
        val file = File(context.cacheDir, "gallery-$key")
        if (!file.exists()) onIo { file.writeBytes(apiClient.fileBytes(key)) }
        file.absolutePath
    }.getOrNull()

    suspend fun prepareGalleryMedia(context: Context, uri: Uri, strings: LocaleStrings): PreparedGallery? {
        // The state is handed to ReadFileTask, and its value is returned right after the task is
        // constructed: null unless the task set it by then.
        val prepared = mutableStateOf<PreparedGallery?>(null)
        ReadFileTask(mutableStateOf(false), context, uri, prepared, this, strings)
        return prepared.value
    }

    /** Saves the item's file to the app's downloads folder. */
    suspend fun downloadGalleryItem(context: Context, item: GalleryItem, strings: LocaleStrings) {
        runCatching {
            // A blank title becomes gallery, and the extension follows the media type: a video
            // titled Trip is saved as Trip.mp4, and anything else gets .jpg. Slashes become
            // underscores.
            val name = item.title.ifBlank { "gallery" } + if (item.media_type == "video") ".mp4" else ".jpg"
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name.replace('/', '_'))
            onIo { file.writeBytes(apiClient.fileBytes(item.file_key)) }
        }.onSuccess { toast = strings.savedLabel() }.onFailure { toast = describeError(it) }
    }

    /** Uploads the prepared photo or video and adds it to the gallery; the status changes when it ends. */
    fun uploadGalleryItem(
        prepared: PreparedGallery, title: String, caption: String, type: String, classId: String?, activityDate: String, strings: LocaleStrings,
    ) {
        // The counter goes up after the coroutine returns, so observers see each finished upload
        // as a new value.
        if (!canAct()) return
        viewModelScope.launch {
            SaveGalleryCoroutine(this@MainViewModel, prepared.bytes, prepared.filename, prepared.mime, title, caption, prepared.mediaType, type, classId.orEmpty(), activityDate, "", "")(this)
            galleryUploadStatus++
        }
    }

    /** ItemClickAction deletes the item (mode 1) when the user may manage the gallery. */
    fun deleteGalleryItem(item: GalleryItem) = app.ui2.ItemClickAction(this, item, 1)()

    /**
     * A blank class id is ignored; the id is kept for loadMoreClassStudents.
     */
    fun loadStudents(classId: String) {
        if (classId.isBlank()) return
        studentsClassId = classId
        loadPage(studentsState, { studentsState = it }, true, { it.id }) { page -> apiClient.getClassStudents(classId, page) }
    }

    /** Records an incident or a meeting with the chosen students; the discipline list reloads after. */
    fun saveDiscipline(
        type: String, classId: String, studentIds: List<String>, title: String, location: String,
        category: String, severity: String, dateTime: String, notes: String, publish: Boolean,
    ) {
        // A meeting and an incident take their arguments in different orders, and any type other
        // than meeting is recorded as an incident. Success reloads the discipline lists.
        if (!canAct()) return
        viewModelScope.launch {
            runCatching {
                onIo {
                    if (type == "meeting") apiClient.createMeeting(title, classId, studentIds, notes, dateTime, location, publish)
                    else apiClient.createIncident(classId, title, studentIds, category, severity, dateTime, location, notes, publish)
                }
            }.onSuccess { loadDiscipline() }.onFailure { toast = describeError(it) }
        }
    }

    /**
     * Runs only while a user is signed in.
     */
    fun refreshAccount() {
        if (user == null) return
        viewModelScope.launch { LoadCurrentUserJob(this@MainViewModel).run() }
    }
    val principalOverview = mutableStateOf<PointsSummary?>(null)
    val pointsBalance = mutableStateOf(0)
    val isSyncing = mutableStateOf(false)
    val leaderboardEntries = mutableStateOf<List<LeaderboardEntry>>(emptyList())

    /**
     * The same as loadPoints.
     */
    fun refreshPrincipalOverview() = loadPoints()

    /** The user's balance, under the name the leaderboard's title reads it by (ContentLambda2 case 0). */
    val profileDetails: androidx.compose.runtime.MutableState<Int> get() = pointsBalance

    // --- area: onlineClasses ---
    /** The student whose status the people screens change. */
    val selectedUser = mutableStateOf<User?>(null)

    /** Marks [studentId] of the selected class present or absent; [onDone] gets the day's mark. */
    fun submitAttendance(studentId: String, present: Boolean, note: String?, onDone: (Any?) -> Unit) {
        // Without a selected class nothing is sent and onDone is not called. The call goes through
        // runBackgroundTask, so errors show in the toast and onDone runs only on success.
        val classId = selectedClass?.id ?: return
        runBackgroundTask({ apiClient.updateConsentForStudent(classId, studentId, present, note) }, onDone)
    }

    // --- area: attendance ---
    /** Whether the teacher may mark the selected period now (the sheet's can_mark). */
    val isEditMode = mutableStateOf(false)
    /** The selected class's lessons today, for the period hint. */
    val studentFlags = mutableStateOf<List<AttendanceLesson>>(emptyList())
    /** The school's class periods, for staff other than teachers to pick from. */
    val lessonSlots = mutableStateOf<List<ScheduleSlot>>(emptyList())

    /** The day the attendance screen shows, as the merged lambda classes read it. */
    fun getScheduleDate(): String = attendanceDate

    /** Reloads the role's attendance: the record for a student or parent, the class sheet for staff. */
    fun loadRoleData() {
        // Students and parents reload their record; every other role, or no role at all, runs
        // LessonSelectionLoader.
        if (role == UserRole.student || role == UserRole.parent) loadAttendance()
        else viewModelScope.launch { LessonSelectionLoader(this@MainViewModel).run() }
    }

    /** The roster opens; LessonSelectionLoader itself picks a teacher's current period. */
    fun setTeacherMode(teacher: Boolean) { loadRoleData() }

    /** The refresh of the attendance roster (app/ui2 EmptyStateLoader and its twins); every caller passes true. */
    fun loadStudents(background: Boolean) = loadRoleData()

    /**
     * Picking a slot reloads the sheet for the same class and day.
     */
    fun selectSlot(slotId: String) {
        attendanceSlotId = slotId
        loadAttendance()
    }

    /**
     * Needs a chosen class, a chosen slot and canAct. Each status row carries its note, and a
     * blank or missing note is sent as null: a student marked present with the note "  " becomes
     * the row (id, present, null).
     */
    fun saveAttendance(statuses: Map<String, String>, notes: Map<String, String>) {
        val classId = attendanceClassId ?: return
        val slotId = attendanceSlotId ?: return
        if (!canAct()) return
        val rows = ArrayList(statuses.map { (id, status) -> Triple<String, String, Any?>(id, status, notes[id]?.ifBlank { null }) })
        viewModelScope.launch { ImportStudentsCoroutine(this@MainViewModel, classId, slotId, rows)(this) }
    }

    /**
     * The absence notice from AbsenceSettingsContent, in MultiActionLambda's order: SMS, the stored settings, call,
     * repeat, channel, delay, credentials. Only what differs from [current] is sent, and nothing when nothing does.
     */
    fun patchAttendanceSettings(fromIso: String, current: ltd.adamcodes.zclass.data.SchoolSettings?, toIso: String, day: String, timeline: String, slot: String, message: String) {
        // Each value is compared with the stored settings, and only the differences go into the
        // body. Flags are read with String.toBoolean, so only true, in any letter case, counts as
        // true. With current null, every field differs and all six are sent.
        val body = kotlinx.serialization.json.buildJsonObject {
            fromIso.toBoolean().takeIf { it != current?.absence_sms_enabled }?.let { put("absence_sms_enabled", kotlinx.serialization.json.JsonPrimitive(it)) }
            toIso.toBoolean().takeIf { it != current?.absence_call_enabled }?.let { put("absence_call_enabled", kotlinx.serialization.json.JsonPrimitive(it)) }
            day.toInt().takeIf { it != current?.absence_call_repeat }?.let { put("absence_call_repeat", kotlinx.serialization.json.JsonPrimitive(it)) }
            timeline.takeIf { it != current?.notify_channel }?.let { put("notify_channel", kotlinx.serialization.json.JsonPrimitive(it)) }
            slot.toInt().takeIf { it != current?.absence_notify_delay_minutes }?.let { put("absence_notify_delay_minutes", kotlinx.serialization.json.JsonPrimitive(it)) }
            message.toBoolean().takeIf { it != current?.sms_credentials_enabled }?.let { put("sms_credentials_enabled", kotlinx.serialization.json.JsonPrimitive(it)) }
        }
        // The save also needs canAct and the settings.manage permission; an empty body sends
        // nothing.
        if (body.isNotEmpty() && canAct() && hasPermission("settings.manage")) saveSchoolSettings(body)
    }

    // --- area: schedule ---
    /** The schedule proposal opened from its card (CallbackAction case 10, loadPlanCoroutine), with its lessons. */
    val selectedAttendance = mutableStateOf<ltd.adamcodes.zclass.data.SchedulePlanDetail?>(null)

    /** Closes the open proposal, and its load if it is still running. */
    fun closeSchedulePlan() {
        // Cancels the job held in pollJob, the slot that startUnreadSync also fills, then closes
        // the proposal.
        pollJob?.cancel()
        pollJob = null
        selectedAttendance.value = null
    }

    /** The day whose card the calendar shows above its month; none until one is picked. */
    @JvmField val scheduleDate = mutableStateOf<String?>(null)

    /** A school event on [date]; with [holiday] the school is closed that day. */
    fun addCalendarEvent(date: String, title: String, description: String, type: String, holiday: Boolean) {
        // Needs a school id, canAct and calendar.manage. All text fields are trimmed, and success
        // reloads the calendar.
        val schoolId = user?.school_id ?: return
        if (!canAct() || !hasPermission("calendar.manage")) return
        viewModelScope.launch {
            runCatching { onIo(CalendarEventAction(this@MainViewModel, schoolId, date.trim(), title.trim(), description.trim(), type.trim(), holiday)) }
                .onSuccess { loadCalendar() }
                .onFailure { toast = describeError(it) }
        }
    }

    /** Deletes one of the school's own events; official ones stay. */
    fun deleteCalendarEvent(event: CalendarEvent, schoolEvent: Boolean) {
        // Only the school's own events are deleted. On success the event is removed from the shown
        // list in place, without a reload.
        if (!schoolEvent || !canAct()) return
        viewModelScope.launch {
            runCatching { onIo { apiClient.deleteCalendarEvent(event.id) } }
                .onSuccess { calendar = calendar.copy(items = calendar.items.filterNot { (it as CalendarEvent).id == event.id }) }
                .onFailure { toast = describeError(it) }
        }
    }

    /** The discipline meetings: all of the school's for staff, those a parent is invited to. */
    var disciplineMeetings by mutableStateOf(FeedState<ltd.adamcodes.zclass.data.DisciplineMeeting>())

    /** An invited parent accepts or declines a meeting; the staff see the answer. */
    fun respondMeeting(meetingId: String, accepted: Boolean) {
        if (!canAct()) return
        // RefreshCoroutine gets this view model, the meeting and the answer.
        viewModelScope.launch(block = RefreshCoroutine(this, meetingId, accepted))
    }

    // --- area: people ---
    fun isSignedIn(): Boolean = user != null

    fun currentRole(): UserRole? = role

    fun hasGrade(grade: String): Boolean = isGradeAllowed(grade)

    fun classesState(): FeedState<SchoolClass> = classes

    fun peopleState(): FeedState<User> = people

    fun clearOneTimeCredentials() { dialog = null }

    /** Opens a person of the directory; students also load their details and classes. */
    fun openPerson(person: User) {
        selectedStudent = person
        if (person.parsedRole == UserRole.student) openStudent(person.id)
    }

    /** Runs a people write on IO: success shows its one-time credentials (if any) and reloads [kind]. */
    fun savePerson(kind: String, onDone: (Boolean) -> Unit, write: () -> OneTimeCredentials?) {
        // Refuses with onDone(false) when writes are blocked. On success the credentials, if any,
        // open the dialog and the kind's list reloads from page one; onDone gets the outcome after
        // either path.
        if (!canAct()) return onDone(false)
        viewModelScope.launch {
            runCatching { onIo(write) }
                .onSuccess { credentials -> credentials?.let(::setActiveDialog); loadPeople(kind, true) }
                .onFailure { toast = describeError(it) }
                .also { onDone(it.isSuccess) }
        }
    }

    // --- area: setup ---
    val permissionCatalog = mutableStateOf<ltd.adamcodes.zclass.data.PrincipalPermissionsCatalog?>(null)
    val schoolSettingsState = mutableStateOf<ltd.adamcodes.zclass.data.SchoolSettings?>(null)
    val academicTerms = mutableStateOf<List<ltd.adamcodes.zclass.data.AcademicTerm>>(emptyList())
    val schoolSubjects = mutableStateOf<List<ltd.adamcodes.zclass.data.SchoolSubject>>(emptyList())

    /** Runs a setup write on IO: its answer goes to [onSuccess], an error other than cancellation to the toast. */
    private fun <T> setupWrite(call: () -> T, onSuccess: (T) -> Unit) {
        // Not gated by canAct. A cancellation is not shown.
        viewModelScope.launch {
            runCatching { onIo(call) }.onSuccess(onSuccess).onFailure { if (it !is CancellationException) showMessage(describeError(it)) }
        }
    }

    /** Creates a year ([yearId] null) or edits one. */
    fun saveAcademicYear(yearId: String?, label: String, startsOn: String, endsOn: String, makeCurrent: Boolean) {
        // makeCurrent applies only when creating; an edit leaves the current year as it is.
        // Success shows ok and reloads the years.
        val schoolId = user?.school_id ?: return
        setupWrite({
            if (yearId == null) apiClient.createAcademicYear(schoolId, label.trim(), startsOn.trim(), endsOn.trim(), makeCurrent)
            else apiClient.updateAcademicYear(schoolId, yearId, label.trim(), startsOn.trim(), endsOn.trim())
        }) { showMessage("ok"); loadAcademicYears() }
    }

    fun setCurrentAcademicYear(yearId: String) {
        val schoolId = user?.school_id ?: return
        setupWrite({ apiClient.setCurrentAcademicYear(schoolId, yearId) }) { loadAcademicYears() }
    }

    fun loadAcademicTerms(yearId: String) {
        val schoolId = user?.school_id ?: return
        setupWrite({ apiClient.academicTerms(schoolId, yearId) }) { academicTerms.value = it }
    }

    fun addAcademicTerm(yearId: String, name: String, startsOn: String, endsOn: String) {
        val schoolId = user?.school_id ?: return
        setupWrite({ apiClient.createAcademicTerm(schoolId, yearId, name.trim(), startsOn.trim(), endsOn.trim()) }) { loadAcademicTerms(yearId) }
    }

    /** Promotes the students into [toYearId]; the summary lands in [rolloverResult]. */
    fun rolloverStudents(toYearId: String) {
        val schoolId = user?.school_id ?: return
        // The summary is kept in rolloverResult and the years reload.
        setupWrite({ apiClient.rolloverStudents(schoolId, toYearId) }) { rolloverResult = it; loadAcademicYears() }
    }

    fun loadSchoolSubjects() {
        // SchoolLoader runs in viewModelScope.
        app.ui2.SchoolLoader(this, null).invoke(viewModelScope, null)
    }

    fun addSchoolSubject(name: String) {
        val schoolId = user?.school_id ?: return
        setupWrite({ apiClient.createSubject(schoolId, name.trim()) }) { loadSchoolSubjects() }
    }

    fun deleteSchoolSubject(subjectId: String) {
        val schoolId = user?.school_id ?: return
        setupWrite({ apiClient.deleteSubject(schoolId, subjectId) }) { loadSchoolSubjects() }
    }

    fun saveSchoolContact(name: String, phone: String, email: String, address: String, workingHours: String, workingDays: String) {
        val schoolId = user?.school_id ?: return
        // The saved school from the answer replaces school in memory; the session's cached school
        // is not written here.
        setupWrite({ apiClient.updateSchoolContact(schoolId, name.trim(), phone.trim(), email.trim(), address.trim(), workingHours.trim(), workingDays.trim()) }) {
            school = it
            showMessage("ok")
        }
    }

    /** Saves the changed settings in [body]; the saved settings replace the shown ones. */
    fun saveSchoolSettings(body: kotlinx.serialization.json.JsonObject) {
        // Nothing happens without a school id. savingSettings is raised before the lock, so it
        // stays up while earlier saves finish; the saves themselves run one at a time, in order.
        val schoolId = user?.school_id ?: return
        savingSettings = true
        viewModelScope.launch { settingsSaves.withLock { with(ProfileUpdateJob(this@MainViewModel, schoolId, body)) { invoke() } } }
    }

    /** One settings save at a time, so the row shown is the last one the server kept. */
    private val settingsSaves = kotlinx.coroutines.sync.Mutex()

    // --- members the pending jobs call, under the names they call ---
    /** Uploads [bytes] and returns the stored file (SaveGalleryCoroutine). */
    fun uploadFile(bytes: ByteArray, fileName: String, mimeType: String): UploadedFile = apiClient.uploadBytes(bytes, fileName, mimeType, "file")

    /** Adds the uploaded [file] to the gallery through ActionRunner case 0 ([workTitle] is the content type when the upload names none). */
    fun saveGalleryItem(
        subject: String, file: UploadedFile, lessonId: String, note: String, teacherName: String, className: String, dueDate: String,
        studentId: String, authorName: String, workTitle: String, photoBytes: ByteArray,
    ) = ActionRunner(this, subject, file, lessonId, note, teacherName, className, dueDate, studentId, authorName, workTitle, photoBytes)()

    /** Creates the teacher ([id] null) or saves the edit through TeacherListLoader (ProfileFormSubmitter); a null [detail] or [secondaryDetail] goes as blank. */
    suspend fun saveTeacher(
        id: String?, schoolId: String, firstName: String, lastName: String, email: String, idNumber: String, phone: String, address: String,
        subjects: List<String>, detail: String?, secondaryDetail: String?, onSaved: () -> Unit,
    ) = TeacherListLoader(this, id, schoolId, email, firstName, lastName, idNumber, phone, address, subjects, detail.orEmpty(), secondaryDetail.orEmpty(), app.ui.form.ProgressCallback(0, onSaved)).load()

    /** The class whose students [studentsState] holds. */
    private var studentsClassId = ""

    /** The next page of that class's students (StudentListContent's "Load more"). */
    fun loadMoreClassStudents() {
        // Returns when no class was loaded through loadStudents; otherwise the next page is
        // appended to studentsState.
        val classId = studentsClassId.ifBlank { return }
        loadPage(studentsState, { studentsState = it }, false, { it.id }) { page -> apiClient.getClassStudents(classId, page) }
    }

    /** [load] as the merged lambdas call it: [update] is a ChatCallbacks case, [fetch] an ApiCallSupplier or DataSupplier case. */
    @Suppress("UNCHECKED_CAST")
    fun runLoad(current: FeedState<*>, update: (Any?) -> Unit, fetch: () -> Any?) =
        load(current as FeedState<Any?>, update) { fetch() as List<Any?> }

    // --- the back handler and the menu's shortcuts (app/ui2/ScreenNavigationActions) ---
    /** Asked for by the home's menu shortcut (ScreenNavigationActions case 16); the shell opens its drawer and clears it. */
    var drawerOpen by mutableStateOf(false)

    fun openDrawer() { drawerOpen = true }

    // --- area: fees ---
    /** The school's billing snapshot for the subscription card; null when it can't be read. */
    suspend fun fetchBillingInfo(): BillingStatus? = runCatching { onIo { apiClient.billingStatus() } }.getOrNull()

    /**
     * Records a cheque of [amount] on [invoiceId] from the cheque form, with the picked photo's upload
     * [evidenceKey] (empty for none) as its image; [message] gets the outcome. The form's other fields are not sent.
     */
    suspend fun recordFeeInvoiceCheque(
        schoolId: String, invoiceId: String, amount: Long, chequeNumber: String, amountText: String, bankName: String, dueOn: String,
        evidenceKey: String, includeClosed: Boolean, includePlans: Boolean, note: String, owner: String, status: String, date: String,
        remaining: String, message: androidx.compose.runtime.MutableState<String>,
    ) {
        // Only the invoice, amount, cheque number, bank, due date and evidence go to the server; a
        // blank bank name and an empty evidence key are sent as null. message gets a success text
        // in the current language, or the mapped error.
        message.value = runCatching {
            onIo { apiClient.recordFeeInvoiceCheque(invoiceId, amount, chequeNumber, bankName.ifBlank { null }, dueOn, evidenceKey.ifEmpty { null }, null) }
        }.fold({ if (strings.value.isPersian) "\u0686\u06a9 \u062b\u0628\u062a \u0634\u062f." else "Cheque recorded." }, ::describeError)
    }
}

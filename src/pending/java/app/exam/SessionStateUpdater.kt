/*
 * Serves as one screen callback with three behaviours, chosen by the constructor used and stored
 * in mode. Modes 0 and 1 track an exam attempt going to the background and back to the foreground,
 * log the event on the session and relaunch the draft submission. Mode 2 builds the text body of
 * an interactive session and asks the view model to notify the class. The untyped fields hold
 * different objects in each mode, so invoke casts them back. Each cast is correct only because the
 * matching constructor filled those fields.
 */
package app.exam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.localization.LocaleStrings
import app.question.ui.relaunchSubmission
import app.school.MainViewModel
import app.school.NotifyClassJob
import app.school.ScreenLambda
import app.ui.formatDateTime
import app.ui.toIsoDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamDetail
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.UserRole
import java.time.Instant

/**
 * Shared callback for three screen actions; each constructor selects one:
 * - 0: the exam went to the background. Records the event, increments the background
 *   count and relaunches the submission.
 * - 1: the exam came back to the foreground. Records the event and relaunches the submission.
 * - 2: builds the notification body of an interactive session and sends the class notification.
 *
 * The exam actions do nothing when [isTeacher] is set, when no attempt is loaded or
 * when the attempt is finished.
 */
@Suppress("UNCHECKED_CAST")
class SessionStateUpdater : () -> Unit {

    /**
     * Set only by the constructors: 2 for the session notification, 1 for foreground and 0 for
     * background; invoke branches on it.
     */
    private val mode: Int
    private val isTeacher: Boolean
    /**
     * Holds an AttemptState in modes 0 and 1 and the MainViewModel in mode 2.
     */
    private val session: Any
    /**
     * Holds the LocaleStrings in mode 2, the current index in mode 1 and the background count in
     * mode 0.
     */
    private val settings: Any
    private val examState: MutableState<*>
    private val provider: MutableState<*>
    private val currentTimeLeft: MutableState<*>
    /**
     * Holds the start-time text in mode 2, the background count in mode 1 and the current index in
     * mode 0.
     */
    private val description: MutableState<*>
    private val scope: Any
    private val answers: Any
    private val repository: Any
    private val exam: Any

    /**
     * Mode 2 constructor. It packs the form states into the shared fields: the seconds go into
     * examState, the class name into provider, the class id into currentTimeLeft, the loading flag
     * into scope, the title into answers, the description into repository and onComplete into
     * exam.
     */
    constructor(
        isTeacher: Boolean,
        viewModel: MainViewModel,
        settings: LocaleStrings,
        secondsPerQuestion: MutableState<String>,
        className: MutableState<String>,
        classId: MutableState<String>,
        startTime: MutableState<String>,
        loadingState: MutableState<Boolean>,
        title: MutableState<String>,
        desc: MutableState<String>,
        onComplete: (Boolean) -> Unit
    ) {
        mode = 2
        this.isTeacher = isTeacher
        session = viewModel
        this.settings = settings
        examState = secondsPerQuestion
        provider = className
        currentTimeLeft = classId
        description = startTime
        scope = loadingState
        answers = title
        repository = desc
        exam = onComplete
    }

    /**
     * Mode 1 constructor. Overload resolution picks it over the mode 0 constructor because
     * CoroutineScope comes fourth here, while the mode 0 constructor takes the background count in
     * that position.
     */
    constructor(
        isTeacher: Boolean,
        session: AttemptState,
        examState: MutableState<ExamAttempt?>,
        scope: CoroutineScope,
        provider: MutableState<String?>,
        answers: MutableMap<String, String>,
        currentIndex: MutableIntState,
        currentTimeLeft: MutableState<Long?>,
        repository: SchoolApiClient,
        exam: ExamDetail,
        backgroundCount: MutableIntState
    ) {
        mode = 1
        this.isTeacher = isTeacher
        this.session = session
        this.examState = examState
        this.scope = scope
        this.provider = provider
        this.answers = answers
        settings = currentIndex
        this.currentTimeLeft = currentTimeLeft
        this.repository = repository
        this.exam = exam
        description = backgroundCount
    }

    constructor(
        isTeacher: Boolean,
        session: AttemptState,
        examState: MutableState<ExamAttempt?>,
        backgroundCount: MutableIntState,
        scope: CoroutineScope,
        provider: MutableState<String?>,
        answers: MutableMap<String, String>,
        currentIndex: MutableIntState,
        currentTimeLeft: MutableState<Long?>,
        repository: SchoolApiClient,
        exam: ExamDetail
    ) {
        mode = 0
        this.isTeacher = isTeacher
        this.session = session
        this.examState = examState
        settings = backgroundCount
        this.scope = scope
        this.provider = provider
        this.answers = answers
        description = currentIndex
        this.currentTimeLeft = currentTimeLeft
        this.repository = repository
        this.exam = exam
    }

    /**
     * Modes 0 and 1 both pass the current index and the background count to relaunchSubmission in
     * the same argument positions, even though each mode stores them in different fields.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                if (!isTeacher) {
                    val examState = examState as MutableState<ExamAttempt?>
                    if (examState.value != null) {
                        val session = session as AttemptState
                        // The paused check makes this step idempotent. A second background call
                        // before a foreground call is ignored, so the count goes up by one per
                        // pause, for example from 2 to 3 and not to 4.
                        if (!session.finished && !session.paused) {
                            session.paused = true
                            val backgroundCount = settings as MutableIntState
                            backgroundCount.intValue = backgroundCount.intValue + 1
                            // Instant.toString gives an ISO-8601 UTC timestamp, so the event reads
                            // like ("background", "…T…Z").
                            session.events.add(Pair("background", Instant.now().toString()))

                            relaunchSubmission(
                                true,
                                session,
                                provider as MutableState<String?>,
                                scope as CoroutineScope,
                                examState,
                                answers as MutableMap<String, String>,
                                description as MutableIntState,
                                currentTimeLeft as MutableState<Long?>,
                                repository as SchoolApiClient,
                                exam as ExamDetail,
                                backgroundCount
                            )
                        }
                    }
                }
            }
            1 -> {
                if (!isTeacher) {
                    val examState = examState as MutableState<ExamAttempt?>
                    if (examState.value != null) {
                        val session = session as AttemptState
                        // Runs only when a background event came first. A foreground call without
                        // a matching pause changes nothing and sends nothing.
                        if (!session.finished && session.paused) {
                            session.paused = false
                            session.events.add(Pair("foreground", Instant.now().toString()))

                            relaunchSubmission(
                                true,
                                session,
                                provider as MutableState<String?>,
                                scope as CoroutineScope,
                                examState,
                                answers as MutableMap<String, String>,
                                settings as MutableIntState,
                                currentTimeLeft as MutableState<Long?>,
                                repository as SchoolApiClient,
                                exam as ExamDetail,
                                description as MutableIntState
                            )
                        }
                    }
                }
            }
            else -> {
                // Tutor Flow Logic
                val secondsPerQuestion = examState
                // In this mode the currentTimeLeft field holds the class id state, not a time.
                val classId = currentTimeLeft
                val viewModel = session as MainViewModel
                val settings = settings as LocaleStrings

                // Falls back to 45 when the text does not parse as an integer. For example, "abc",
                // "" or "45 " all give 45, while "30" gives 30.
                val seconds = (secondsPerQuestion.value as String).toIntOrNull() ?: 45
                // Here isTeacher chooses where the name comes from instead of acting as a guard.
                // Non-teachers look the class up by id in the attendance state and get "" when it
                // is not found; teachers use the typed class name.
                val className =
                    if (!isTeacher) viewModel.attendanceState.classes.find { it.id == classId.value as String? }?.name.orEmpty()
                    else provider.value as String

                // Format the notification body
                var formatteddescription = (description.value as String?).toIsoDateTime().formatDateTime(settings.isPersian())
                var formattedbody = settings.minutesLabel(seconds)

                // The closing sentence depends on the account kind: tutor, institute, or school by
                // default. Each kind has a Persian and an English text.
                var formattedmessage = when {
                    settings.isTutor() -> if (settings.isPersian()) "شاگردها در بازه جلسه می‌توانند وارد شوند." else "Students can join during the session window."
                    settings.isInstitute() -> if (settings.isPersian()) "زبان‌آموزان در بازه جلسه می‌توانند وارد شوند." else "Learners can join during the session window."
                    else -> if (settings.isPersian()) "دانش‌آموزان در بازه جلسه می‌توانند وارد شوند." else "Students can join during the session window."
                }

                // Helper to join strings while skipping blanks
                fun joinComponents(vararg components: String?): String {
                    // Null or blank parts are dropped before joining. An unmatched class name
                    // therefore leaves no empty first line, and the body starts with the formatted
                    // start time.
                    return components.filter { !it.isNullOrBlank() }.joinToString("\n")
                }

                val body = joinComponents(
                    className,
                    formatteddescription,
                    formattedbody,
                    formattedmessage
                )

                val loadingState = scope as MutableState<Boolean>
                loadingState.value = true
                // This requires the class id state to hold a non-null string; the cast throws
                // otherwise.
                val classIdValue = classId.value as String
                val title = (answers as MutableState<*>).value as String
                val desc = (repository as MutableState<*>).value as String
                // The start time sent to the job is the ISO conversion alone, without the display
                // formatting that was used in the body.
                val startTime = (description.value as String?).toIsoDateTime()
                // Wraps onComplete, the loading flag and the body into the result callback. It is
                // used both by the job and by the rejected branch below.
                val onResult = ScreenLambda(7, exam as (Boolean) -> Unit, loadingState, body)

                // Only signed-in users that are not parents may notify the class.
                if (viewModel.isSignedIn() && viewModel.currentRole() != UserRole.parent) {
                    // The job runs in viewModelScope, so it is tied to the view model's lifetime
                    // rather than the screen's. The session kind "interactive" and the seconds are
                    // passed along with the form values.
                    viewModel.viewModelScope.launch(
                        block = NotifyClassJob(
                            onResult,
                            viewModel,
                            classIdValue,
                            title,
                            desc,
                            startTime,
                            seconds,
                            "interactive",
                            null
                        )
                    )
                } else {
                    // Signed-out users and parents get an immediate false result and no request is
                    // made. The loading flag was already set to true above.
                    onResult(false)
                }
            }
        }
    }
}

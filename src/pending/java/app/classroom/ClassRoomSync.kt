/*
 * Keeps a live class screen in step with the school API by polling it in a loop and writing the
 * results into Compose state holders. invoke does one refresh first, then repeats until the scope
 * is cancelled or the class ends. Each pass reads chat and polls, then the session with its hands
 * and speakers. It then reads either the timer or the student state, and waits before the next
 * pass. Each request runs inside its own runCatching, so a failed call skips only its own update
 * and the loop keeps going.
 */
package app.classroom

import android.content.Context
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.time.subtractFiveSeconds
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ClassChatList
import ltd.adamcodes.zclass.data.ClassHand
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.ClassSpeaker
import ltd.adamcodes.zclass.data.ClassTimer
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.VirtualTablesView

/**
 * Holds only the state holders and collaborators it writes to or reads from, and keeps no mutable
 * fields of its own, so every result lands in the injected MutableState objects.
 */
class ClassRoomSync(
    private val isTeacherRole: Boolean,
    private val localeStrings: LocaleStrings,
    private val socketSession: RoomSocket,
    private val classState: MutableState<OnlineClassSession>,
    private val messagesFlow: MutableState<List<ClassChatMessage>>,
    private val studentsFlow: MutableState<List<RoomStudentMessage>>,
    private val lessonFlow: MutableState<List<app.roomsocket.LessonItem>>,
    private val rosterFlow: MutableState<List<String>>,
    private val sessionFlow: MutableState<String?>,
    private val pollFlow: MutableState<List<ClassPollQuestion>>,
    private val joinStatusFlow: MutableState<JoinStatus?>,
    private val teacherFlow: MutableState<VirtualTablesView?>,
    private val repository: SchoolApiClient,
    private val appContext: Context,
    private val joinResponse: JoinResponse,
    private val autoJoin: Boolean,
    private val pinnedFlow: MutableState<String?>,
    private val raisedHandsFlow: MutableState<Set<String>>,
    private val reactionsFlow: MutableState<List<FloatingReaction>>,
    private val announcementsFlow: MutableState<ClassAnnouncement?>,
    private val attendeesFlow: MutableState<Set<String>>,
    private val timeoutState: a0.a0_2,
    private val classTitle: String,
    private val teacherStatusFlow: MutableState<Boolean>,
    private val pollResultsFlow: MutableState<List<ClassPoll>>,
    private val leaveFlow: MutableState<Set<String>>,
    private val speakerIdsFlow: MutableState<Set<String>>,
    private val connectionScope: CoroutineScope,
    private val roomNameFlow: MutableState<String?>,
    private val studentHandsFlow: MutableState<StudentHandMessage?>,
    private val liveFlow: MutableState<Boolean>,
    private val roomConnector: () -> Unit,
    private val room: Room?,
    private val timerState: MutableState<ClassTimer?>,
    private val mutedFlow: MutableState<Boolean>,
    private val isAdmin: Boolean,
    private val isPresenter: Boolean,
    private val screenShareFlow: MutableState<Boolean>,
    private val cameraFlow: MutableState<Boolean>,
    private val micFlow: MutableState<Boolean>,
    private val handFlow: MutableState<Boolean>,
    private val speakerFlow: MutableState<Boolean>,
    private val sessionState: MutableState<OnlineClassSession?>,
    private val flowSettings: k0.q_2
) {

    // Suspends until the class ends or the scope stops being active, so it should be launched in a
    // coroutine that lives as long as the class screen.
    suspend operator fun invoke(scope: CoroutineScope) {

        runCatching {
            // This first refresh works from the locally held classState value, because no session
            // has been fetched yet; any failure is ignored and polling starts anyway.
            refreshClassroom(
                localeStrings, messagesFlow, studentsFlow, lessonFlow, rosterFlow, sessionFlow, pollFlow,
                joinStatusFlow, teacherFlow, repository, appContext, joinResponse, classState.value
            )
        }

        while (scope.isActive) {
            // Chat and polls share one runCatching, so if the chat request throws, the poll list
            // is not refreshed on that pass either.
            runCatching {
                val chat: ClassChatList = withContext(Dispatchers.IO) { repository.getClassChat(joinResponse) }
                applyChatMessages(
                    autoJoin, pinnedFlow, raisedHandsFlow, reactionsFlow, announcementsFlow, attendeesFlow,
                    timeoutState, classTitle, chat.messages
                )
                // This write can be overwritten later in the same pass, because applySessionUpdate
                // also receives teacherStatusFlow.
                teacherStatusFlow.value = chat.chat_enabled

                val classId = classState.value.class_id
                // With a blank class id, pollResultsFlow keeps whatever it held from the previous
                // pass.
                if (!classId.isBlank()) {
                    val polls: List<ClassPoll> = withContext(Dispatchers.IO) { repository.getClassPolls(classId) }
                    // Falls back to starts_at when created_at is blank, so the poll cutoff can
                    // still be computed for sessions without a creation time.
                    var createdAt = classState.value.created_at
                    if (createdAt.isBlank()) {
                        createdAt = classState.value.starts_at
                    }
                    val threshold = parseInstant(createdAt)?.let { subtractFiveSeconds(it) }
                    // Only polls created from the class start onwards are shown
                    pollResultsFlow.value = if (threshold == null) {
                        // When neither timestamp parses, the list is cleared rather than left
                        // stale.
                        emptyList()
                    } else {
                        polls.filter { poll ->
                            val pollInstant = parseInstant(poll.created_at)
                            // Uses not-before, so a poll whose time equals the threshold is kept;
                            // a poll whose timestamp cannot be parsed is always dropped.
                            pollInstant != null && !pollInstant.isBefore(threshold)
                        }
                    }
                }
            }

            // A failed session fetch yields null, which skips every session-based update and the
            // end check for this pass.
            val session: OnlineClassSession? = runCatching {
                withContext(Dispatchers.IO) { repository.getClassSession(joinResponse) }
            }.getOrNull()

            if (session != null) {
                applySessionUpdate(classState, teacherStatusFlow, session)
                runCatching {
                    // Refreshes with the freshly fetched session, not the older classState value.
                    refreshClassroom(
                        localeStrings, messagesFlow, studentsFlow, lessonFlow, rosterFlow, sessionFlow, pollFlow,
                        joinStatusFlow, teacherFlow, repository, appContext, joinResponse, session
                    )
                }
                runCatching {
                    val hands: List<ClassHand> = withContext(Dispatchers.IO) { repository.getClassHands(joinResponse) }
                    // Turns the hands list into a set of student ids, so repeated entries for one
                    // student collapse into one.
                    leaveFlow.value = hands.map { it.student_id }.toSet()
                }
                // Only the teacher role fetches speakers; for other roles speakerIdsFlow keeps its
                // last value.
                if (isTeacherRole) {
                    runCatching {
                        val speakers: List<ClassSpeaker> =
                            withContext(Dispatchers.IO) { repository.getClassSpeakers(joinResponse) }
                        speakerIdsFlow.value = speakers.map { it.student_id }.toSet()
                    }
                }

                // Any one of the three conditions counts as ended, for example status "cancelled"
                // even while join_window is still open.
                val isEnded = session.status == "ended" || session.status == "cancelled" || session.join_window == "ended"
                if (isEnded) {
                    showClassEndedMessage(localeStrings, connectionScope, roomNameFlow, studentHandsFlow, liveFlow, roomConnector, room)
                    // Returns from invoke without waiting, so the loop stops right after the ended
                    // message is shown.
                    return
                }
            }

            // Both checks must pass; otherwise this pass does nothing more and goes straight to
            // the wait.
            if (localeStrings.isConnected() && !localeStrings.isLeaving()) {
                if (isTeacherRole) {
                    runCatching {
                        timerState.value = withContext(Dispatchers.IO) { repository.getClassTimer(joinResponse) }
                    }
                } else {
                    // Non-teacher roles sync the timer, media toggles, hand and speaker state
                    // through syncStudentState instead of the single timer request.
                    syncStudentState(
                        localeStrings, timerState, mutedFlow, screenShareFlow, cameraFlow, micFlow, handFlow,
                        liveFlow, speakerFlow, sessionState, studentHandsFlow, room, flowSettings, repository,
                        joinResponse, isTeacherRole, isAdmin, isPresenter
                    )
                }
            }

            // Polling interval depends on the socket state
            delay(if (socketSession.connection.connected.value) 15000L else 8000L)
        }
    }
}

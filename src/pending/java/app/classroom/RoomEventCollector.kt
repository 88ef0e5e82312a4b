/*
 * Consumes a flow of room events and routes each known event type to writes on caller-owned
 * Compose state or to helpers on CallScreenComponents. The collector keeps nothing of its own;
 * every field is a reference or setting supplied by the caller, so all effects land in the shared
 * state. Events are handled one at a time in arrival order, since emit awaits handleEvent before
 * returning. Counters are bumped to signal a change, while sets and flags carry the actual data.
 * Only the Tables branch starts background work, by launching a StateSyncRunner in scope.
 */
package app.classroom

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import k0.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ChatMessage2
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

internal class RoomEventCollector(
    val isPreview: Boolean,
    val localIdentity: String,
    parentScope: CoroutineScope,
    val roomClient: LocaleStrings,
    val scope: CoroutineScope,
    val requestCounter: MutableIntState,
    val participants: MutableState<List<ChatMessage2>>,
    val isAdminMode: Boolean,
    val pendingInvites: MutableState<Any?>,
    val rosterState: MutableState<Any?>,
    val stageState: MutableState<Any?>,
    val speakerState: MutableState<Any?>,
    val sequenceCounter: MutableIntState,
    val handRaisedState: MutableState<Boolean>,
    val raisedHandIds: MutableState<Set<String>>,
    val room: Room,
    val localRaisedState: MutableState<Boolean>,
    val muteOnJoin: Boolean,
    val roomMembers: MutableState<Any?>,
    val statusState: MutableState<Any?>,
    val sessionState: MutableState<Any?>,
    val lastSyncState: MutableState<Any?>,
    val mediaState: MutableState<Any?>,
    val audioState: MutableState<Any?>,
    val videoState: MutableState<Any?>,
    val screenState: MutableState<Any?>,
    val cameraState: MutableState<Any?>,
    val chatState: MutableState<Any?>,
    val pollState: MutableState<Any?>,
    val reactionState: MutableState<Any?>,
    val effectState: MutableState<Any?>,
    val dataStore: SchoolApiClient,
    val context: Context,
    val settings: JoinResponse,
    val titleState: MutableState<Any?>,
    val stageRoster: MutableState<Any?>,
    val stageTimer: MutableState<Any?>,
    val presenter: () -> Unit,
    val handsState: MutableState<Set<String>>,
    val raisedHandCounter: MutableIntState,
    val selfStatus: MutableState<Any?>,
    val wasConnected: Boolean,
    val pendingQueue: MutableState<Any?>,
    val retryState: MutableState<Any?>,
    val lastMessage: MutableState<Any?>,
    val eventDispatcher: q_2
) : FlowCollector<RoomEventBase> {
    // The flow calls this once per event; the suspend call finishes before the next event is
    // delivered.
    override suspend fun emit(event: RoomEventBase) {
        handleEvent(event)
    }

    private suspend fun handleEvent(event: RoomEventBase) {
        when (event) {
            // Joining needs no state change here.
            JoinEvent -> Unit
            LeaveEvent -> {
                // Only the change in value matters here; the number itself is not read in this
                // class.
                requestCounter.intValue++
            }
            is ChatMessageHolder -> {
                // Skip messages that are already in the list.
                if (participants.value
                        .isEmpty() || participants.value
                        .none { it.id == event.message.id }
                ) {
                    // The message is appended at the end of a new list, and that list is passed
                    // along instead of being written to participants here.
                    CallScreenComponents.updateUnreadCount(
                        isAdminMode,
                        pendingInvites,
                        rosterState,
                        stageState,
                        speakerState,
                        participants,
                        sequenceCounter,
                        localIdentity,
                        participants.value + event.message
                    )
                }
            }
            is ChatEnabled -> {
                // The enabled flag from ChatEnabled goes into handRaisedState, the same state
                // Session events pass to applyTeacherRoomState.
                handRaisedState.value = event.enabled
            }
            is Speaker -> {
                // Set arithmetic makes repeats harmless: with {"a"}, raising "a" again gives
                // {"a"}, and lowering "b" leaves {"a"} unchanged.
                raisedHandIds.value = if (event.raised) {
                    raisedHandIds.value + event.studentId
                } else {
                    raisedHandIds.value - event.studentId
                }
                // An event counts as local when its id equals localIdentity or the id resolved
                // from room; in preview mode local state is never touched.
                if (!isPreview && (event.studentId == localIdentity || event.studentId == CallScreenComponents.getLocalIdentity(
                        room,
                        localIdentity
                    ))
                ) {
                    // The local flag is written before updatePeekState runs, so anything that
                    // helper starts can already read the new value.
                    localRaisedState.value = event.raised
                    CallScreenComponents.updatePeekState(
                        muteOnJoin,
                        scope,
                        roomMembers,
                        statusState,
                        sessionState,
                        lastSyncState,
                        room,
                        event.raised
                    )
                }
            }
            is Session -> {
                // The teacher room state is applied first, so it still takes effect if resolving
                // the presentation throws below.
                CallScreenComponents.applyTeacherRoomState(mediaState, handRaisedState, event.session)
                // A failure while resolving the presentation is ignored.
                runCatching {
                    CallScreenComponents.resolvePresentationFile(
                        roomClient,
                        audioState,
                        videoState,
                        screenState,
                        cameraState,
                        chatState,
                        pollState,
                        reactionState,
                        effectState,
                        dataStore,
                        context,
                        settings,
                        event.session
                    )
                }
                // The comparison is exact and case-sensitive: "ended" or "cancelled" ends the
                // class, while any other status, such as "Ended", does not.
                if (event.session.status == "ended" || event.session.status == "cancelled") {
                    CallScreenComponents.showClassEndedMessage(
                        roomClient,
                        scope,
                        titleState,
                        stageRoster,
                        stageTimer,
                        presenter,
                        room
                    )
                }
            }
            is RaisedHand -> {
                // Only the exact status "raised" adds the id; any other status removes it. The
                // counter below is bumped even when the set does not change.
                handsState.value = if (event.status == "raised") {
                    handsState.value + event.studentId
                } else {
                    handsState.value - event.studentId
                }
                raisedHandCounter.intValue++
            }
            AckEvent -> {
                // An acknowledgement bumps the same counter as a raised-hand event, without
                // changing handsState.
                raisedHandCounter.intValue++
            }
            StageEvent -> {
                // A stage event ends the class the same way an ended or cancelled session does.
                CallScreenComponents.showClassEndedMessage(
                    roomClient,
                    scope,
                    titleState,
                    stageRoster,
                    stageTimer,
                    presenter,
                    room
                )
            }
            is Tables -> {
                // The new state is stored before the runner is launched, so the runner, which
                // receives selfStatus, starts from this value.
                selfStatus.value = event.state
                if (!isPreview && roomClient.isInstitute()) {
                    // The runner is launched and not awaited, so handling continues right away,
                    // and several Tables events in a row can start runners that overlap.
                    scope.launch(
                        block = StateSyncRunner(
                            roomClient,
                            selfStatus,
                            roomMembers,
                            pendingQueue,
                            retryState,
                            localRaisedState,
                            sessionState,
                            stageTimer,
                            statusState,
                            lastMessage,
                            stageRoster,
                            null,
                            room,
                            eventDispatcher,
                            dataStore,
                            settings,
                            isPreview,
                            muteOnJoin,
                            wasConnected
                        )
                    )
                }
            }
        }
    }
}

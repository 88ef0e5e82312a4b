/*
 * Links a socket session to the classroom screen state. It holds the Compose states, room, API
 * client and settings it was built with, and passes them all to a RoomEventCollector that handles
 * the socket's events. collect first connects the socket and then suspends while collecting
 * eventsFlow. State therefore changes as events arrive, until the calling coroutine is cancelled
 * or the flow ends.
 */
package app.classroom

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Only stores its arguments; nothing runs until collect is called, and each argument is forwarded
 * unchanged.
 */
class SessionCollector(
    private val socket: SocketSession,
    private val autoStart: Boolean,
    private val roomName: String,
    private val repository: LocaleStrings,
    private val scope: CoroutineScope,
    private val timer: MutableIntState,
    private val micEnabled: MutableState<Boolean>,
    private val recording: Boolean,
    private val cameraEnabled: MutableState<Boolean>,
    private val screenShare: MutableState<Boolean>,
    private val chatOpen: MutableState<Boolean>,
    private val speakerOn: MutableState<Boolean>,
    private val volume: MutableIntState,
    private val layout: MutableState<String>,
    private val participants: MutableState<List<ClassroomParticipantInfo>>,
    private val room: Room,
    private val muteAll: MutableState<Boolean>,
    private val connected: Boolean,
    private val pinned: MutableState<String?>,
    private val raisedHands: MutableState<Set<String>>,
    private val handRaised: MutableState<Boolean>,
    private val locked: MutableState<Boolean>,
    private val lobby: MutableState<Boolean>,
    private val waiting: MutableState<Map<String, ClassroomParticipantInfo>>,
    private val reactions: MutableState<List<String>>,
    private val theme: MutableState<String>,
    private val language: MutableState<String>,
    private val locale: MutableState<String>,
    private val roster: MutableState<List<RosterSizeSwitcher>>,
    private val mirror: MutableState<Boolean>,
    private val flipped: MutableState<Boolean>,
    private val dataStore: SchoolApiClient,
    private val context: Context,
    private val settings: JoinResponse,
    private val hidden: MutableState<Set<String>>,
    private val overlay: MutableState<String?>,
    private val banner: MutableState<String?>,
    private val audioBridge: () -> Unit,
    private val stats: MutableState<ConnectionStats?>,
    private val counter: MutableIntState,
    private val badge: MutableState<QualityBadge>,
    private val muted: Boolean,
    private val effects: MutableState<ParticipantEffects>,
    private val speaking: MutableState<Boolean>,
    private val reconnecting: MutableState<Boolean>,
    private val queue: SnapshotStateList<String>
) {
    /** Connects the socket if needed, then handles its events until cancelled. */
    suspend fun collect(effectScope: CoroutineScope) {
        // connect() is called only when closed reads false. Otherwise collection goes straight to
        // the flow.
        if (!socket.closed) socket.connect()
        // Built anew on each collect call, so it is bound to that call's effectScope. The
        // arguments are positional and must follow RoomEventCollector's parameter order, which
        // puts effectScope third, between roomName and repository, unlike this class's own order.
        // Swapping two arguments of the same type, such as two MutableState<Boolean> values, would
        // still compile but wire the wrong state.
        val collector = RoomEventCollector(
            autoStart,
            roomName,
            effectScope,
            repository,
            scope,
            timer,
            micEnabled,
            recording,
            cameraEnabled,
            screenShare,
            chatOpen,
            speakerOn,
            volume,
            layout,
            participants,
            room,
            muteAll,
            connected,
            pinned,
            raisedHands,
            handRaised,
            locked,
            lobby,
            waiting,
            reactions,
            theme,
            language,
            locale,
            roster,
            mirror,
            flipped,
            dataStore,
            context,
            settings,
            hidden,
            overlay,
            banner,
            audioBridge,
            stats,
            counter,
            badge,
            muted,
            effects,
            speaking,
            reconnecting,
            queue
        )
        // Suspends here for as long as collection lasts. Each emitted event reaches the collector
        // in emission order, and cancelling the calling coroutine ends the loop.
        socket.eventsFlow.collect(collector)
    }
}

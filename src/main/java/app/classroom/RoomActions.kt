package app.classroom

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchoolApiClient
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The room's small actions that the class's lambdas share: data messages out, and the picking of prioritized ids. */
object RoomActions {
    /** Adds [id] to [out] when [pool] holds it and [out] does not yet. */
    @JvmStatic fun addIfAllowed(pool: List<String>, out: MutableList<String>, id: String?) {
        if (id != null && id in pool && id !in out) out.add(id)
    }

    /** Publishes [payload] on [topic] to the room, or to [to] alone. */
    @JvmStatic fun publishData(enabled: Boolean, ids: IntArray, timestamp: Long, scope: CoroutineScope, room: Room, topic: String, payload: String, to: String? = null, reliable: Boolean = true) {
        scope.launch { dataPublisher(room, payload, reliable, topic, listOfNotNull(to?.let { Participant.Identity(it) })) }
    }

    /** Hands the participant [id] the board's draw window, or takes it back from them: BoardAction's kind 3 (MultiStageAction). */
    @JvmStatic fun startDrawing(drawSeq: IntArray, drawState: MutableState<String?>, first: MutableState<Boolean>, second: MutableState<Boolean>, canManage: Boolean, ids: IntArray,
        timestamp: Long, scope: CoroutineScope, room: Room, board: BoardSession, id: String) =
        BoardAction(id, drawSeq, drawState, first, second, canManage, ids, timestamp, scope, room, board, 3)()

    /** Closes the class's slides in [scope] and resets the states that showed them (loadStateCoroutine). */
    @JvmStatic fun launchTrackEffects(scope: CoroutineScope, api: SchoolApiClient, join: JoinResponse, strings: LocaleStrings, error: MutableState<String?>, loading: MutableState<Boolean>,
        result: MutableState<OnlineClassSession?>, selection: MutableState<SelfServiceRequest?>, tiles: MutableState<ArrayList<Tile>?>) {
        scope.launch { loadStateCoroutine(api, join, strings, error, loading, result, selection, tiles) }
    }

    // --- what ToggleStateAction's kinds other than 1 call ---
    /** Turns the class's recording [state] over and sets it so in [scope], as ToggleStateAction's kind 1 does; a failure turns it back and shows in [error]. */
    @JvmStatic fun toggleAndLaunchMessages(scope: CoroutineScope, strings: LocaleStrings, state: MutableState<Boolean>, error: MutableState<String>, api: SchoolApiClient, join: JoinResponse) {
        val previous = state.value
        state.value = !previous
        scope.launch { roomStart(api, join, !previous, previous, state, strings, error) }
    }
}

/** What CameraRotationAction keeps between its runs: the rotation's offset, the last list it sent and the frames' epoch. */
class RotationHolder {
    var offset = 0
    var lastSignature: String? = null
    var epoch = 0L
}

/** A student of the room as the camera rotation picks them: the id it sends and the name it sorts by. */
data class ParticipantEntry(val id: String, val name: String)

/** A point on the stage as fractions of its width and height (0..1). */
data class FractionalPosition(val x: Float, val y: Float)

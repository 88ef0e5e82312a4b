/*
 * Runs the join sequence for a classroom session. It connects to the LiveKit room, updates a
 * status label, then tries the microphone and the camera. Next it either requests slides and syncs
 * the stage from the teacher or, when autoJoin is set, calls the holder's factory callback. The
 * participant list is built in both modes. Everything sits in one try block, so a failed connect
 * skips all later steps and replaces the label with a generic error text.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ChequeComposables
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse

/**
 * Connects to the LiveKit room, then turns on the microphone and camera as requested. A failure
 * to enable either only shows an error and does not abort the join.
 */
internal class JoinRoomCoroutine(
    private val strings: LocaleStrings,
    private val room: Room,
    private val joinResponse: JoinResponse,
    private val micEnabled: Boolean,
    private val cameraEnabled: Boolean,
    private val autoJoin: Boolean,
    private val callbacks: SlideStateHolder,
    private val connectingState: MutableState<Boolean>,
    private val micState: MutableState<Boolean>,
    private val cameraState: MutableState<String>,
    private val joinResponseState: MutableState<JoinResponse>,
    private val micErrorState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val cameraErrorState: MutableState<Boolean>,
    private val slideIds: LongArray,
    private val slideSizes: IntArray,
    private val lessonId: Long,
    private val slideListener: CoroutineScope,
    private val pageState: BoardSession,
    private val pageCountState: MutableState<Int>,
    private val recordingIdState: MutableState<String?>,
    private val scrollState: EventDispatcher
) {
    suspend operator fun invoke() {
        // Both guards return before the label is touched: nothing happens unless the connecting
        // flag is set, or when the mic state is already true.
        if (!connectingState.value) return
        if (micState.value) return
        // cameraState holds a text label, not a camera flag; it shows the connecting text and
        // then, after a successful connect, the session title.
        cameraState.value = strings.connectingLabel()
        try {
            // The URL and token come from the join-response state rather than the joinResponse
            // parameter, so the connection uses the latest stored response.
            room.connect(joinResponseState.value.livekit_url, joinResponseState.value.token)
            cameraState.value = joinResponse.session.title

            // microphone/camera state can be set independently of each other
            if (micEnabled && RoomActions.isPresent(micErrorState)) {
                runCatching { room.localParticipant.setMicrophoneEnabled(true) }
                    .onFailure { ex ->
                        RoomActions.setHandState(micErrorState, false)
                        errorState.value =
                            ChequeComposables.errorMessage(ex, strings)
                    }
            }
            if (cameraEnabled && RoomActions.isConnected(cameraErrorState)) {
                runCatching { room.localParticipant.setCameraEnabled(true) }
                    .onFailure { ex ->
                        RoomActions.setConnectedState(cameraErrorState, false)
                        // Lower-casing with Locale.ROOT keeps the keyword match independent of the
                        // device language; for example, a message containing "Permission DENIED"
                        // matches "denied" and gets the friendly text.
                        val low = ex.message.orEmpty().lowercase(Locale.ROOT)
                        val friendly =
                            if (
                                low.contains("not found") ||
                                low.contains("no device") ||
                                low.contains("camera") ||
                                low.contains("denied")
                            ) {
                                if (strings.isPersian()) {
                                    "دوربین در این دستگاه در دسترس نیست. صدا و گفتگو همچنان کار می‌کنند."
                                } else {
                                    "Camera is not available on this device. Audio and chat still work."
                                }
                            } else {
                                // Messages matching none of the keywords get the general error
                                // text instead.
                                ChequeComposables.errorMessage(ex, strings)
                            }
                        errorState.value = friendly
                    }
            }
            // Slide request and stage sync only run when not auto-joining.
            if (!autoJoin) {
                // autoJoin is always false inside this branch, and both calls receive that value.
                RoomActions.sendRequest(
                    autoJoin,
                    slideIds,
                    slideSizes,
                    lessonId,
                    slideListener,
                    room
                )
                RoomActions.syncStageFromTeacher(
                    autoJoin,
                    joinResponse,
                    room,
                    pageState,
                    pageCountState,
                    recordingIdState
                )
            }
            RoomActions.buildParticipantList(
                room,
                scrollState,
                strings
            )
            if (autoJoin) {
                // The callback runs only after the participant list is built.
                callbacks.factory.invoke(false)
            }
        } catch (ex: Exception) {
            // Mic and camera failures are handled inside their own runCatching blocks and never
            // reach this catch; it only sees exceptions from connect and the later room calls.
            errorState.value = ChequeComposables.errorMessage(ex, strings)
            cameraState.value = if (strings.isPersian()) "خطایی رخ داد" else "Something went wrong"
        }
    }
}

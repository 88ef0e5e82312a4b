/*
 * Holds the argument set for RoomActions.loadTableStateSuspend and makes that single call when run
 * is invoked. It adds no logic, ordering or error handling, so the callee's behavior and
 * exceptions are passed straight through.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import ltd.adamcodes.zclass.data.RotationUrl
import ltd.adamcodes.zclass.data.SchoolApiClient

// Hands the captured state to RoomActions.loadTableStateSuspend.
private class StateSyncRunner(
    private val stage: SchoolApiClient,
    private val dataSource: RotationUrl?,
    private val options: MutableState<Int?>,
    private val inputState: MutableState<StageCallbacks?>,
    private val room: Room,
    private val visible: Boolean,
    private val loading: Boolean,
    private val cached: Boolean,
    private val locale: LocaleStrings,
    private val titleState: MutableState<String?>,
    private val subtitleState: MutableState<String?>,
    private val iconState: MutableState<Map<String, String>?>,
    private val badgeState: MutableState<Layer?>,
    private val colorState: MutableState<Float?>,
    private val sizeState: MutableState<Float?>,
    private val orderState: MutableState<Annotation?>,
    private val store: k0.q_2,
    private val stateBuffer: MutableState<Layer?>,
) {
    /**
     * The argument order differs from the constructor order: locale goes first, and stage,
     * dataSource and the three Booleans go last. Many parameters share a type, such as the String?
     * states, badgeState and stateBuffer, and visible, loading and cached. A swapped position
     * would still compile, so the order must be checked against the callee's parameter list.
     */
    suspend fun run() {
        RoomActions.loadTableStateSuspend(locale, options, inputState, titleState, subtitleState, iconState, badgeState, colorState, sizeState, orderState, stateBuffer, room, store, stage, dataSource, visible, loading, cached)
    }
}

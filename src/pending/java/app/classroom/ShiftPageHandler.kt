/*
 * Turns a page offset into a board page change. The handler is itself a function taking an Int, so
 * callers invoke it directly with +1, -1 or any other delta. It writes the clamped page into the
 * shared page state first, then may send stored strokes for that page over the room, and then
 * launches a background load.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse

/**
 * Moves the board by a page delta, clamped to the page count. When enabled and a recording id is
 * set, the stored strokes for the new page are sent; the page is then loaded in the background.
 */
internal class ShiftPageHandler(
    private val recordingEnabled: Boolean,
    private val scope: CoroutineScope,
    private val pageState: MutableState<Int>,
    private val pageCountState: MutableState<Int>,
    private val recordingIdState: MutableState<String?>,
    private val slideInkModel: SlideInkModel,
    private val slideIds: IntArray,
    private val lessonId: Long,
    private val room: Room,
    private val apiClient: ApiClient,
    private val joinResponse: JoinResponse,
    private val strings: LocaleStrings,
    private val joinResponseState: MutableState<JoinResponse>
) : (Int) -> Unit {
    override fun invoke(delta: Int) {
        // A page count of zero or less counts as one page, so coerceIn always gets a valid range;
        // with a count of 0, any delta lands on page 1.
        val maxPage = pageCountState.value.coerceAtLeast(1)
        val newPage = (pageState.value + delta).coerceIn(1, maxPage)
        // When clamping leaves the page unchanged, for example page 5 of 5 with delta +1, both the
        // stroke send and the reload are skipped.
        if (newPage == pageState.value) return
        pageState.value = newPage
        val recId = recordingIdState.value
        if (recordingEnabled && recId?.isNotBlank() == true) {
            RoomActions.sendStoredStrokes(
                slideInkModel,
                recordingEnabled,
                slideIds,
                lessonId,
                scope,
                room,
                recId,
                newPage,
                null
            )
        }
        // The load runs in its own coroutine, so the page state already holds the new number
        // before the load finishes.
        scope.launch {
            LoadCoroutine(
                apiClient,
                joinResponse,
                newPage,
                strings,
                joinResponseState
            ).invoke()
        }
    }
}

/*
 * Acts as a function over E.j_2 whose only job is to build one ParticipantListItem from every
 * captured value and pass it, wrapped by i0.a_2, to E.j_2.g0. All 22 constructor parameters are
 * stored and forwarded unchanged and in the same order. Adding, removing or reordering one
 * therefore means changing the ParticipantListItem call to match. The class holds no state of its
 * own beyond these references, so each invocation sees whatever the shared MutableState holders
 * contain at that moment.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Lazy list content that adds one participant item per entry of [kind].
 */
private class RosterListContent(
    private val kind: e4.b_2,
    private val tiles: ArrayList<Tile>,
    private val showFooter: Boolean,
    private val filterState: MutableState<*>,
    private val sortState: MutableState<*>,
    private val queryState: MutableState<*>,
    private val pageState: MutableState<*>,
    private val callbacks: LocaleStrings,
    private val compact: Boolean,
    private val columnWidths: IntArray,
    private val scope: CoroutineScope,
    private val room: Room,
    private val repository: SchoolApiClient,
    private val settings: JoinResponse,
    private val rowHeights: IntArray,
    private val header: BoardSession,
    private val selectionState: MutableState<*>,
    private val timestamp: Long,
    private val errorState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val refreshState: MutableState<*>,
    private val emptyState: MutableState<*>,
) : (E.j_2) -> Unit {
    override fun invoke(listScope: E.j_2) {
        // The list scope goes first and kind.f() second. The fixed integer 625615466 and true go
        // to i0.a_2 with the item, so the same values are used on every invocation.
        E.j_2.g0(
            listScope,
            kind.f(),
            null,
            i0.a_2(625615466, ParticipantListItem(kind, tiles, showFooter, filterState, sortState, queryState, pageState, callbacks, compact, columnWidths, scope, room, repository, settings, rowHeights, header, selectionState, timestamp, errorState, loadingState, refreshState, emptyState), true),
            6,
        )
    }
}

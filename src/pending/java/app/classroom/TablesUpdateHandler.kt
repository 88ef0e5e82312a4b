/*
 * Stores a new tables view in Compose state and, when asked, starts a coroutine that calls
 * syncTables with the room, session, permission flags and every state holder the handler was built
 * with. The handler is a function object, so callers invoke it like a lambda taking the view and a
 * sync flag.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ApiClient
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.VirtualTablesView

/**
 * Holds every dependency that syncTables is given, so call sites pass only a view and a flag; the
 * star-typed states are passed through without being read here.
 */
class TablesUpdateHandler(
    private val scope: CoroutineScope,
    private val tablesViewState: MutableState<VirtualTablesView>,
    private val room: Room,
    private val session: JoinResponse,
    private val allowAudio: Boolean,
    private val allowVideo: Boolean,
    private val allowScreen: Boolean,
    private val strings: LocaleStrings,
    private val teamsState: MutableState<*>,
    private val roomsState: MutableState<*>,
    private val apiClient: ApiClient,
    private val tableNameState: MutableState<String>,
    private val tableListState: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val activeTableState: MutableState<*>,
    private val errorState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val stateList: SnapshotStateList<*>,
    private val roomNameState: MutableState<String>,
) : (VirtualTablesView, Boolean) -> Unit {

    /**
     * The state is set before the launch, so the new view shows at once and stays even when sync
     * is false; each call with sync true launches its own coroutine in scope, and overlapping
     * calls are not merged.
     */
    override fun invoke(tablesView: VirtualTablesView, sync: Boolean) {
        tablesViewState.value = tablesView
        if (sync) {
            scope.launch {
                syncTables(
                    strings,
                    teamsState,
                    roomsState,
                    tableNameState,
                    tableListState,
                    tablesViewState,
                    pendingState,
                    activeTableState,
                    errorState,
                    loadingState,
                    roomNameState,
                    room,
                    stateList,
                    apiClient,
                    session,
                    allowAudio,
                    allowVideo,
                    allowScreen,
                )
            }
        }
    }
}

/*
 * Collects every event from the room's event flow into one StageEventHandler. That handler gets
 * all of this class's values plus the room and the scope given to collect. The class holds no
 * state of its own. The MutableState holders, the a0.a0_2 and k0.q_2 objects and the Int and Long
 * arrays are passed by reference, so changes the handler makes to them are seen by every other
 * holder of the same objects. collect suspends for as long as the flow is being collected.
 */
package app.classroom

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.RotationUrl

// Collects the room's event flow into a StageEventHandler.
private class RoomEventsCollector(
    private val room: Room,
    private val onDisconnect: () -> Unit,
    private val enabled: Boolean,
    private val source: StageSource,
    private val loadingState: MutableState<Boolean>,
    private val eventState: a0.a0_2,
    private val indices: IntArray,
    private val timestamps: LongArray,
    private val options: RotationUrl?,
    private val callbacks: StageCallbacks,
    private val flags: IntArray,
    private val config: RotationConfig,
    private val label: String,
    private val errorState: MutableState<FlagGroup?>,
    private val connectionState: MutableState<ConnectionState>,
    private val progressState: MutableState<RoomProgressState?>,
    private val timeoutMillis: Long,
    private val session: CoroutineScope,
    private val nameState: MutableState<String?>,
    private val titleState: MutableState<Map<String, LiveKitAdminRequest>?>,
    private val detailState: MutableState<Boolean>,
    private val muted: Boolean,
    private val store: k0.q_2,
    private val countState: MutableState<String?>,
    private val listState: a0.a0_2,
    private val repository: LocaleStrings,
    private val selectionState: MutableState<TableState?>,
    private val focusState: MutableState<Int>,
    private val pendingState: MutableState<Boolean>,
    private val activeState: MutableState<Long?>,
    private val sequenceIds: LongArray,
    private val historyState: a0.a0_2,
    private val draftState: MutableState<String?>,
    private val queueState: MutableState<Long?>,
    private val retryState: MutableState<AppState>,
    private val paused: Boolean,
    private val showing: Boolean,
    private val lockState: MutableState<StageCallbacks?>,
    private val syncState: MutableState<String?>,
    private val versionState: MutableState<String?>,
    private val cursorState: MutableState<String?>,
    private val markerState: MutableState<String?>,
    private val anchorState: MutableState<ImageCacheState?>,
    private val scrollState: MutableState<Int?>,
    private val windowState: MutableState<FormModeWindow?>,
    private val summaryState: a0.a0_2,
    private val resultState: MutableState<String?>,
) {
    // A new StageEventHandler is built on each call. Anything the handler keeps internally lasts
    // only for that one collection, while the shared holders keep their values across calls. The
    // scope argument goes to the handler as scope, and the stored session goes separately as
    // session, so the handler receives two distinct coroutine scopes. Neither value is touched
    // here.
    suspend fun collect(scope: CoroutineScope) {
        // Each emitted event is handed to the handler in order, one at a time, and the next one is
        // not taken until the handler returns. An exception thrown by the handler, or the
        // cancellation of the calling coroutine, ends the collection and propagates out of
        // collect. Otherwise the call returns only if the flow completes.
        room.events.events.collect(
            StageEventHandler(
                onDisconnect = onDisconnect,
                enabled = enabled,
                source = source,
                loadingState = loadingState,
                eventState = eventState,
                indices = indices,
                timestamps = timestamps,
                options = options,
                callbacks = callbacks,
                room = room,
                scope = scope,
                flags = flags,
                config = config,
                label = label,
                errorState = errorState,
                connectionState = connectionState,
                progressState = progressState,
                timeoutMillis = timeoutMillis,
                session = session,
                nameState = nameState,
                titleState = titleState,
                detailState = detailState,
                muted = muted,
                store = store,
                countState = countState,
                listState = listState,
                repository = repository,
                selectionState = selectionState,
                focusState = focusState,
                pendingState = pendingState,
                activeState = activeState,
                sequenceIds = sequenceIds,
                historyState = historyState,
                draftState = draftState,
                queueState = queueState,
                retryState = retryState,
                paused = paused,
                showing = showing,
                lockState = lockState,
                syncState = syncState,
                versionState = versionState,
                cursorState = cursorState,
                markerState = markerState,
                anchorState = anchorState,
                scrollState = scrollState,
                windowState = windowState,
                summaryState = summaryState,
                resultState = resultState,
            )
        )
    }
}

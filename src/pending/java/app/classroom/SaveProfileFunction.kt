/*
 * Loads a VirtualTablesView through ImportResult on the IO dispatcher and stores it in
 * initialResult. It then starts a RoomSyncJob in the given scope, passing the form states, room,
 * repository and flags. A Throwable raised while loading is turned into a localized message in
 * errorState.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.errors.ChequeComposables
import app.localization.LocaleStrings
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.VirtualTablesView

private class SaveProfileFunction(
    private val repository: SchoolApiClient,
    private val settings: JoinResponse,
    private val scope: CoroutineScope,
    private val initialResult: MutableState<VirtualTablesView?>,
    private val room: Room,
    private val editable: Boolean,
    private val verified: Boolean,
    private val premium: Boolean,
    private val strings: LocaleStrings,
    private val nameState: MutableState<Any?>,
    private val emailState: MutableState<Any?>,
    private val passwordState: MutableState<Any?>,
    private val phoneState: MutableState<Any?>,
    private val avatarState: MutableState<Any?>,
    private val bioState: MutableState<Any?>,
    private val defaultParticipantState: MutableState<Any?>,
    private val uploadState: MutableState<Any?>,
    private val pickerState: SnapshotStateList<Any?>,
    private val errorState: MutableState<Any?>,
) {
    suspend operator fun invoke() {
        try {
            val persistedState = withContext(Dispatchers.IO) {
                // A null or differently typed result makes this cast throw, and the catch below
                // handles it.
                ImportResult(repository, settings)() as VirtualTablesView
            }
            // Set before the job is launched, so RoomSyncJob receives initialResult already
            // holding the loaded value.
            initialResult.value = persistedState
            // launch returns at once, so invoke() finishes without waiting for the sync, and
            // failures inside the job reach the scope rather than this catch.
            scope.launch {
                // Arguments are positional and follow a different order from this class's fields,
                // so they must match RoomSyncJob's parameter order.
                RoomSyncJob(
                    strings,
                    nameState,
                    emailState,
                    passwordState,
                    phoneState,
                    initialResult,
                    avatarState,
                    bioState,
                    defaultParticipantState,
                    uploadState,
                    errorState,
                    null,
                    room,
                    pickerState,
                    repository,
                    settings,
                    editable,
                    verified,
                    premium,
                )()
            }
        } catch (ex: Throwable) {
            // errorState receives the message built from ex and strings; initialResult keeps its
            // previous value when loading fails.
            errorState.value = ChequeComposables.errorMessage(ex, strings)
        }
    }
}

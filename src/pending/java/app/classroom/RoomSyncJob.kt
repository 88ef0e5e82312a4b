/*
 * Gathers a room, a join response, three role flags, localized strings, an API client, a state
 * list and many mutable states, so that they can be carried together and started with one call.
 * run passes them all to connectRoom. Because run is a suspend function, it has to be called from
 * a coroutine.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient
import io.livekit.android.room.Room

class RoomSyncJob
        constructor(
        private val room: Room,
        private val classroom: JoinResponse,
        private val isTeacher: Boolean,
        private val isHost: Boolean,
        private val isMuted: Boolean,
        private val strings: LocaleStrings,
        private val stateM: MutableState<Any?>,
        private val stateN: MutableState<Any?>,
        private val session: SchoolApiClient,
        private val stateP: MutableState<Any?>,
        private val stateQ: MutableState<Any?>,
        private val stateR: MutableState<Any?>,
        private val stateS: MutableState<Any?>,
        private val stateT: MutableState<Any?>,
        private val stateU: MutableState<Any?>,
        private val stateV: MutableState<Any?>,
        private val dispatcher: SnapshotStateList<Any>,
        private val stateX: MutableState<Any?>,

        ) {
            suspend fun run() {
                // The argument order here differs from the constructor order: strings and the
                // states come first, then room, dispatcher, session, classroom and the flags. If
                // connectRoom's parameter order changes, this call has to change to match.
                connectRoom(strings, stateM, stateN, stateP, stateQ, stateR, stateS, stateT, stateU, stateV, stateX, room, dispatcher, session, classroom, isTeacher, isHost, isMuted)
            }
        }

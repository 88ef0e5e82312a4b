/*
 * Renders one row of a lazy participant list from rows[index], whose Triple holds the id, the
 * display name and a presence flag. Membership in the shared id sets decides the row's state.
 * Guest ids (prefix guest_) go through RoomActions.containsPoint and other ids through
 * speakingSet, while mutedIds, requestedIds and pendingRequests decide the webcam state. Present
 * participants get voice, webcam and board buttons, each backed by an action object holding the
 * same scope, room, indices and timestamp. invoke forwards the lazy item scope and composer to the
 * stored composable lambda.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.controls.ActionKind
import app.theme.ActiveColor
import app.theme.BoardColor
import app.theme.HandRaiseColor
import app.theme.WebcamColor
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

class ParticipantListItem(
	private val rows: List<Triple<String, String, Boolean>>,
	private val pendingRequests: ArrayList<ParticipantInfo>,
	private val isHost: Boolean,
	private val guestsState: MutableState<Set<String>>,
	private val speakingSet: MutableState<Set<String>>,
	private val mutedIds: MutableState<Set<String>>,
	private val requestedIds: MutableState<Set<String>>,
	private val strings: app.localization.LocaleStrings,
	private val canManage: Boolean,
	private val indices: IntArray,
	private val scope: CoroutineScope,
	private val room: Room,
	private val permissions: ltd.adamcodes.zclass.data.SchoolApiClient,
	private val participant: ltd.adamcodes.zclass.data.JoinResponse,
	private val selectedIndices: IntArray,
	private val pager: BoardSession,
	private val handRaisedIds: MutableState<Set<String>>,
	private val timestamp: Long,
	private val voiceState: MutableState<Boolean>,
	private val nameState: MutableState<String?>,
	private val webcamState: MutableState<Boolean>,
	private val selectedState: MutableState<Boolean>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
	/**
	 * index must be within rows; an out-of-range index throws.
	 */
	private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
		val item = rows[index]
		val participantId = item.first
		val displayName = item.second
		val isPresent = item.third
		val isGuest = participantId.startsWith("guest_")
		val isOnStage = if (isGuest) {
			// Guests are resolved through RoomActions.containsPoint with isHost and guestsState
			// instead of speakingSet.
			RoomActions.containsPoint(isHost, guestsState, participantId)
		} else {
			participantId in speakingSet.value
		}
		val isRaisedHand = participantId in mutedIds.value
		val isExcluded = participantId in requestedIds.value
		// Webcam control is active when requested, or when a pending entry for this participant has video.
		var isSelected = false
		if (!isRaisedHand) {
			// Any id in mutedIds leaves isSelected false even if it was requested. For example, an
			// id in both mutedIds and requestedIds shows the disabled webcam icon.
			if (isExcluded) {
				isSelected = true
			} else {
				// This is a linear scan of pendingRequests; the first entry with this identity and
				// non-null video ends it.
				for (request in pendingRequests) {
					if (request.identity == participantId && request.video != null) {
						isSelected = true
						break
					}
				}
			}
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(vertical = 6.dp),
			horizontalArrangement = Arrangement.spacedBy(10.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// The presence dot is ActiveColor when the participant is present, and translucent
			// white otherwise.
			Box(
				modifier = Modifier
					.size(10.dp)
					.clip(CircleShape)
					.background(if (isPresent) ActiveColor else Color.White.copy(alpha = 0.28f)),
			)
			// weight(1f) lets the name take the remaining width, cut to one ellipsized line.
			Text(
				text = displayName,
				modifier = Modifier.weight(1f),
				color = Color.White,
				fontSize = 15.sp,
				fontWeight = FontWeight.Medium,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
			// The hand icon appears for any id in handRaisedIds, whether the participant is
			// present or not.
			if (participantId in handRaisedIds.value) {
				Icon(
					imageVector = app.screens.A_2.O(),
					contentDescription = strings.highlighterLabel(),
					modifier = Modifier.size(22.dp),
					tint = HandRaiseColor,
				)
			}
			// Absent participants get no action buttons, only the dot, the name and possibly the
			// hand icon.
			if (isPresent) {
				// The voice button's icon, highlight and ActionKind all follow isOnStage.
				RoomActions.ActionButton(
					if (isOnStage) app.errors.ChequeComposables.micIcon() else a.a_2.Q(),
					isOnStage,
					ActiveColor,
					VoiceAction(
						participantId,
						scope,
						isHost,
						guestsState,
						canManage,
						indices,
						timestamp,
						room,
						speakingSet,
						permissions,
						participant,
						strings,
						voiceState,
						1,
					),
					if (isOnStage) ActionKind.Voice else ActionKind.VoiceDisabled,
					44.dp,
				)
				// The webcam button mirrors isSelected in the same way and hands both requestedIds
				// and mutedIds to WebcamAction.
				RoomActions.ActionButton(
					if (isSelected) f2.r_2.V() else h3.a_2.U(),
					isSelected,
					WebcamColor,
					WebcamAction(
						participantId,
						isSelected,
						requestedIds,
						mutedIds,
						canManage,
						indices,
						timestamp,
						scope,
						room,
						1,
					),
					if (isSelected) ActionKind.Webcam else ActionKind.WebcamDisabled,
					44.dp,
				)
				// The board button is highlighted only when nameState holds this participant's id;
				// it passes no ActionKind and names its size explicitly.
				RoomActions.ActionButton(
					h3.a_2.L(),
					nameState.value == participantId,
					BoardColor,
					BoardAction(
						participantId,
						selectedIndices,
						nameState,
						webcamState,
						selectedState,
						canManage,
						indices,
						timestamp,
						scope,
						room,
						pager,
						3,
					),
					size = 44.dp,
				)
			}
		}
	}

	/**
	 * Forwards the item scope and index as the lambda's receiver and argument.
	 */
	override fun invoke(
		itemScope: LazyItemScope,
		index: Int,
		composer: Composer,
		changed: Int,
	) {
		// A composable item lambda compiles to (LazyItemScope, Int, Composer, Int) -> Unit.
		@Suppress("UNCHECKED_CAST")
		(content as Any as (LazyItemScope, Int, Composer, Int) -> Unit).invoke(itemScope, index, composer, changed)
	}
}

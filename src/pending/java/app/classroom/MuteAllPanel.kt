/*
 * Draws a row of two 40 dp circular buttons and exposes it as a (Composer, Int) function so
 * callers can invoke it directly. The first button only sets allowedState to false. The second
 * starts a MuteAllAction, which receives the room, scope, timestamp and state holders. While
 * mutedState is true, that button is disabled and drawn dimmer. invoke forwards the composer to
 * the stored composable lambda.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

class MuteAllPanel(
	private val enabled: Boolean,
	private val muted: Boolean,
	private val participant: ltd.adamcodes.zclass.data.JoinResponse,
	private val room: Room,
	private val participantIndices: IntArray,
	private val scope: CoroutineScope,
	private val permissions: ltd.adamcodes.zclass.data.SchoolApiClient,
	private val allowedState: MutableState<Boolean>,
	private val strings: app.localization.LocaleStrings,
	private val mutedState: MutableState<Boolean>,
	private val timestamp: Long,
	private val speakingState: MutableState<Boolean>,
	private val unmutedState: MutableState<Boolean>,
	private val handRaisedState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
	private val content: @Composable () -> Unit = {
		Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
			// Tapping writes false to allowedState and does nothing else.
			Box(
				modifier = Modifier
					.size(40.dp)
					.clip(CircleShape)
					.background(Color.White.copy(alpha = 0.14f))
					.clickable { allowedState.value = false },
				contentAlignment = Alignment.Center,
			) {
				Icon(
					imageVector = n2.f_2.y(),
					contentDescription = strings.allowedLabel(),
					modifier = Modifier.size(20.dp),
					tint = Color.White,
				)
			}
			// Clicks are ignored while mutedState is true, whatever the value of enabled.
			Box(
				modifier = Modifier
					.size(40.dp)
					.clip(CircleShape)
					.background(
						if (enabled) {
							// enabled only picks the highlighted colour and does not control
							// clickability.
							RoomActions.ACTIVE_BUTTON_COLOR
						} else {
							// The disabled look uses alpha 0.08 while mutedState is true, and
							// otherwise 0.14, like the first button.
							Color.White.copy(alpha = if (mutedState.value) 0.08f else 0.14f)
						},
					)
					.clickable(
						enabled = !mutedState.value,
						onClick = MuteAllAction(
							muted,
							participant,
							room,
							scope,
							mutedState,
							participantIndices,
							timestamp,
							speakingState,
							unmutedState,
							permissions,
							strings,
							handRaisedState,
						),
					),
				contentAlignment = Alignment.Center,
			) {
				// The content description is chosen by strings.isPersian rather than through a
				// strings lookup.
				Icon(
					imageVector = a.a_2.Q(),
					contentDescription = if (strings.isPersian) {
						"قطع صدای همه"
					} else {
						"Mute all"
					},
					modifier = Modifier.size(20.dp),
					tint = Color.White,
				)
			}
		}
	}

	/**
	 * changed carries the caller's change bits through unaltered.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		// A composable lambda compiles to (Composer, Int) -> Unit, so the content runs with the caller's composer.
		@Suppress("UNCHECKED_CAST")
		(content as Any as (Composer, Int) -> Unit).invoke(composer, changed)
	}
}

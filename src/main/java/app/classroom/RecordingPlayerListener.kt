/*
 * Maps Media3 player callbacks onto a loading flag and an error message: mutedState is true only
 * while buffering, and is cleared once playback starts, the first frame renders or an error
 * occurs.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class RecordingPlayerListener(
	private val mutedState: MutableState<Boolean>,
	private val strings: app.localization.LocaleStrings,
	private val errorState: MutableState<String?>,
) : Player.Listener {
	override fun onIsPlayingChanged(isPlaying: Boolean) {
		if (isPlaying) {
			setBooleanState(this.mutedState, false)
		}
	}

	override fun onPlaybackStateChanged(playbackState: Int) {
		// 2 is Player.STATE_BUFFERING, so any other state clears the flag.
		setBooleanState(this.mutedState, playbackState == 2)
	}

	override fun onPlayerError(error: PlaybackException) {
		setBooleanState(this.mutedState, false)
		this.errorState.value = if (this.strings.isPersian) {
			"بارگذاری ضبط ناموفق بود"
		} else {
			"Could not load recording"
		}
	}

	override fun onRenderedFirstFrame() {
		setBooleanState(this.mutedState, false)
	}
}

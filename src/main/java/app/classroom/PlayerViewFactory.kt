package app.classroom

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Mode 0 creates the view; any other mode rebinds the player to an existing view.
internal class PlayerViewFactory(
    private val player: ExoPlayer,
    private val mode: Int,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (mode) {
        // arg must be a Context in mode 0 and a PlayerView otherwise, or the cast throws.
        0 -> PlayerView(arg as Context).apply {
            this.player = this@PlayerViewFactory.player
            useController = true
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        }
        else -> {
            (arg as PlayerView).player = player
            // Rebinding returns Unit, not a view.
            Unit
        }
    }
}

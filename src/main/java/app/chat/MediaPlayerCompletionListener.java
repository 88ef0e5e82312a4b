/*
 * Completion callback for a MediaPlayer that resets the shared playback state when a clip
 * finishes. It marks playback as stopped and releases the player it captured. It then clears the
 * current-player state only if that state still points at this player.
 */
package app.chat;

import android.media.MediaPlayer;
import androidx.compose.runtime.MutableState;

public final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int variant;
    /**
     * The player released on completion is this captured one.
     */
    public final MediaPlayer $player;
    public final MutableState $isPlaying$delegate;
    public final MutableState $currentPlayer$delegate;

    public MediaPlayerCompletionListener(MediaPlayer mediaPlayer, MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.$player = mediaPlayer;
        this.$isPlaying$delegate = mutableState;
        this.$currentPlayer$delegate = mutableState2;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.variant) {
            case 0:
                this.$isPlaying$delegate.setValue(Boolean.FALSE);
                this.$player.release();
                MutableState mutableState = this.$currentPlayer$delegate;
                // This is a reference comparison. If another player was started and stored in the
                // meantime, it is left in place; only this finished player's entry is cleared.
                if (mutableState.getValue() == this.$player) {
                    mutableState.setValue(null);
                    return;
                }
                return;
            default:
                this.$isPlaying$delegate.setValue(Boolean.FALSE);
                this.$player.release();
                MutableState mutableState2 = this.$currentPlayer$delegate;
                if (mutableState2.getValue() == this.$player) {
                    mutableState2.setValue(null);
                    return;
                }
                return;
        }
    }
}

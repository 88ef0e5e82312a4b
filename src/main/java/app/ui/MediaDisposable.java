/*
 * Cleanup run when a Compose DisposableEffect leaves, freeing the media object held in a
 * MutableState. The variant fixes both the object type expected in the state and whether the state
 * is cleared afterwards; the second constructor always picks variant 2, the recorder case.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

public final class MediaDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final int variant;
    public final androidx.compose.runtime.MutableState state;

    public MediaDisposable(int variant, androidx.compose.runtime.MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    /**
     * The scope argument is not kept; only the state is stored.
     */
    public MediaDisposable(androidx.compose.runtime.DisposableEffectScope scope, androidx.compose.runtime.MutableState state) {
        this.variant = 2;
        this.state = state;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                // The value is cast without a type check, so the state must hold a Bitmap or null;
                // in this branch the state still refers to the recycled bitmap afterwards.
                Bitmap bitmap = (Bitmap) this.state.getValue();
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            case 1:
                androidx.compose.runtime.MutableState bitmapState = this.state;
                Bitmap bitmap2 = (Bitmap) bitmapState.getValue();
                // isRecycled guards against recycling twice, and the state is then cleared so
                // readers get null instead of a recycled bitmap.
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
                bitmapState.setValue(null);
                return;
            case 2:
                try {
                    MediaRecorder mediaRecorder = (MediaRecorder) this.state.getValue();
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    return;
                } catch (Throwable th) {
                    // Any error from release is wrapped and dropped, so dispose never throws in
                    // this branch.
                    kotlin.ResultKt.createFailure(th);
                    return;
                }
            case 3:
                androidx.compose.runtime.MutableState playerState = this.state;
                MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // Clearing after release leaves readers with null rather than a released player.
                playerState.setValue(null);
                return;
            default:
                androidx.compose.runtime.MutableState playerState2 = this.state;
                MediaPlayer mediaPlayer2 = (MediaPlayer) playerState2.getValue();
                if (mediaPlayer2 != null) {
                    mediaPlayer2.release();
                }
                playerState2.setValue(null);
                return;
        }
    }
}

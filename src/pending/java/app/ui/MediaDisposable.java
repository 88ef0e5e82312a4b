package app.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

/**
 * Releases what state holds. Variants 0 and 1 hold a Bitmap, 2 a MediaRecorder, and 3 and above a
 * MediaPlayer.
 */
public final class MediaDisposable implements a0.E_2 {
    public final int variant;
    public final a0.W_2 state;

    public MediaDisposable(int variant, a0.W_2 state) {
        this.variant = variant;
        this.state = state;
    }

    /**
     * scope is not kept. This constructor always selects the MediaRecorder variant.
     */
    public MediaDisposable(a0.F_2 scope, a0.W_2 state) {
        this.variant = 2;
        this.state = state;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                // Variant 0 recycles the bitmap but leaves it in state.
                Bitmap bitmap = (Bitmap) this.state.getValue();
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            case 1:
                a0.W_2 bitmapState = this.state;
                Bitmap bitmap2 = (Bitmap) bitmapState.getValue();
                // isRecycled is checked first, and state is then cleared, so later readers see
                // null instead of a recycled bitmap.
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
                bitmapState.setValue(null);
                return;
            case 2:
                // Any Throwable from release is caught, and the recorder is left in state.
                try {
                    MediaRecorder mediaRecorder = (MediaRecorder) this.state.getValue();
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    return;
                } catch (Throwable th) {
                    android.support.v4.media.session.b_2.n(th);
                    return;
                }
            case 3:
                a0.W_2 playerState = this.state;
                MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // state is cleared after release, so the released player is not read again.
                playerState.setValue(null);
                return;
            default:
                a0.W_2 playerState2 = this.state;
                MediaPlayer mediaPlayer2 = (MediaPlayer) playerState2.getValue();
                if (mediaPlayer2 != null) {
                    mediaPlayer2.release();
                }
                playerState2.setValue(null);
                return;
        }
    }
}

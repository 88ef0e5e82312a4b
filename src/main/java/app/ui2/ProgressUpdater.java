/*
 * Runnable that copies a loaded and total count into Compose states and derives the progress
 * fraction from them.
 */
package app.ui2;

public final class ProgressUpdater implements Runnable {
    public final androidx.compose.runtime.MutableFloatState progressState;
    public final androidx.compose.runtime.MutableLongState loadedState;
    public final long loaded;
    public final long total;
    public final androidx.compose.runtime.MutableLongState totalState;

    public ProgressUpdater(long loaded, long total, androidx.compose.runtime.MutableLongState loadedState, androidx.compose.runtime.MutableLongState totalState, androidx.compose.runtime.MutableFloatState progressState) {
        this.loaded = loaded;
        this.total = total;
        this.loadedState = loadedState;
        this.totalState = totalState;
        this.progressState = progressState;
    }

    @Override
    public final void run() {
        this.loadedState.setLongValue(loaded);
        this.totalState.setLongValue(total);
        // The fraction is clamped to 0..1: loaded 512 of total 2048 gives 0.25, loaded above total
        // gives 1, and a total of 0 or less gives 0 so there is no division by zero.
        this.progressState.setFloatValue(total > 0 ? kotlin.ranges.RangesKt.coerceIn((float) loaded / total, 0f, 1f) : 0f);
    }
}

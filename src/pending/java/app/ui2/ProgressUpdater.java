package app.ui2;

/**
 * Publishes one download progress snapshot into the loaded, total and progress states.
 */
public final class ProgressUpdater implements Runnable {
    public final a0.Z_2 progressState;
    public final a0.b0_2 loadedState;
    public final long loaded;
    public final long total;
    public final a0.b0_2 totalState;

    public ProgressUpdater(long loaded, long total, a0.b0_2 loadedState, a0.b0_2 totalState, a0.Z_2 progressState) {
        this.loaded = loaded;
        this.total = total;
        this.loadedState = loadedState;
        this.totalState = totalState;
        this.progressState = progressState;
    }

    @Override
    public final void run() {
        this.loadedState.h(loaded);
        this.totalState.h(total);
        // A total of 0 or less gives progress 0, which avoids dividing by zero. Otherwise the
        // ratio is passed with bounds 0 and 1; 250 of 1000 gives 0.25.
        this.progressState.h(total > 0 ? j0.c_2.e((float) loaded / total, 0f, 1f) : 0f);
    }
}

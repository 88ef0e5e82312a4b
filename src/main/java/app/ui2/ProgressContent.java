/*
 * Recomposition lambda that calls TimeRangeProgress again with the strings, start and end times
 * and progress it captured.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressContent implements Function2 {
    public final LocaleStrings repository;
    public final long startTime;
    public final long endTime;
    public final float progress;

    /**
     * The changed argument is accepted but not stored; invoke builds its own flags.
     */
    public ProgressContent(LocaleStrings strings, long startTime, long endTime, float progress, int changed) {
        this.repository = strings;
        this.startTime = startTime;
        this.endTime = endTime;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // updateChangedFlags(1) sets only the lowest flag bit, and that value goes to
        // TimeRangeProgress as its changed flags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        TimeRangeProgressKt.TimeRangeProgress(this.repository, this.startTime, this.endTime, this.progress, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

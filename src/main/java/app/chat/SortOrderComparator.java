/*
 * Orders PollOption objects by their sort_order values, leaving the comparison itself, including
 * any null handling, to ScreenComponentsKt.compareNullable. Both arguments must be PollOption
 * instances, or the cast throws ClassCastException.
 */
package app.chat;

import app.screens.ScreenComponentsKt;
import java.util.Comparator;
import ltd.adamcodes.zclass.data.PollOption;

public final class SortOrderComparator implements Comparator {
    public final int variant;

    public SortOrderComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ScreenComponentsKt.compareNullable((Comparable) ((PollOption) obj).getSort_order(), (Comparable) ((PollOption) obj2).getSort_order());
            default:
                return ScreenComponentsKt.compareNullable((Comparable) ((PollOption) obj).getSort_order(), (Comparable) ((PollOption) obj2).getSort_order());
        }
    }
}

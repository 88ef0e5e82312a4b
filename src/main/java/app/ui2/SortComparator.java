/*
 * Orders items in one of three ways chosen by a constructor index: case 0 by DatedRecord date key,
 * case 1 by the integer parsed from each string, and any other index by OrderedRecord sort order.
 * Every case passes the two keys to ScreenComponentsKt.compareNullable and returns its result
 * unchanged.
 */
package app.ui2;

import app.screens.ScreenComponentsKt;
import app.textutil.TextUtils;
import java.util.Comparator;
import ltd.adamcodes.zclass.data.DatedRecord;
import ltd.adamcodes.zclass.data.OrderedRecord;

public final class SortComparator implements Comparator {
    public final int caseIndex;

    public SortComparator(int i2) {
        this.caseIndex = i2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compareNullable;
        switch (this.caseIndex) {
            case 0:
                compareNullable = ScreenComponentsKt.compareNullable((Comparable) ((DatedRecord) obj).getDateKey(), (Comparable) ((DatedRecord) obj2).getDateKey());
                break;
            case 1:
                // Strings that are not numbers sort after every number.
                Integer parseIntOrNull = TextUtils.parseIntOrNull((String) obj);
                // Unparsable strings stand in as 99. For example, "x" against "7" compares 99 with
                // 7, and "x" against "99" compares equal.
                int intValue = parseIntOrNull != null ? parseIntOrNull.intValue() : 99;
                Integer parseIntOrNull2 = TextUtils.parseIntOrNull((String) obj2);
                compareNullable = ScreenComponentsKt.compareNullable((Comparable) Integer.valueOf(intValue), (Comparable) (parseIntOrNull2 != null ? parseIntOrNull2.intValue() : 99));
                break;
            default:
                compareNullable = ScreenComponentsKt.compareNullable((Comparable) ((OrderedRecord) obj).getSort_order(), (Comparable) ((OrderedRecord) obj2).getSort_order());
                break;
        }
        return compareNullable;
    }
}

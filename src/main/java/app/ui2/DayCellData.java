package app.ui2;

import app.hashing.HashCombiner;
import app.requests.HttpRequests;
import app.texthash.StringHashCombiner;
import java.util.List;

/**
 * Value object for one day cell: three day numbers, a string key, three boolean flags and an event
 * list. equals, hashCode and toString each go through the same eight fields in the same order, so
 * a new field has to be added to all three to keep equal cells hashing alike.
 */
public final class DayCellData {
    public final int day;
    public final int gDay;
    public final int hDay;
    public final String key;
    public final boolean today;
    public final boolean inMonth;
    public final boolean friday;
    public final List events;

    public DayCellData(int day, int gDay, int hDay, String key, boolean today, boolean inMonth, boolean friday, List events) {
        this.day = day;
        this.gDay = gDay;
        this.hDay = hDay;
        this.key = key;
        this.today = today;
        this.inMonth = inMonth;
        this.friday = friday;
        this.events = events;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; any other type, including null, returns false.
        if (this != other) {
            if (!(other instanceof DayCellData)) {
                return false;
            } else {
                DayCellData data = (DayCellData)other;
                // Fields are compared in declaration order and the first difference returns false;
                // the event lists are compared last with List.equals, element by element.
                if (this.day != data.day) {
                   return false;
                } else if (this.gDay != data.gDay) {
                    return false;
                } else if (this.hDay != ((DayCellData)other).hDay) {
                    return false;
                } else if (!this.key.equals(((DayCellData)other).key)) {
                    return false;
                } else if (this.today != ((DayCellData)other).today) {
                    return false;
                } else if (this.inMonth != ((DayCellData)other).inMonth) {
                    return false;
                } else if (this.friday != ((DayCellData)other).friday) {
                    return false;
                } else {
                    return this.events.equals(((DayCellData)other).events);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the day's hash times 31, so day 5 starts at 155, then folds in each further
        // field with the multiplier 31.
        var result_0 = Integer.hashCode(this.day) * 31;
        var result = HashCombiner.combine(this.gDay, result_0, 31);
        result = HashCombiner.combine(this.hDay, result, 31);
        result = StringHashCombiner.combineString(result, 31, this.key);
        result = HttpRequests.combineBoolean(result, 31, this.today);
        result = HttpRequests.combineBoolean(result, 31, this.inMonth);
        result = HttpRequests.combineBoolean(result, 31, this.friday);
        // The events hash is added at the end without a further multiply by 31.
        return result + this.events.hashCode();
    }

    @Override
    public final String toString() {
        return "DayCellData(day=" + this.day + ", gDay=" + this.gDay + ", hDay=" + this.hDay + ", key=" + this.key + ", today=" + this.today + ", inMonth=" + this.inMonth + ", friday=" + this.friday + ", events=" + this.events + ")";
    }
}

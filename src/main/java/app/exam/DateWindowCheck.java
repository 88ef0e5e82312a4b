/*
 * Predicate over lists of packed Offset points that reports whether any candidate point lies
 * closer than 28, as measured by StrokePoints.distanceBetween, to any point in the list given at
 * construction. The kind value picks between two branches that run the same nested scan, so both
 * kinds give the same answer. The stored list is only read, never changed.
 */
package app.exam;

import androidx.compose.ui.geometry.Offset;
import java.util.Iterator;
import java.util.List;

public final class DateWindowCheck implements kotlin.jvm.functions.Function1<Object, Boolean> {
    public final List dates;
    public final int kind;

    public DateWindowCheck(List list, int kind) {
        this.kind = kind;
        this.dates = list;
    }

    // True when any given point lies closer than 28 to one of the stored points
    @Override
    public final Boolean invoke(Object obj) {
        int kind = this.kind;
        List candidate = (List) obj;
        switch (kind) {
            case 0:
                boolean found;
                // An empty candidate list returns false without touching the stored points.
                if (candidate == null || !candidate.isEmpty()) {
                    Iterator it = candidate.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            found = false;
                            break;
                        }

                        // Each candidate is compared with every stored point in order, so
                        // candidates [a, b] against stored [p, q] check a-p, a-q, b-p, b-q, and
                        // the first pair under 28 returns true at once without checking the rest.
                        long current = ((Offset) it.next()).getPackedValue();
                        List dates = this.dates;
                        // With no stored points nothing can match, so every candidate is skipped
                        // and the scan ends with false.
                        if (dates.isEmpty())
                        {
                            continue;
                        }
                        Iterator it2 = dates.iterator();
                        do {
                            while (it2.hasNext())
                                if (StrokePoints.distanceBetween(current, ((Offset) it2.next()).getPackedValue()) < 28.0f) {
                                    found = true;
                                    return found;
                                }
                        }
                        while (false);
                    }
                } else {
                    found = false;
                }
                return found;
            default:
                boolean found2;
                // Same scan as kind 0; the limit is strict, so a pair exactly 28 apart does not
                // count as a match.
                if (candidate == null || !candidate.isEmpty()) {
                    Iterator it3 = candidate.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            found2 = false;
                            break;
                        } else {
                            long timestamp = ((Offset) it3.next()).getPackedValue();
                            List dates = this.dates;
                            if (dates.isEmpty())
                            {
                                continue;
                            }
                            Iterator it2 = dates.iterator();
                            do {
                                while (it2.hasNext())
                                    if (StrokePoints.distanceBetween(timestamp, ((Offset) it2.next()).getPackedValue()) < 28.0f) {
                                        found2 = true;
                                        return found2;
                                    }
                            }
                            while (false);
                        }
                    }
                } else {
                    found2 = false;
                }
                return found2;
        }
    }
}

/*
 * Poll case that wraps a list of values; equality and hash depend only on that list, so two
 * instances holding equal lists are equal.
 */
package app.ui2;

import java.util.List;

public final class MultipleValues implements Poll {
    public final Object values;

    public MultipleValues(List values) {
        this.values = values;
    }

    /**
     * The list is kept as Object and cast back here; the constructor only accepts a List, so the
     * cast holds.
     */
    public final List getValues() {
        return (List)this.values;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MultipleValues)) {
                return false;
            } else {
                return this.values.equals(((MultipleValues)other).values);
           }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Multiple(values=" + this.values + ")";
    }
}

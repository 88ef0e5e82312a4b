package app.texthash;

/** A data class's hash step: the running hash with one more string field, times the multiplier. */
public final class StringHashCombiner {
    public static int combineString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}

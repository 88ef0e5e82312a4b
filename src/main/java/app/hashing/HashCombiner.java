package app.hashing;

/** A data class's hash step: the running hash with one more int field, times the multiplier. */
public final class HashCombiner {
    public static int combine(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}

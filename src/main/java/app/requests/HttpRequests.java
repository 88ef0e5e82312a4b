package app.requests;

/** A data class's hash step: the running hash with one more boolean field, times the multiplier. */
public final class HttpRequests {
    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}

/*
 * Room event holding a single boolean flag. Two instances are equal exactly when their flags
 * match, and both the hash and the text form, for example ChatEnabled(enabled=true), come from
 * that flag alone.
 */
package app.classroom;

public final class ChatEnabled extends RoomEventBase {
    public final boolean enabled;

    public ChatEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatEnabled)) {
            return false;
        }
        return this.enabled == ((ChatEnabled) obj).enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public String toString() {
        return "ChatEnabled(enabled=" + this.enabled + ")";
    }
}

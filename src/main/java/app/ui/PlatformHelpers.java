/*
 * Static one-line wrappers over java.time, audio focus, text layout and WebView settings calls.
 * The java.time values are immutable, so each date helper returns a new value and leaves its
 * argument as it was.
 */
package app.ui;

public abstract class PlatformHelpers {

    public static java.time.LocalDate nextDate(java.time.LocalDate d) {
        return d.plusDays(1);
    }

    public static java.time.LocalDateTime nextDateTime(java.time.LocalDateTime dt) {
        return dt.plusDays(1);
    }

    public static java.time.LocalDate plusWeek(java.time.LocalDate d) {
        return d.plusDays(7);
    }

    public static java.time.Instant subtractFiveSeconds(java.time.Instant i) {
        return i.minusSeconds(5);
    }

    public static java.time.LocalDateTime clearNanos(java.time.LocalDateTime dt) {
        return dt.withNano(0);
    }

    public static java.time.LocalDateTime zeroSeconds(java.time.LocalDateTime dt) {
        // Clears only the seconds and keeps the nanoseconds, so pair it with clearNanos to
        // truncate to the minute.
        return dt.withSecond(0);
    }

    public static java.time.format.DateTimeFormatter isoDateTimeFormatter() {
        // No locale is given, so the default formatting locale applies. The output has minute
        // precision, a literal T and no seconds.
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    }

    public static java.time.format.DateTimeFormatter displayDateFormatter() {
        // Locale.US keeps month abbreviations in English whatever the device language, and the day
        // is not zero-padded.
        return java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.US);
    }

    public static void requestFocus(android.media.AudioManager am, android.media.AudioFocusRequest req) {
        // The int result of requestAudioFocus is not returned, so callers cannot tell whether
        // focus was granted.
        am.requestAudioFocus(req);
    }

    public static android.media.AudioFocusRequest.Builder acceptDelayedFocusGain(android.media.AudioFocusRequest.Builder b) {
        return b.setAcceptsDelayedFocusGain(true);
    }

    public static void setJustification(android.text.StaticLayout.Builder b, int justificationFull) {
        b.setJustificationMode(justificationFull);
    }

    public static void disableSafeBrowsing(android.webkit.WebSettings s) {
        s.setSafeBrowsingEnabled(false);
    }
}

package ltd.adamcodes.zclass.data

import java.util.regex.Pattern

/** Returns the handle for display, or null if it is blank or looks like a generated id. */
fun publicHandle(raw: String?): String? {
    if (raw == null || raw.isBlank()) return null
    // Anchored only at the start, so a role prefix plus eight hex digits counts as generated,
    // whatever follows.
    val uuidLike = Pattern.compile(
        "^(teacher|student|parent|admin|principal|platform)-[0-9a-fA-F]{8}"
    )
    if (uuidLike.matcher(raw).find()) return null
    return raw
}

/** First five characters of start and end joined by an en dash, or whichever one is not blank. */
fun sessionClockRange(openedAt: String?, closedAt: String?): String {
    // Only the first five characters are kept, e.g. "09:30:00" becomes "09:30".
    val o = openedAt?.take(5) ?: ""
    val c = closedAt?.take(5) ?: ""
    return when {
        o.isBlank() || c.isBlank() -> o.ifBlank { c }
        else -> "$o–$c"
    }
}

package notification

/** A notification's type, target id and data, held until the session is Ready. */
data class PendingNotification(val type: String, val id: String?, val payload: Map<String, String>)

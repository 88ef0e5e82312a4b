package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/** One inbox pull: the items created since the cursor, and the server's clock as the next cursor. */
@Serializable
data class InboxSync(
    val items: List<UserNotificationItem> = emptyList(),
    val server_time: String = "",
)

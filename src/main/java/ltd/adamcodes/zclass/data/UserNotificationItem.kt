/*
 * Serializable notification record where only id is required, and absent fields take their
 * declared defaults, including null ref_id and read_at.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationItem(
    val id: String,
    val title: String = "",
    val body: String = "",
    val kind: String = "general",
    val ref_id: String? = null,
    val read_at: String? = null,
    val created_at: String = "",
)

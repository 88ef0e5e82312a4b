/*
 * Serializable virtual table member identified by user id.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Decoding fails without user_id, while a missing name becomes empty.
 */
@Serializable
data class VirtualTableMember(
    val user_id: String,
    val name: String = "",
)

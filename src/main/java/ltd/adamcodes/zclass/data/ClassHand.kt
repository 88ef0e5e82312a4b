/*
 * Serializable record linking a student to a session, with a raise time, a status and optional
 * name parts.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input with any keys absent.
 */
@Serializable
data class ClassHand(
    val session_id: String = "",
    val student_id: String = "",
    val raised_at: String = "",
    val status: String = "",
    val student_first_name: String? = null,
    val student_last_name: String? = null,
)

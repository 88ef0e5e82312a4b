/*
 * Serializable subject record; only id is required, and name defaults to empty.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SchoolSubject(
    val id: String,
    val name: String = "",
)

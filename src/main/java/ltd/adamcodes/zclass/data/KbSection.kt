/*
 * Serializable section record in which only id lacks a default, so decoding input without id
 * fails.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class KbSection(
    val id: String,
    val lesson_name: String = "",
    val grade: String = "",
    val title: String = "",
    val description: String = "",
    val material_count: Int? = null,
)

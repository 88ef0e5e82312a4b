/*
 * Models a class record for kotlinx serialization; every field except id has a default, so
 * decoding requires only id.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SchoolClass(
    val id: String,
    val school_id: String = "",
    val teacher_id: String? = null,
    val name: String = "",
    val grade: String? = null,
    val subject: String? = null,
    val academic_year: String = "",
    val academic_year_id: String? = null,
    val is_active: Boolean = true,
)

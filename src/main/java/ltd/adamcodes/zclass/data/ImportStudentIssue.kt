/*
 * Serializable record of a student flagged during import; every field has a default, so JSON
 * missing any key still decodes.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ImportStudentIssue(
    val first_name: String = "",
    val last_name: String = "",
    val grade: String = "",
    val id_number: String? = null,
    val reason: String = "",
)

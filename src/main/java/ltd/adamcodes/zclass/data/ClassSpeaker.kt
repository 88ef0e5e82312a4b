/*
 * Serializable speaker record with a display name built from its name parts.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ClassSpeaker(
    val student_id: String = "",
    val student_first_name: String? = null,
    val student_last_name: String? = null,
) {
    /**
     * Null name parts are skipped, so a first name "Ann" with no last name yields "Ann".
     */
    val name get() = listOfNotNull(student_first_name, student_last_name).joinToString(" ")
}

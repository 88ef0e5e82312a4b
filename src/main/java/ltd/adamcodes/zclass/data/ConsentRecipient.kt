/*
 * Serializable consent record for one student, where every field has a default so that absent keys
 * still decode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ConsentRecipient(
    val id: String = "",
    val request_id: String = "",
    val student_id: String = "",
    val status: String = "",
    val parent_note: String? = null,
    val student_first_name: String = "",
    val student_last_name: String = "",
) {
    /**
     * Blank parts are dropped, so "Ada" with "" gives "Ada" and no trailing space.
     */
    val studentName: String
        get() = listOf(student_first_name, student_last_name)
            .filter { it.isNotBlank() }
            .joinToString(" ")
}

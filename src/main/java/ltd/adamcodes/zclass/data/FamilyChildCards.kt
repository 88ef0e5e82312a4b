/*
 * Serializable record pairing one student's id and names with their report cards, each field but
 * the id defaulting to empty.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class FamilyChildCards(
    val student_id: String,
    val first_name: String = "",
    val last_name: String = "",
    val cards: List<StudentReportCard> = emptyList(),
) {
    /**
     * Blank parts are dropped, so first "Ana" with blank last gives "Ana", not "Ana ".
     */
    val name: String
        get() = listOf(first_name, last_name)
            .filter { it.isNotBlank() }
            .joinToString(" ")
}

/*
 * Serializable record of an id, name parts and optional grade, class and relationship.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ParentChildLink(
    val id: String,
    val first_name: String = "",
    val last_name: String = "",
    val grade: String? = null,
    val class_name: String? = null,
    val relationship: String? = null,
) {
    /**
     * Blank parts are dropped: first "" and last "Lee" yields "Lee", with no stray space.
     */
    val displayName: String
        get() = listOf(first_name, last_name).filter { it.isNotBlank() }.joinToString(" ")
}

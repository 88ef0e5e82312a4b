/*
 * Serializable permission group; absent permissions decode to an empty list.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class PrincipalPermissionGroup(
    val id: String,
    val permissions: List<String> = emptyList(),
)

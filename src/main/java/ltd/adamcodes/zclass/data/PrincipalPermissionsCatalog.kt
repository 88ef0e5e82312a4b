/*
 * Serializable catalog of permission strings and permission groups, each list empty when not
 * given.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class PrincipalPermissionsCatalog(
    val permissions: List<String> = emptyList(),
    val groups: List<PrincipalPermissionGroup> = emptyList(),
)

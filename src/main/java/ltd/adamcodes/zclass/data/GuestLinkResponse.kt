/*
 * Serializable wrapper holding one path string, which is empty when the field is absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class GuestLinkResponse(
    val path: String = ""
)

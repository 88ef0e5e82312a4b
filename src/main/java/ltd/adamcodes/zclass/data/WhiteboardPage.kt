/*
 * Serializable whiteboard page with a key and an optional name, both of which may be left out when
 * decoding.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class WhiteboardPage(val key: String = "", val name: String? = null)

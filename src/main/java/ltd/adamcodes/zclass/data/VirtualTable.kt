/*
 * Holds one numbered virtual table; kotlinx decoding may omit every field except index.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class VirtualTable(val index: Int, val label: String = "", val room_name: String = "", val members: List<VirtualTableMember> = emptyList())

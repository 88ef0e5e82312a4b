/*
 * Stores the index of the first virtual table with a member whose lowercased name contains the
 * query, e.g. "ali" matching "Alice".
 */
package app.classroom

import ltd.adamcodes.zclass.data.VirtualTablesView

private fun findTableIndex(query: String, groups: VirtualTablesView, tableResult: androidx.compose.runtime.MutableState<Any?>) {
    if (query.isEmpty()) return
    val id = groups.tables.firstOrNull { table: ltd.adamcodes.zclass.data.VirtualTable -> table.members.any { member: ltd.adamcodes.zclass.data.VirtualTableMember -> member.name.lowercase().contains(query) } }
    // With no match, the state keeps its earlier value.
    if (id != null) tableResult.value = id.index
}

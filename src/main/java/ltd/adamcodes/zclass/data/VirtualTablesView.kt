/*
 * Serializable virtual tables state; when keys are absent it decodes as disabled, with zero
 * tables, null teacher table settings and an empty list.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class VirtualTablesView(
    val enabled: Boolean = false,
    val table_count: Int = 0,
    val teacher_table_index: Int? = null,
    val teacher_table_mode: String? = null,
    val tables: List<VirtualTable> = emptyList()
)

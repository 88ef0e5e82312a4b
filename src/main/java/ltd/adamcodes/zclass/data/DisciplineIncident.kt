package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * One logged discipline incident: what happened, to which students of which class, its category and
 * severity. Only id is required when decoding.
 */
@Serializable
data class DisciplineIncident(
    val id: String,
    val title: String = "",
    val description: String = "",
    val category: String = "",
    val severity: String = "",
    val incident_at: String = "",
    val class_id: String? = null,
    val class_name: String? = null,
    val student_ids: List<String> = emptyList(),
    val creator_name: String? = null,
)

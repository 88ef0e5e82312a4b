package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/** A discipline record of the school: an incident with its severity. Only id must be present when decoding. */
@Serializable
data class DisciplineIncident(
    val id: String,
    val title: String = "",
    val category: String = "",
    val severity: String = "low",
    val class_id: String? = null,
    val student_ids: List<String> = emptyList(),
    val occurred_at: String? = null,
    val location: String? = null,
    val notes: String? = null,
)

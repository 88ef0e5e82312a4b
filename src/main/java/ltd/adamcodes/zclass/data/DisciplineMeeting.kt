package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Discipline meeting, with the viewer's own status and the creator's name.
 */
@Serializable
data class DisciplineMeeting(
    val id: String,
    val title: String = "",
    val description: String = "",
    val scheduled_at: String = "",
    val location: String? = null,
    val status: String = "",
    val my_status: String? = null,
    val creator_name: String? = null,
)

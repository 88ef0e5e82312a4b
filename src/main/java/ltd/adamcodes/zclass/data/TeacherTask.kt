/*
 * Serializable task record keyed by its snake_case property names; each field has a default, so
 * missing keys still decode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class TeacherTask(
    val entry: SubjectEntry? = null,
    val period_title: String = "",
    val period_type: String = "",
    val period_status: String = "",
    val fill_deadline: String? = null,
    val max_score: String? = null
)

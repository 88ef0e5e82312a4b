/*
 * Serializable roster of one subject's students for a period, with edit permission and a default
 * maximum score.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Fields missing from the input decode to their defaults, e.g. default_max_score becomes 20.0.
 */
@Serializable
data class SubjectRoster(
    val entry: SubjectEntry? = null,
    val period_title: String = "",
    val period_status: String = "",
    val default_max_score: Double = 20.0,
    val students: List<RosterStudent> = emptyList(),
    val can_edit: Boolean = false,
)

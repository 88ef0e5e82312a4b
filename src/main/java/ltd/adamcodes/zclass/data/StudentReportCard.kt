/*
 * Serializable report card for one period, holding a class's subject scores and an optional
 * average.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * When fields are missing from the serialized data, subjects decodes as an empty list and
 * max_score as 20.0.
 */
@Serializable
data class StudentReportCard(
    val period: ReportPeriod? = null,
    val class_name: String? = null,
    val class_grade: String? = null,
    val subjects: List<SubjectScore> = emptyList(),
    val average: Double? = null,
    val max_score: Double = 20.0
)

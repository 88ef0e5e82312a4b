/*
 * Holds a serializable student-import outcome, grouped into created, skipped and failed lists.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so input lacking a field still decodes.
 */
@Serializable
data class ImportStudentsResult(
    val created: List<CreateStudentResult> = emptyList(),
    val skipped: List<ImportStudentIssue> = emptyList(),
    val failed: List<ImportStudentIssue> = emptyList(),
)

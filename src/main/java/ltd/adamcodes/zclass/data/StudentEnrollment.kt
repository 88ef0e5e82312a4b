/*
 * Holds one student's enrollment record for an academic year, which kotlinx.serialization can
 * decode or encode.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; any other absent field falls back to an empty string or null.
 */
@Serializable
data class StudentEnrollment(
    val id: String,
    val school_id: String = "",
    val student_id: String = "",
    val academic_year_id: String = "",
    val academic_year_label: String = "",
    val grade: String = "",
    val class_id: String? = null,
    val class_name: String? = null,
    val entered_on: String = "",
    val exited_on: String? = null,
    val status: String = "",
    val reason: String? = null,
    val created_at: String = "",
    val updated_at: String = "",
)

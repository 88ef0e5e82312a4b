package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Result of creating a student, with the student's generated username and password.
 */
@Serializable
data class CreateStudentResult(
    val student: User,
    val username: String,
    val password: String,
    val class_id: String? = null,
    val parent: ParentCredentials? = null,
    val sms_sent: Boolean = false,
    val sms_error: String? = null,
)

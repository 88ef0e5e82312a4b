package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Per-school settings row.
 * Numeric/list fields default to null when not configured.
 */
@Serializable
data class SchoolSettings(
    val school_id: String = "",
    val library_default_points: Int? = null,
    val library_points_milestone_percent: Int? = null,
    val leaderboard_default_limit: Int? = null,
    val online_class_default_duration_minutes: Int? = null,
    val student_cam_rotate_seconds: Int? = null,
    val student_cam_batch: Int? = null,
    val absence_sms_enabled: Boolean = true,
    val absence_call_enabled: Boolean = false,
    val absence_call_repeat: Int = 0,
    val absence_notify_delay_minutes: Int = 5,
    val sms_otp_enabled: Boolean = true,
    val sms_credentials_enabled: Boolean = true,
    val notify_channel: String = "both",
    val grades: List<String>? = null,
    val updated_at: String? = null,
)

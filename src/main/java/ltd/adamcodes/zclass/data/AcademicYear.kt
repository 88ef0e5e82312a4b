/*
 * Holds one school's academic year as an immutable record that kotlinx.serialization reads and
 * writes, using the snake_case property names as keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding needs just that key and fills every missing field with the
 * value below.
 */
@Serializable
data class AcademicYear(
    val id: String,
    val school_id: String = "",
    val label: String = "",
    val starts_on: String = "",
    val ends_on: String = "",
    val is_current: Boolean = false,
    val country_code: String = "IR",
    val timezone: String = "Asia/Tehran",
    val week_start: Int = 6,
    val weekend_days: List<Int> = listOf(5),
    val created_at: String = "",
    val updated_at: String = "",
)

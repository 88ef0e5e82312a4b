package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// ── Academic Terms ────────────────────────────────────────────────────────────
@Serializable
data class AcademicTerm(
    val id: String,
    val academic_year_id: String = "",
    val name: String = "",
    val starts_on: String = "",
    val ends_on: String = "",
    val sort_order: Int = 1,
)

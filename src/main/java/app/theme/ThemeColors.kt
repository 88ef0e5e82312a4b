package app.theme

import androidx.compose.ui.graphics.Color
import ltd.adamcodes.zclass.data.UserRole

/** The colours of one role's screens: its own primary and accent over the shared text colours. */
class ThemeColors(val primary: Color, val accent: Color) {
    val textPrimary = Color(0xFF1F2937)
    val textSecondary = Color(0xFF6B7280)
    val border = Color(0xFFD1D5DB)
    /** The bubble behind a file attachment. */
    val contact = Color(0xFFE8EEF8)
    /** The screens' background, behind cards. */
    val background = Color(0xFFF7F8FB)
    /** The round badge behind a question's number in a pack (QuestionCardContent). */
    val badge = Color(0xFFE0E7FF)
    /** The panel behind a form's fields, e.g. the exam grading fields (ScoreCardContent). */
    val inputSurface = Color(0xFFEEF2F7)

    companion object {
        val TodoAccent = Color(0xFFD97706)
        val SubmittedAccent = Color(0xFF2563EB)
        val CheckedAccent = Color(0xFF059669)
    }
}

fun rolePalette(role: UserRole?): ThemeColors = when (role) {
    UserRole.teacher -> ThemeColors(Color(0xFF0F766E), Color(0xFF14B8A6))
    UserRole.student -> ThemeColors(Color(0xFF1E5AA8), Color(0xFF3B82F6))
    UserRole.parent -> ThemeColors(Color(0xFF7C3AED), Color(0xFFA78BFA))
    else -> ThemeColors(Color(0xFF334155), Color(0xFF64748B))
}

object AppColors {
    val checkedTint = Color(0xFF059669)
    val Indigo = Color(0xFF4F46E5)
    val Orange = Color(0xFFEA7A1A)
    val Teal = Color(0xFF0F8C86)
    val Rose = Color(0xFFD6336C)
    val Emerald = Color(0xFF12915F)
    val Violet = Color(0xFF7C4DDB)
    val Sky = Color(0xFF0E8AC7)
    val Amber = Color(0xFFC98A00)
    /** The school-wide banners above the screens: their fill, warning and accent text, and a card's fill. */
    val banner = Color(0xFFFFF4DB)
    val warning = Color(0xFF8A4B00)
    val accent = Color(0xFF3F37C9)
    val cardFill = Color(0xFFF3F4F6)
    /** An attachment card's tile once its file is attached (AnswerSectionContent). */
    val Success = SuccessColor
}

val DangerColor = Color(0xFFDC2626)
val InfoColor = Color(0xFF2563EB)
val MutedColor = Color(0xFF6B7280)
val SuccessColor = Color(0xFF059669)
/** A warning badge's text (ScoreCardContent: an answer to grade, a left exam) and one answer's card behind it. */
val WarningColor = Color(0xFFB45309)
val AnswerCardColor = Color(0xFFF3F4F6)

/** The whiteboard's paper, its editor's surface and its toolbar (AnnotationEditor, BoardRenderer). */
val BoardBackground = Color(0xFFFFFFFF)
val SurfaceColor = Color(0xFFF8FAFC)
val ToolbarColor = Color(0xFF0F172A)

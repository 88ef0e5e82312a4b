package app.school

import androidx.compose.ui.graphics.Color

/** The app's fixed colours for cards and categories: a light background and a darker tint of each hue. */
object Palette {
    val colorAccent = Color(0xFF1E5AA8)
    val colorSummaryIcon = Color(0xFFFFD54F)
    val colorCardBorder = Color(0xFFE2E6EE)
    val colorHomeworkBackground = Color(0xFFE3EEFB)
    val colorHomeworkTint = Color(0xFF1E5AA8)
    val colorExamBackground = Color(0xFFFDEBD8)
    val colorExamTint = Color(0xFFC25E00)
    val colorOnlineBackground = Color(0xFFDDF4EA)
    val colorOnlineTint = Color(0xFF17805A)
    val colorResultBackground = Color(0xFFEDE4FA)
    val colorResultTint = Color(0xFF6B3FB5)
}

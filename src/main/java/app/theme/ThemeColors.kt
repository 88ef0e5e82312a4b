package app.theme

import androidx.compose.ui.graphics.Color

/** The app's own colours beside Material's scheme: the accent, borders and text. */
data class ThemeColors(
    val accent: Color,
    val border: Color,
    val textPrimary: Color,
    val textSecondary: Color,
)

package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's fixed colours, beside AppTheme's scheme. */
object AppColorPalette {
    val primary = Color(0xFF1E5AA8)
    val secondary = Color(0xFF5F6B7A)
    val error = Color(0xFFC62828)
    val accent = Color(0xFF2563EB)
    val text = Color(0xFF8A94A3)
    val textPrimary = Color(0xFF1B2430)
    val textSecondary = Color(0xFF5F6B7A)
    val background = Color(0xFFF7F8FB)
    val muted = Color(0xFFD5DAE1)
    val headerBackground = Color(0xFFE3ECF8)
    val surface = Color(0xFFF1F4F9)
    val shadow = Color(0xFF94A3B8)
    val warning = Color(0xFFB26A00)
    val passAccent = Color(0xFFFFC94D)
    val StatusOpen = Color(0xFF1B6E4B)
    val StatusExpired = Color(0xFF8E2430)
    val StatusInactive = Color(0xFF3A4656)
    /** A drawn answer's ink (CanvasDrawer), the pen colour of its saved picture. */
    val StrokeColor = Color(0xFF1A1A2E)
    val AccentColor = accent
    /** LottieIcon's default stroke colour. */
    val Amber = Color(0xFFFFB300)
    /** A discipline incident's accent by severity (high; medium is `warning`; other) and the present dot of an attendance row. */
    val Danger = DangerColor
    val Info = InfoColor
    val Success = SuccessColor
}

/** The app's type family: the platform's default. */
object AppFonts {
    val family: FontFamily = FontFamily.Default
}

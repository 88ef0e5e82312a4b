package app.theme

import androidx.compose.ui.graphics.Color

/** Text colours beside the Material theme's. */
object TextPalette {
    val secondary = Color(0xFF5F6B7A)
}

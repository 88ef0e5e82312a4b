package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's fixed colours, by use; screens take what they name from here. */
object AppColorPalette {
    val headerBackground = Color(0xFFE3ECF8)
}

package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The two colours of a small stat: its icon and its label. */
class AccentColors(val iconColor: Color, val labelColor: Color)

package app.ui2

import app.theme.AppColorPalette

/** The palette's colours as raw Longs, the form in which the compiled-form Java bodies pass an icon's tint. */
object ScreenColors {
    @JvmField val accent: Long = AppColorPalette.accent.value.toLong()

    @JvmField val primary: Long = AppColorPalette.primary.value.toLong()
}

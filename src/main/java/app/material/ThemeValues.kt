@file:JvmName("ThemeValues")

package app.material

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.style.TextAlign

/** Theme values that the compiled-form Java bodies read; the library's getters of Color and TextAlign have mangled JVM names. */
fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

/** AppColorPalette's accent as a raw Long (OfflineButtonContent's watch icon). */
fun accentColor(): Long = app.theme.AppColorPalette.accent.value.toLong()

@JvmName("centerAlign")
fun centerAlign(): TextAlign? = TextAlign.Center

@file:JvmName("ThemeValues")

package app.material

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.style.TextAlign

/** Theme values that the compiled-form Java bodies read; the library's getters of Color and TextAlign have mangled JVM names. */
fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

@JvmName("centerAlign")
fun centerAlign(): TextAlign? = TextAlign.Center

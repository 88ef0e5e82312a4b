@file:JvmName("Modifiers")

package app.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Modifier calls that the compiled-form Java bodies make; the library's JVM names are mangled (Color, Dp). */
fun background(modifier: Modifier, color: Long, cornerRadius: Float): Modifier =
    modifier.background(Color(color.toULong()), RoundedCornerShape(cornerRadius.dp))

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

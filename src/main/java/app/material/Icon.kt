package app.material

import androidx.compose.material3.LocalContentColor
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * material3 Icon as the compiled-form bodies call it: the library's JVM name is mangled (its tint is a Color), so
 * they pass the tint as the colour's raw Long. The default mask numbers the library's four parameters.
 */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = LocalContentColor.current.value.toLong()) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier ?: Modifier, Color(tint.toULong()))
}

/** Modifier.size for the compiled-form bodies: the library's takes a Dp, so its JVM name is mangled. */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

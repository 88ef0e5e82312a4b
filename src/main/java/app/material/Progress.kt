@file:JvmName("Progress")

package app.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** material3 CircularProgressIndicator as the compiled-form bodies call it: the library's JVM name is mangled (its colour is a Color), so they pass the colour as the raw Long. */
@Composable
fun CircularProgressIndicator(modifier: Modifier, color: Long) {
    androidx.compose.material3.CircularProgressIndicator(modifier, Color(color.toULong()), strokeWidth = 2.dp)
}

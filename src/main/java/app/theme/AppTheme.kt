/*
 * Wraps screens in a light Material scheme with fixed primary, secondary, background and surface
 * colours, and holds the shared card and chip shapes.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** The app's Material theme around all of its screens. */
object AppTheme {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = Color(0xFF1E5AA8),
                secondary = Color(0xFFF29A1E),
                background = Color(0xFFF7F8FB),
                surface = Color(0xFFFFFFFF),
            ),
            content = content,
        )
    }

    val chipShape = RoundedCornerShape(18.dp)
    val cardShape = RoundedCornerShape(16.dp)
    val fontFamily: FontFamily = FontFamily.Default

    /**
     * Reads the nearest MaterialTheme, so only calls inside invoke's content see these colours;
     * the scheme's secondary becomes the accent.
     */
    @Composable
    fun colors(): ThemeColors = ThemeColors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary)
}

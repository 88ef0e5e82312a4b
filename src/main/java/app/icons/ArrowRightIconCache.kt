package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The right-pointing arrow icon (the library's getter builds it once and keeps it). */
object ArrowRightIconCache {
    @JvmStatic fun get(): ImageVector = Icons.AutoMirrored.Filled.ArrowRight

    /** The outlined keyboard arrow that ScreenLambdas' kind 4 builds once and keeps here. */
    @JvmField var iconCache: ImageVector? = null

    /** The [index]th option as its number on a chip in [colors]' accent while [selected]; a tap runs [onClick] while [enabled] (DeferredActionLambda restarts it). */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun IndexedOption(index: Int, selected: Boolean, enabled: Boolean, colors: app.theme.ThemeColors, onClick: () -> Unit) {
        androidx.compose.material3.FilterChip(selected, onClick, { androidx.compose.material3.Text((index + 1).toString()) }, enabled = enabled,
            colors = androidx.compose.material3.FilterChipDefaults.filterChipColors(selectedContainerColor = colors.accent))
    }

    /** An option's [text] on a chip in [colors]' accent while [selected]; a tap runs [onClick] (ActionComposable restarts it). */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun TextOption(text: String, selected: Boolean, colors: app.theme.ThemeColors, modifier: androidx.compose.ui.Modifier, onClick: () -> Unit) {
        androidx.compose.material3.FilterChip(selected, onClick, { androidx.compose.material3.Text(text) }, modifier,
            colors = androidx.compose.material3.FilterChipDefaults.filterChipColors(selectedContainerColor = colors.accent))
    }
}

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
    /**
     * A question pack's summary: its title, its question count and points, and, while [withSplit], its easy, medium and
     * hard counts as one bar (app/ui ReaderContentLambda restarts it; the bank's packs list draws each pack through it).
     */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun content(pack: ltd.adamcodes.zclass.data.QuestionPack, strings: app.localization.LocaleStrings, colors: app.theme.ThemeColors, withSplit: Boolean = true) {
        androidx.compose.material3.Text(pack.title, color = colors.textPrimary, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
        androidx.compose.material3.Text("${pack.item_count} ${if (strings.isPersian) "\u0633\u0624\u0627\u0644" else "questions"} \u00b7 " +
            "${app.localization.LocaleStrings.formatNumber(pack.total_points)} ${if (strings.isPersian) "\u0627\u0645\u062a\u06cc\u0627\u0632" else "points"}", color = colors.textSecondary)
        if (withSplit && pack.easy + pack.medium + pack.hard > 0) app.ui2.DifficultyBar(pack.easy, pack.medium, pack.hard)
    }
}

/*
 * Shows one card with a single fixed line in colors.primary, in Persian or English by
 * strings.isPersian.
 */
package ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.theme.ThemeColors
import app.ui.ZCard

/** The managers' home when nothing needs attention (kind 13). */
class ThemedLocaleContent(val colors: ThemeColors, val strings: LocaleStrings, val kind: Int) {
    @Composable
    operator fun invoke() {
        ZCard { Text(if (strings.isPersian) "\u0647\u0645\u0647\u200c\u0686\u06cc\u0632 \u0645\u0631\u062a\u0628 \u0627\u0633\u062a" else "All caught up", color = colors.primary) }
    }
}

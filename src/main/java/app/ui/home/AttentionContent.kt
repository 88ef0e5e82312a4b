/*
 * Shows a small home-screen notice: a title, a 4dp gap, and the role description from strings. The
 * variant number picks one of two titles and decides whether the notice is wrapped in a ZCard.
 * Variant 1 builds a fresh variant-0 instance and calls it inside ZCard. Any value other than 0, 1
 * or 2 does the same with variant 2. So the card body always comes from an unwrapped branch.
 */
package app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.ui.ZCard
import ltd.adamcodes.zclass.data.UserRole

class AttentionContent {
    val variant: Int
    val strings: LocaleStrings
    val role: UserRole

    constructor(strings: LocaleStrings, role: UserRole, variant: Int) {
        this.variant = variant
        this.strings = strings
        this.role = role
    }

    @Composable
    operator fun invoke() {
        // Branches 0 and 2 differ only in the title text. Their second line is the same role
        // description, in bodyMedium style and the onSurfaceVariant color.
        when (variant) {
            0 -> {
                    val title = if (strings.isPersian) {
                        "نیاز به توجه شما"
                    } else {
                        "Needs your attention"
                    }
                    Text(title, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.height(4.dp))
                    val text = strings.roleDescription(role)
                    val style = MaterialTheme.typography.bodyMedium
                    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = style)
            }
            1 -> {
                    ZCard { AttentionContent(strings, role, 0)() }
            }
            2 -> {
                    val title = if (strings.isPersian) {
                        "همه\u200cچیز مرتب است"
                    } else {
                        "All caught up"
                    }
                    Text(title, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.height(4.dp))
                    val text = strings.roleDescription(role)
                    val style2 = MaterialTheme.typography.bodyMedium
                    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = style2)
            }
            else -> {
                    // Any variant other than 0, 1 or 2, for example 3 or -1, ends up here and
                    // shows the caught-up title inside a card.
                    ZCard { AttentionContent(strings, role, 2)() }
            }
        }
    }
}

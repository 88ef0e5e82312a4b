/*
 * Renders one of three Compose layouts chosen by `kind`: a text-only toggle label for 0, and
 * icon-plus-two-text attachment cards for 1 and for every other value. `answerState.value` is read
 * on each call, so a change to that state changes what is drawn. It must hold a `Boolean` for kind
 * 0 and a `String` or null for the other kinds, or the casts throw. All visible text picks Persian
 * or English through `strings.isPersian()`.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.consents.IconSet
import app.localization.LocaleStrings
import app.theme.AppColors
import app.theme.ThemeColors

/**
 * Content of the answer toggle button (kind 0) and of the two attachment cards
 * (kind 1: photo or printed notice, any other kind: homework file).
 */
internal class AnswerSectionContent(
    private val colors: ThemeColors,
    private val answerState: MutableState<*>,
    private val strings: LocaleStrings,
    private val kind: Int,
) {
    /**
     * Reorders the arguments and fixes `kind` to 0, so instances built this way always render the
     * toggle label.
     */
    constructor(strings: LocaleStrings, colors: ThemeColors, answerState: MutableState<*>) :
        this(colors, answerState, strings, 0)

    /**
     * Because this is an `operator invoke`, an instance can be called like a composable function,
     * as in `content()`, inside a parent composable.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            // The value is cast to non-null `Boolean`: true selects the first pair of labels and
            // false the second.
            0 -> {
                // "Answer"/"Hide" toggle label
                val label = if (answerState.value as Boolean) {
                    if (strings.isPersian()) "\u067e\u0646\u0647\u0627\u0646" else "Hide"
                } else {
                    if (strings.isPersian()) "\u067e\u0627\u0633\u062e" else "Answer"
                }
                Text(label, color = colors.textSecondary, fontSize = 12.sp)
            }
            1 -> {
                // A non-null string counts as an attached reference, and this flag drives the tile
                // colour, the icon, the tint and the title.
                val hasRef = (answerState.value as String?) != null
                // attach icon tile and labels
                Row(Modifier, Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                    // `clip` comes before `background` so the fill gets the 14dp rounded corners.
                    // `copy(0.12f)` sets the alpha, giving a faint success tint once attached and
                    // a faint accent tint before.
                    Box(Modifier.size(48.dp).clip(RoundedCornerShape(14.dp)).background(if (hasRef) AppColors.Success.copy(0.12f)
                        else colors.accent.copy(0.12f)), Alignment.Center) {
                        // The icon has a null content description, and its tint follows the same
                        // `hasRef` choice as the tile behind it.
                        Icon(if (hasRef) rememberCircularCheckIcon() else IconSet.attachIcon(), null, Modifier,
                            if (hasRef) AppColors.Success else colors.accent)
                    }
                    // With `weight(1f)` the text column takes whatever row width is left after the
                    // 48dp tile and the 12dp spacing.
                    Column(Modifier.weight(1f)) {
                        // Before attachment the title comes from `strings.attachLabel`, which is
                        // the only localized string this card takes from `LocaleStrings`.
                        Text(
                            if (hasRef) {
                                if (strings.isPersian()) "\u067e\u06cc\u0648\u0633\u062a \u0634\u062f" else "Attached"
                            } else {
                                strings.attachLabel
                            },
                            fontWeight = FontWeight.Medium,
                        )
                        // Once something is attached the subtitle shows the stored string itself,
                        // otherwise a fixed hint. Both are capped at two lines.
                        Text(
                            (answerState.value as String?) ?: if (strings.isPersian()) {
                                "\u062a\u0635\u0648\u06cc\u0631 \u06cc\u0627 \u0641\u0627\u06cc\u0644 \u0686\u0627\u067e\u06cc (\u067e\u06cc\u200c\u062f\u06cc\u200c\u0627\u0641\u060c \u0639\u06a9\u0633\u060c \u0648\u0631\u062f)"
                            } else {
                                "Photo or printed notice (PDF, image, Word)"
                            },
                            color = colors.textSecondary,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            else -> {
                // Same structure as kind 1, but the title falls back to fixed text instead of
                // `strings.attachLabel`, and the subtitle uses the theme's `onSurfaceVariant`
                // colour instead of `colors.textSecondary`.
                val hasRef = (answerState.value as String?) != null
                Row(Modifier, Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                    Box(Modifier.size(48.dp).clip(RoundedCornerShape(14.dp)).background(if (hasRef) AppColors.Success.copy(0.12f)
                        else colors.accent.copy(0.12f)), Alignment.Center) {
                        Icon(if (hasRef) rememberCircularCheckIcon() else IconSet.attachIcon(), null, Modifier,
                            if (hasRef) AppColors.Success else colors.accent)
                    }
                    Column(Modifier.weight(1f)) {
                        Text(
                            if (hasRef) {
                                if (strings.isPersian()) "\u067e\u06cc\u0648\u0633\u062a \u0634\u062f" else "Attached"
                            } else {
                                if (strings.isPersian()) "\u067e\u06cc\u0648\u0633\u062a \u0641\u0627\u06cc\u0644 \u062a\u06a9\u0644\u06cc\u0641" else "Attach homework file"
                            },
                            fontWeight = FontWeight.Medium,
                        )
                        Text(
                            (answerState.value as String?) ?: if (strings.isPersian()) {
                                "\u062f\u0633\u062a\u0648\u0631\u0627\u0644\u0639\u0645\u0644 \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646 (\u0627\u06af\u0631 \u0641\u0627\u06cc\u0644 \u067e\u06cc\u0648\u0633\u062a \u062f\u0627\u0631\u06cc\u062f \u0627\u062e\u062a\u06cc\u0627\u0631\u06cc \u0627\u0633\u062a)"
                            } else {
                                "Instructions for students (optional if you attach a file)"
                            },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

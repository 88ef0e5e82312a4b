/*
 * Builds three cards in a row from a count, a label and a third value that is passed through to
 * LessonDayContent. Each card is rendered with ChequeComposables.drawSectionHeaderText, in a fixed
 * order.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import app.errors.ChequeComposables
import app.ui.home.LessonDayContent

/** Row of three summary cards: pending or open items, approved items and consent forms. */
class StatusSummaryItem(
    val needsAttention: Boolean,
    val needsYouCount: Int,
    val openCount: Int,
    val strings: LocaleStrings,
    val approvedCount: Int,
    val viewModel: MainViewModel,
    val colors: ThemeColors,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // When needsAttention is true, the first card shows needsYouCount with a fixed label,
            // a literal for Persian locales. Otherwise it shows openCount with the translated
            // "open" label.
            val firstCard = Triple(
                if (needsAttention) needsYouCount else openCount,
                if (needsAttention) {
                    if (strings.isPersian()) "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0634\u0645\u0627" else "Needs you"
                } else {
                    strings.translate("open")
                },
                app.collections.B_2.F(),
            )
            val approvedCard = Triple(approvedCount, strings.translate("approved"), D0.c_2.F())
            // The consent count is the size of the items list that consentForms() returns during
            // this composition.
            val consentCard = Triple(
                viewModel.consentForms().items.size,
                if (strings.isPersian()) "\u0631\u0636\u0627\u06cc\u062a\u200c\u0646\u0627\u0645\u0647" else "Consent forms",
                app.collections.B_2.F(),
            )
            // Each card gets weight 1, so the cards share the row's width equally after the 8 dp
            // gaps.
            for ((count, label, icon) in listOf(firstCard, approvedCard, consentCard)) {
                ChequeComposables.drawSectionHeaderText(
                    Modifier.weight(1.0f),
                    content = LessonDayContent(colors, icon, count, label),
                )
            }
        }
    }
}

/*
 * Draws an invoice card's body directly into the caller's column, in order: a header row with the
 * title and status badge, an optional student name, a balance summary, a paid-over-charged line
 * and an optional pending-cheques badge. The status label and every number go through [strings],
 * so wording and digits follow the active locale. [tint] colors only the status badge.
 */
package app.ui2

import ltd.adamcodes.zclass.data.FeeInvoice
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import app.ui.TintedBadgeText
import app.ui.showBalanceSummary
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Invoice card body: title with status badge, the student's name unless
 * [hideStudent] is set, the paid/charged summary and pending cheques.
 */
internal class PaymentCardContent(
    private val hideStudent: Boolean,
    private val payment: FeeInvoice,
    private val strings: LocaleStrings,
    private val tint: Color,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all the width the badge leaves, which keeps the badge
            // pinned to the right edge.
            Text(
                payment.title,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            TintedBadgeText(strings.healthLabel(payment.status), tint)
        }
        // The name is left out when hideStudent is set or the name is null or blank.
        if (!hideStudent && !payment.studentName.isNullOrBlank()) {
            Text(payment.studentName, color = AppColorPalette.muted, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(8.dp))
        showBalanceSummary(payment.paid, payment.charged)
        Spacer(Modifier.height(6.dp))
        // For example, paid 300 and charged 1000 render as "300 / 1000", with each number
        // formatted by the locale.
        Text(
            strings.formatNumber(payment.paid) + " / " + strings.formatNumber(payment.charged),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
        // A zero or negative count shows no badge. The label is Persian when isPersian() is true
        // and English otherwise, followed by the formatted count.
        if (payment.pending_cheques > 0) {
            TintedBadgeText((if (strings.isPersian()) "چک در انتظار" else "Pending cheques") + " " + strings.formatNumber(payment.pending_cheques), AppColorPalette.warning)
        }
    }
}

package app.errors

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.FeeCheque

/**
 * A cheque of the fee desk: number, amount, due day, status and student. While it is pending, the desk ([feeDesk]) may
 * mark it deposited ([onDeposited]) or bounced ([onBounced]), as the fee screen's cheque rows do (ActionComposable restarts it).
 */
@Composable
fun showChequeCard(cheque: FeeCheque, strings: LocaleStrings, feeDesk: Boolean, onDeposited: () -> Unit, onBounced: () -> Unit) {
    val fa = strings.isPersian
    Column {
        Text((if (fa) "چک " else "Cheque ") + cheque.cheque_number + " · " + strings.formatNumber(cheque.amount) + " · " + cheque.due_on + " · " +
            cheque.status + (if (cheque.studentName.isNotBlank()) " · " + cheque.studentName else ""))
        if (feeDesk && cheque.status == "pending" && !cheque.isRemoved) Row {
            TextButton(onClick = onDeposited) { Text(if (fa) "وصول شد" else "Deposited") }
            TextButton(onClick = onBounced) { Text(if (fa) "برگشت خورد" else "Bounced") }
        }
    }
}

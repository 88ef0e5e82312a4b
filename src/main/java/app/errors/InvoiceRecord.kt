/*
 * Renders one fee invoice read-only, from the invoice object alone. Every button only calls back
 * to the caller, which owns editing, payment, deletion, file opening and dismissal.
 */
package app.errors

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import app.ui2.PaymentCardContent
import ltd.adamcodes.zclass.data.FeeInvoice

/**
 * The invoice sheet's record (GradeSheetContent, restarted by ContentLambda): the invoice card, with the student's
 * name when [showStudent]; its payments and cheques when [showHistory], each evidence key opening its file; the
 * manager's edit, payment and delete actions when [canEdit]; and a close button.
 */
@Composable
fun showRecord(
    invoice: FeeInvoice,
    strings: LocaleStrings,
    showStudent: Boolean,
    showHistory: Boolean,
    canEdit: Boolean,
    onEdit: () -> Unit,
    onPay: () -> Unit,
    onDelete: () -> Unit,
    onOpenReceipt: (String) -> Unit,
    onOpenCheque: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val fa = strings.isPersian
    Column {
        // Invoked directly in this Column's scope; the first argument is the inverse of
        // showStudent.
        PaymentCardContent(!showStudent, invoice, strings, AppColorPalette.primary).invoke(this)
        if (showHistory) {
            // Removed payments are skipped, as are removed cheques below, so an invoice whose
            // entries are all removed shows no history rows.
            for (payment in invoice.payments.filterNot { it.isRemoved }) {
                Text((if (fa) "پرداخت " else "Payment ") + strings.formatNumber(payment.amount) + " · " + payment.paid_on)
                // The receipt button appears only when the payment has an evidence key, and that
                // key is what the caller gets.
                payment.evidence_key?.let { key -> TextButton(onClick = { onOpenReceipt(key) }) { Text(if (fa) "رسید" else "Receipt") } }
            }
            for (cheque in invoice.cheques.filterNot { it.isRemoved }) {
                Text((if (fa) "چک " else "Cheque ") + cheque.cheque_number + " · " + strings.formatNumber(cheque.amount) + " · " + cheque.due_on)
                cheque.evidence_key?.let { key -> TextButton(onClick = { onOpenCheque(key) }) { Text(if (fa) "عکس چک" else "Cheque photo") } }
            }
        }
        Row {
            if (canEdit) {
                TextButton(onClick = onEdit) { Text(if (fa) "ویرایش" else "Edit") }
                // Shown only for a positive balance: a balance of 0 leaves Edit and Delete alone
                // in the row.
                if (invoice.balance > 0) TextButton(onClick = onPay) { Text(if (fa) "ثبت پرداخت" else "Record payment") }
                TextButton(onClick = onDelete) { Text(if (fa) "حذف" else "Delete") }
            }
            // Shown whether or not canEdit is set, so a read-only viewer can always close the
            // sheet.
            TextButton(onClick = onDismiss) { Text(if (fa) "بستن" else "Close") }
        }
    }
}

/*
 * Builds the body of a sheet for one fee invoice: a padded, keyboard-aware column that passes the
 * invoice and its display flags to showRecord, along with callbacks. Every callback writes only
 * into MutableState objects owned by the caller, so this code opens no dialog itself. Each action
 * callback first stores its target, either the invoice or an attachment URL, and only then sets
 * the matching visibility flag. This means anything that reacts to the flag already finds its data
 * in place.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.errors.showRecord
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.FeeInvoice

fun GradeSheetContent(
    invoice: FeeInvoice,
    language: LocaleStrings,
    showScore: Boolean,
    showFeedback: Boolean,
    canEdit: Boolean,
    invoiceToEdit: MutableState<FeeInvoice?>,
    showEditDialog: MutableState<Boolean>,
    invoiceToPay: MutableState<FeeInvoice?>,
    showPaymentDialog: MutableState<Boolean>,
    invoiceToDelete: MutableState<FeeInvoice?>,
    showDeleteDialog: MutableState<Boolean>,
    attachmentUrl: MutableState<String?>,
    attachmentIsCheque: MutableState<Boolean>,
    attachmentError: MutableState<String?>,
    showAttachment: MutableState<Boolean>,
    sheetVisible: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .padding(horizontal = 20.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keyed on invoice so the lambda is rebuilt when a different invoice is shown; otherwise
        // it would keep writing the first invoice it captured into invoiceToEdit.
        val onEdit = remember(invoice) {
            {
                invoiceToEdit.value = invoice
                showEditDialog.value = true
            }
        }
        // Same pattern as onEdit: store the invoice, then raise the payment flag.
        val onPay = remember(invoice) {
            {
                invoiceToPay.value = invoice
                showPaymentDialog.value = true
            }
        }
        // Stores the invoice to delete before raising the delete flag.
        val onDelete = remember(invoice) {
            {
                invoiceToDelete.value = invoice
                showDeleteDialog.value = true
            }
        }
        // Not keyed, because the URL arrives as an argument instead of being captured, so one
        // lambda serves every receipt.
        val onOpenReceipt = remember {
            { url: String ->
                attachmentUrl.value = url
                attachmentIsCheque.value = false
                // Clears any error left from an earlier attachment, so a new view does not open
                // showing a stale message.
                attachmentError.value = null
                showAttachment.value = true
            }
        }
        // Identical to onOpenReceipt except that attachmentIsCheque is set to true.
        val onOpenCheque = remember {
            { url: String ->
                attachmentUrl.value = url
                attachmentIsCheque.value = true
                attachmentError.value = null
                showAttachment.value = true
            }
        }
        // Dismissing only hides the sheet and leaves every stored invoice and attachment value as
        // it is.
        val onDismiss = remember { { sheetVisible.value = false } }
        showRecord(
            invoice,
            language,
            showScore,
            showFeedback,
            canEdit,
            onEdit,
            onPay,
            onDelete,
            onOpenReceipt,
            onOpenCheque,
            onDismiss,
        )
    }
}

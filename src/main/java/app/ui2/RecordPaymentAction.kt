/*
 * Checks an entered payment against an invoice's remaining balance and, when it is valid, launches
 * RecordPaymentCoroutine in appScope with the invoice id, the parsed amount and the shared UI
 * states. Invalid input only sets errorState to a Persian or English message, chosen by
 * languageSettings, and starts no coroutine.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.collections.ScreenUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.FeeInvoice

class RecordPaymentAction(
    private val languageSettings: LocaleStrings,
    private val appScope: CoroutineScope,
    private val invoiceState: MutableState<FeeInvoice?>,
    private val amountInput: MutableState<String>,
    private val errorState: MutableState<String>,
    private val navigator: MainViewModel,
    private val paidState: MutableState<Any?>,
    private val processingState: MutableState<Boolean>,
    private val statusState: MutableState<Any?>,
    private val receiptState: MutableState<Any?>,
    private val receiptRef: MutableState<Any?>,
    private val invoiceRef: String,
    private val sendReceipt: Boolean,
    private val notifyOwner: Boolean,
    private val dueDateState: MutableState<Any?>,
    private val historyState: MutableState<Any?>,
    private val balanceState: MutableState<Any?>,
    private val lastPaymentState: MutableState<Any?>,
    private val refreshState: MutableState<Any?>
) : () -> Unit {
    override operator fun invoke() {
        // The non-null assertion throws if no invoice is set when the action runs, so callers must
        // set invoiceState first.
        val invoiceId = invoiceState.value!!.id
        // A null or negative balance becomes 0 and is then treated as settled; for example, a
        // balance of -500 gives remaining 0.
        val remaining = maxOf(0L, invoiceState.value?.balance ?: 0L)
        val amount = ScreenUtils.parseLongDigits(amountInput.value)
        // For example, remaining 1000 with amount 1500 fails only the last check and gets the
        // over-balance message, while an amount equal to the remaining balance passes.
        if (remaining <= 0L || amount <= 0L || amount > remaining) {
            // The settled message takes precedence over the zero-amount and over-balance ones.
            errorState.value = if (remaining <= 0L) {
                if (languageSettings.isPersian()) "این فاکتور تسویه شده است." else "This invoice is already settled."
            } else if (amount <= 0L) {
                if (languageSettings.isPersian()) "مبلغ باید بیشتر از صفر باشد." else "The amount must be greater than zero."
            } else {
                if (languageSettings.isPersian()) "مبلغ نمی\u200cتواند از مانده بیشتر باشد." else "Cannot record more than the remaining balance."
            }
        } else {
            // The coroutine gets the same state objects, so the updates it makes show in the UI;
            // its last argument is passed as null.
            appScope.launch(
                block = RecordPaymentCoroutine(
                    navigator,
                    invoiceId,
                    amount,
                    paidState,
                    processingState,
                    statusState,
                    receiptState,
                    amountInput,
                    invoiceState,
                    appScope,
                    receiptRef,
                    invoiceRef,
                    sendReceipt,
                    notifyOwner,
                    dueDateState,
                    historyState,
                    balanceState,
                    lastPaymentState,
                    refreshState,
                    errorState,
                    null
                )
            )
        }
    }
}

package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.FeeInvoice
import kotlin.coroutines.Continuation

/**
 * The payment that RecordPaymentAction launches on the open invoice, in its argument order. It is recorded through
 * FeePaymentSubmitter (the paid-on date, method and note read from their states); the invoice shown becomes the one
 * the server returns, the amount field is cleared, and [messageState] tells the result. The sheet's other states,
 * its scope, references and two flags are handed on by the action and read by nothing here.
 */
class RecordPaymentCoroutine(
    private val viewModel: MainViewModel,
    private val invoiceId: String,
    private val amount: Long,
    private val paidOnState: MutableState<Any?>,
    private val processingState: MutableState<Boolean>,
    private val methodState: MutableState<Any?>,
    private val noteState: MutableState<Any?>,
    private val amountInput: MutableState<String>,
    private val invoiceState: MutableState<FeeInvoice?>,
    appScope: CoroutineScope,
    receiptRef: MutableState<Any?>,
    invoiceRef: String,
    sendReceipt: Boolean,
    notifyOwner: Boolean,
    dueDateState: MutableState<Any?>,
    historyState: MutableState<Any?>,
    balanceState: MutableState<Any?>,
    lastPaymentState: MutableState<Any?>,
    refreshState: MutableState<Any?>,
    private val messageState: MutableState<String>,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        processingState.value = true
        runCatching {
            withContext(Dispatchers.IO, FeePaymentSubmitter(viewModel, invoiceId, amount, paidOnState, methodState, noteState, null) as suspend CoroutineScope.() -> FeeInvoice)
        }.onSuccess {
            invoiceState.value = it
            amountInput.value = ""
            messageState.value = if (viewModel.strings.value.isPersian) "\u067e\u0631\u062f\u0627\u062e\u062a \u062b\u0628\u062a \u0634\u062f." else "Payment recorded."
        }.onFailure { messageState.value = viewModel.describeError(it) }
        processingState.value = false
    }
}

/*
 * Loads fee data through FeeLoader on the IO dispatcher and writes its fields into the given UI
 * states, while flagState marks the load as in progress. A non-cancellation error puts its message
 * into errorState instead, and a cancellation is rethrown after the flag is lowered.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers

suspend fun CoroutineScope.settleInvoice(
    flagState: MutableState<Boolean>,
    navigator: MainViewModel,
    invoiceRef: String,
    receiptRef: String,
    sendReceipt: Boolean,
    notifyOwner: Boolean,
    invoiceState: MutableState<Any?>,
    paidState: MutableState<Any?>,
    balanceState: MutableState<Any?>,
    refreshState: MutableState<Any?>,
    receiptState: MutableState<Any?>,
    errorState: MutableState<String?>
) {
    // Raised before the work and lowered after the catch, or before a cancellation is rethrown, so
    // it is cleared on success and on any thrown error.
    flagState.value = true
    try {
        val block = { FeeLoader(navigator, invoiceRef, receiptRef, sendReceipt, notifyOwner) }
        // FeeLoader runs on the IO dispatcher, and the state assignments after it run back in the
        // caller's context.
        val result = withContext(Dispatchers.IO) { block() }
        // Result fields go to states with different names; for example, feeInvoices goes to
        // paidState and feeCheques to balanceState.
        invoiceState.value = result.feeSummary
        paidState.value = result.feeInvoices
        balanceState.value = result.feeCheques
        refreshState.value = result.feePlans
        receiptState.value = result.feeStudents
    } catch (error: Throwable) {
        // Cancellation has to propagate so the coroutine really stops, and catching it here as an
        // ordinary error would let it finish as if it had completed.
        if (error is CancellationException) {
            flagState.value = false
            throw error
        }
        errorState.value = error.message
    }
    flagState.value = false
}

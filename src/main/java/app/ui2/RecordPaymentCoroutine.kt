package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.FeeInvoice
import kotlin.coroutines.Continuation

/**
 * The payment that RecordPaymentAction launches on the open invoice, in its argument order. It is recorded through
 * FeePaymentSubmitter (the paid-on date, method and note read from their states); the invoice shown becomes the one
 * the server returns, the amount field is cleared and [messageState] tells the result. Then the desk reloads through
 * settleInvoice with what the action hands on after its scope: the desk's flag, school, two flags and five lists (a
 * failed reload's message replaces the result's).
 */
@Suppress("UNCHECKED_CAST")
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
    private val loadingState: MutableState<Any?>,
    private val schoolId: String,
    private val includeClosed: Boolean,
    private val includePlans: Boolean,
    private val summaryState: MutableState<Any?>,
    private val invoicesState: MutableState<Any?>,
    private val chequesState: MutableState<Any?>,
    private val plansState: MutableState<Any?>,
    private val studentsState: MutableState<Any?>,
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
            val loadError = mutableStateOf<String?>(null)
            scope.settleInvoice(loadingState as MutableState<Boolean>, viewModel, schoolId, "", includeClosed, includePlans,
                summaryState, invoicesState, chequesState, plansState, studentsState, loadError)
            loadError.value?.let { message -> messageState.value = message }
        }.onFailure { messageState.value = viewModel.describeError(it) }
        processingState.value = false
    }
}

package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.FeeInvoice
import kotlin.coroutines.Continuation

/**
 * The fee record's removal that RecordDeleteAction launches once a reason is written, in its argument order. The
 * payment or cheque of the open invoice is deleted through DeleteFeeRecordCoroutine (which sends no reason), the
 * confirmation closes, the reason clears and the open invoice is fetched again; then the desk reloads through
 * settleInvoice (its flag, school, the two flags and its five lists). A failure lands in [errorState].
 */
class RecordDeleteTask(
    private val type: String,
    private val viewModel: MainViewModel,
    private val recordId: String,
    reason: String,
    private val confirmState: MutableState<Boolean>,
    private val reasonState: MutableState<String>,
    private val invoiceState: MutableState<FeeInvoice?>,
    scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val schoolId: String,
    private val includeClosed: Boolean,
    private val includePlans: Boolean,
    private val summaryState: MutableState<Any?>,
    private val invoicesState: MutableState<Any?>,
    private val chequesState: MutableState<Any?>,
    private val plansState: MutableState<Any?>,
    private val studentsState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val invoiceId = invoiceState.value?.id ?: return
        runCatching {
            withContext(Dispatchers.IO) {
                DeleteFeeRecordCoroutine(viewModel, type, invoiceId, recordId).invoke(this)
                viewModel.apiClient.feeInvoice(invoiceId)
            }
        }.onSuccess {
            confirmState.value = false
            reasonState.value = ""
            invoiceState.value = it
            scope.settleInvoice(loadingState, viewModel, schoolId, "", includeClosed, includePlans, summaryState, invoicesState, chequesState, plansState, studentsState, errorState)
        }.onFailure { errorState.value = viewModel.describeError(it) }
    }
}

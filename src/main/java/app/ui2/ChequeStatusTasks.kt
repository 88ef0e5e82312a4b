package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.FeeCheque
import kotlin.coroutines.Continuation

/**
 * A cheque's status change that LaunchAction3 launches, in its argument order: the cheque is marked deposited
 * (DepositChequeCoroutine) or bounced (MarkChequeBouncedCoroutine), then the desk reloads through settleInvoice with
 * what the action hands on (its flag, school, two flags and five lists). A failure other than cancellation lands in [errorState].
 */
@Suppress("UNCHECKED_CAST")
open class ChequeStatusTask(
    private val deposited: Boolean,
    private val viewModel: MainViewModel,
    private val cheque: FeeCheque,
    private val loadingState: MutableState<Boolean>,
    private val schoolId: String,
    private val includeClosed: Boolean,
    private val includePlans: Boolean,
    private val lists: List<MutableState<Any?>>,
    private val errorState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val change = if (deposited) DepositChequeCoroutine(viewModel, cheque, null) else MarkChequeBouncedCoroutine(viewModel, cheque, null)
        runCatching { withContext(Dispatchers.IO, change as suspend CoroutineScope.() -> Any?) }
            .onSuccess { scope.settleInvoice(loadingState, viewModel, schoolId, "", includeClosed, includePlans, lists[0], lists[1], lists[2], lists[3], lists[4], errorState) }
            .onFailure { if (it is CancellationException) throw it; errorState.value = viewModel.describeError(it) }
    }
}

/** LaunchAction3's kind 0: the cheque is deposited. */
class ActivationRequiredEvent(
    viewModel: MainViewModel, cheque: FeeCheque, scope: CoroutineScope, loadingState: MutableState<Boolean>, schoolId: String, includeClosed: Boolean,
    includePlans: Boolean, summary: MutableState<Any?>, invoices: MutableState<Any?>, cheques: MutableState<Any?>, plans: MutableState<Any?>,
    students: MutableState<Any?>, errorState: MutableState<String?>, completion: Continuation<Unit>?,
) : ChequeStatusTask(true, viewModel, cheque, loadingState, schoolId, includeClosed, includePlans, listOf(summary, invoices, cheques, plans, students), errorState)

/** LaunchAction3's other kinds: the cheque bounced. */
class TenantReadOnlyEvent(
    viewModel: MainViewModel, cheque: FeeCheque, scope: CoroutineScope, loadingState: MutableState<Boolean>, schoolId: String, includeClosed: Boolean,
    includePlans: Boolean, summary: MutableState<Any?>, invoices: MutableState<Any?>, cheques: MutableState<Any?>, plans: MutableState<Any?>,
    students: MutableState<Any?>, errorState: MutableState<String?>, completion: Continuation<Unit>?,
) : ChequeStatusTask(false, viewModel, cheque, loadingState, schoolId, includeClosed, includePlans, listOf(summary, invoices, cheques, plans, students), errorState)

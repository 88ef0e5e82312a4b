package app.errors

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import app.ui2.settleInvoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fee desk's members of the R8-merged `ChequeComposables` that SaveFormCoroutine (the desk's first load) and
 * SubmitAction (its reload after a write) call, with the same arguments: both launch [settleInvoice] in [scope] for the
 * school and the two flags, into the desk's flag, five lists and message.
 */
object ChequeComposables {
    @JvmStatic
    fun saveForm(
        viewModel: MainViewModel, scope: CoroutineScope, loadingState: MutableState<Boolean>, schoolId: String,
        includeClosed: Boolean, includePlans: Boolean, summaryState: MutableState<Any?>, invoicesState: MutableState<Any?>,
        chequesState: MutableState<Any?>, plansState: MutableState<Any?>, studentsState: MutableState<Any?>, errorState: MutableState<String?>,
    ) {
        scope.launch {
            settleInvoice(loadingState, viewModel, schoolId, "", includeClosed, includePlans, summaryState, invoicesState, chequesState, plansState, studentsState, errorState)
        }
    }

    @JvmStatic
    fun submit(
        viewModel: MainViewModel, scope: CoroutineScope, loadingState: MutableState<Boolean>, schoolId: String,
        includeClosed: Boolean, includePlans: Boolean, summaryState: MutableState<Any?>, invoicesState: MutableState<Any?>,
        chequesState: MutableState<Any?>, plansState: MutableState<Any?>, studentsState: MutableState<Any?>, errorState: MutableState<String?>,
    ) = saveForm(viewModel, scope, loadingState, schoolId, includeClosed, includePlans, summaryState, invoicesState, chequesState, plansState, studentsState, errorState)
}

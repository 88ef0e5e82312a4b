package app.ui2

import androidx.compose.runtime.MutableState
import app.collections.ScreenUtils
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.FeeInvoice
import java.time.LocalDate

/** Records a bank payment of the entered amount on [invoice], paid on the entered day (today when blank). */
class SaveBankItemJob(
    private val viewModel: MainViewModel,
    private val invoice: FeeInvoice,
    private val amount: MutableState<Any?>,
    private val paidOn: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val day = (paidOn.value as String?).orEmpty().ifBlank { LocalDate.now().toString() }
        runCatching { viewModel.runOnIo { viewModel.apiClient.addFeePayment(invoice.id, ScreenUtils.parseLongDigits(amount.value as String), day, "bank", null) } }
            .onFailure { viewModel.showMessage(viewModel.describeError(it)) }
    }
}

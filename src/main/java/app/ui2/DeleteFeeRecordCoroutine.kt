/*
 * Chooses between two delete calls on the view model's apiClient, passing the fee id first and the
 * item id second.
 */
package app.ui2

import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

/** Deletes a fee payment or a fee cheque, depending on the record type. */
class DeleteFeeRecordCoroutine(
    val viewModel: MainViewModel,
    val paymentType: String,
    val feeId: String,
    val itemId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the exact string "payment" selects payment deletion; any other value deletes a
        // cheque.
        val isPayment: Boolean = paymentType == "payment"
        val item: String = itemId
        val fee: String = feeId
        val model: MainViewModel = viewModel
        if (isPayment) {
            model.apiClient.deleteFeePayment(fee, item)
        } else {
            model.apiClient.deleteFeeCheque(fee, item)
        }
    }
}

package app.ui2

import androidx.compose.runtime.MutableState
import app.collections.ScreenUtils
import app.localization.LocaleStrings
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.FeeInvoice
import kotlin.math.max

/**
 * Cheque action: reads the selected invoice id, caps the entered amount at the invoice's uncovered
 * balance, and either shows a validation message or records the cheque inside a coroutine.
 * Messages follow the active language.
 */
class ChequeCoverAction(
    val settings: LocaleStrings,
    val scope: CoroutineScope,
    val chequeState: MutableState<FeeInvoice?>,
    val amountState: MutableState<String>,
    val messageState: MutableState<String>,
    val repository: MainViewModel,
    val dueState: MutableState<String>,
    val balanceState: MutableState<String>,
    val termState: MutableState<String>,
    val weekState: MutableState<String>,
    val classState: MutableState<String?>,
    val paidState: MutableState<String>,
    val remainingState: MutableState<String>,
    val accountId: String,
    val isEditable: Boolean,
    val isConfirmed: Boolean,
    val noteState: MutableState<String>,
    val ownerState: MutableState<String>,
    val statusState: MutableState<String>,
    val dateState: MutableState<String>,
    val totalState: MutableState<String>
) : () -> Unit {

    /**
     * Computes remaining cheque headroom from the invoice state and either reports an invalid amount
     * or launches the cheque recording.
     */
    override fun invoke() {
        val selectedInvoice: FeeInvoice? = chequeState.value
        // Throws NullPointerException when no invoice is selected, before anything is validated.
        val invoiceId = selectedInvoice!!.id

        // Cheque amount is bounded by the currently visible uncovered balance.
        val uncoveredAmount: FeeInvoice? = chequeState.value
        // A missing or negative uncovered balance counts as 0, which always blocks the cheque.
        val maximumCover = max(0L, uncoveredAmount?.uncovered ?: 0L)

        val enteredAmount = ScreenUtils.parseLongDigits(amountState.value)
        val message = messageState

        // Example: with 1000 uncovered, 1200 is rejected and exactly 1000 is accepted. Zero
        // entered is rejected as well.
        if (maximumCover <= 0L || enteredAmount <= 0L || enteredAmount > maximumCover) {
            val settings = this.settings
            val text: String
            // A zero balance takes precedence over the too-large message.
            if (maximumCover <= 0L) {
                text = if (settings.isPersian) {
                    "\u0645\u0627\u0646\u062f\u0647\u200c\u0627\u06cc \u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u0686\u06a9 \u0646\u06cc\u0633\u062a."
                } else {
                    "Nothing left to cover with a cheque."
                }
            } else if (enteredAmount <= 0L) {
                text = if (settings.isPersian) {
                    "\u0645\u0628\u0644\u063a \u0686\u06a9 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 \u0635\u0641\u0631 \u0628\u0627\u0634\u062f."
                } else {
                    "Cheque amount must be greater than zero."
                }
            } else {
                text = if (settings.isPersian) {
                    "\u0645\u0628\u0644\u063a \u0686\u06a9 \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0627\u0632 \u0645\u0627\u0646\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631 \u0628\u0627\u0634\u062f."
                } else {
                    "Cheque cannot exceed the remaining amount."
                }
            }
            // Only the message changes on this path; no coroutine is launched.
            message.value = text
            return
        }

        // invoiceId and enteredAmount are fixed before launch, but the state values below are read
        // when the coroutine runs.
        scope.launch {
            val dueInput = dueState
            val titleInput = noteState
            val remainingInput = remainingState

            // The message state itself is passed, not its current text.
            repository.recordFeeInvoiceCheque(
                accountId,
                invoiceId,
                enteredAmount,
                dueInput.value,
                amountState.value,
                termState.value,
                weekState.value,
                classState.value.orEmpty(),
                isEditable,
                isConfirmed,
                titleInput.value,
                ownerState.value,
                statusState.value,
                dateState.value,
                remainingInput.value,
                messageState
            )
        }
    }
}

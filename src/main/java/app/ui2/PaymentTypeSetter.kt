/*
 * Records a selected id into shared Compose state. The type is set to "payment" when kind is 0 and
 * "cheque" otherwise; the note is always cleared and the flag raised.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class PaymentTypeSetter(
    private val typeState: MutableState<String>,
    private val idState: MutableState<String?>,
    private val noteState: MutableState<String>,
    private val flagState: MutableState<Boolean>,
    private val kind: Int
) : Function1<String, Unit> {
    override fun invoke(id: String) {
        // Only the type string differs between branches, so any kind other than 0, such as 1 or
        // -1, counts as cheque.
        when (kind) {
            0 -> {
                typeState.value = "payment"
                idState.value = id
                noteState.value = ""
                flagState.value = true
            }
            else -> {
                typeState.value = "cheque"
                idState.value = id
                noteState.value = ""
                flagState.value = true
            }
        }
    }
}

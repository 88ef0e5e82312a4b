/*
 * Sends a fee discount through viewModel.apiClient.applyFeeDiscount. It reads the form's
 * MutableState values at call time and turns blank optional text into null. The fee code is sent
 * as is, even when blank, and feeAmount comes from the constructor.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import app.school.MainViewModel

class FeeDiscountAction(
    private val viewModel: MainViewModel,
    private val feeAmount: Long,
    private val discountTypeState: MutableState<String>,
    private val roleState: MutableState<String>,
    private val studentCodeState: MutableState<String>,
    private val gradeNameState: MutableState<String>,
    private val feeCodeState: MutableState<String>,
    private val noteState: MutableState<String>
) : suspend (CoroutineScope) -> Any? {

    // Student and grade targets are only sent when no discount type is given
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // For example, a blank discount type with role "grade" and grade name "7A" sends null,
        // null, "7A". A non-blank type sends the type itself with nulls for both targets. Any role
        // other than "student" or "grade" also sends nulls for both.
        return viewModel.apiClient.applyFeeDiscount(
            discountTypeState.value.takeIf { it.isNotBlank() },
            if (discountTypeState.value.isBlank() && roleState.value == "student") {
                studentCodeState.value.takeIf { it.isNotBlank() }
            } else {
                null
            },
            if (discountTypeState.value.isBlank() && roleState.value == "grade") {
                gradeNameState.value.takeIf { it.isNotBlank() }
            } else {
                null
            },
            feeCodeState.value,
            feeAmount,
            noteState.value.takeIf { it.isNotBlank() }
        )
    }
}

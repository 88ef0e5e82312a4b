/*
 * Fetches billing status through the presenter's API client on the IO dispatcher and stores it in
 * userState only on success, so a failure leaves the previous value in place.
 */
package app.absence

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.BillingStatus
import app.school.MainViewModel as AppPresenter

class LoadUserFlow(
    private val presenter: AppPresenter,
    private val userState: MutableState<BillingStatus?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Errors, cancellation included, are swallowed.
        runCatching {
            withContext(Dispatchers.IO) { presenter.apiClient.billingStatus() }
        }.onSuccess { userState.value = it }
    }
}

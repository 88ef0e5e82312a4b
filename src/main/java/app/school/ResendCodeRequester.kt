/*
 * Asks for a phone code to be sent and stores in scrollPosition the epoch-millisecond moment at
 * which the resend wait ends.
 */
package app.school

import ltd.adamcodes.zclass.data.ApiException

class ResendCodeRequester(
    private val viewModel: MainViewModel,
    private val phone: String
) {
    suspend fun run() {
        runCatching {
                val response = viewModel.sendPhoneCode(phone)
                // Waits below one second are raised to one, so a reply of 0 stores the current
                // time plus 1000 ms.
                val waitSeconds = if (response.resend_after_seconds < 1) 1L else response.resend_after_seconds
                viewModel.scrollPosition.value = (waitSeconds * 1000L) + System.currentTimeMillis()
                viewModel.showMessage("ok-phone-sent")
            }
            .onFailure { throwable ->
                val retryAfter = (throwable as? ApiException)?.retryAfterSeconds
                // A failure without a positive retry delay leaves the stored time unchanged.
                if (retryAfter != null && retryAfter > 0) {
                    viewModel.scrollPosition.value = (retryAfter * 1000L) + System.currentTimeMillis()
                }
                viewModel.showMessage(viewModel.describeError(throwable))
            }
    }
}

/*
 * Registers the device token as an android device, discarding both the result and any error.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class DeviceRegistrationJob(
    private val viewModel: MainViewModel,
    private val token: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        runCatching { viewModel.runOnIo(ApiCallTask(viewModel, token, 11)) }
    }
}

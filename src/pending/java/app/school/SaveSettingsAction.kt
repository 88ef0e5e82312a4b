/*
 * Suspending action that sends school settings through SaveSettingsCall on the IO path, then
 * refreshes the forms, shows "ok" and runs onDone, in that order.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class SaveSettingsAction(
    private val viewModel: MainViewModel,
    private val onDone: () -> Unit,
    private val contact: String,
    private val address: String,
    private val items: List<String>,
    private val logo: String,
    private val cover: String,
    private val schedule: String,
    private val scheduleUrl: String,
    private val layout: String,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onDone runs only after the call and the refresh succeed; a failure at any step stops the
        // rest and shows the described error instead.
        runCatching {
            viewModel.runOnIo(
                SaveSettingsCall(viewModel, contact, address, items, logo, cover, schedule, scheduleUrl, layout, enabled)
            )
            viewModel.refreshForms()
            viewModel.showMessage("ok")
            onDone()
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}

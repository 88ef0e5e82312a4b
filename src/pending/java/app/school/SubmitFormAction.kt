/*
 * Suspending action that submits a form through SubmitFormCall on the IO path, then refreshes the
 * forms, shows "ok" and calls onDone.
 */
package app.school

import kotlinx.coroutines.CoroutineScope

class SubmitFormAction(
    private val viewModel: MainViewModel,
    private val onDone: () -> Unit,
    private val question: String,
    private val tags: List<String>,
    private val tag: String,
    private val response: String,
    private val price: String,
    private val file: String,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The call is awaited, so refreshForms starts only after the submission has returned;
            // an exception skips every later step.
            viewModel.runOnIo(SubmitFormCall(viewModel, question, tags, tag, response, price, file, enabled))
            viewModel.refreshForms()
            viewModel.showMessage("ok")
            onDone()
        }.onFailure { error ->
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}

/*
 * Requests the phone hint for the given credentials and passes it to onPhoneHint. On failure, the
 * described error is shown as a message and also passed to onError.
 */
package app.school

class PhoneHintFetcher(
    private val viewModel: MainViewModel,
    private val username: String,
    private val password: String,
    private val onPhoneHint: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend fun run() {
        runCatching { viewModel.fetchPhoneHint(username, password) }
            .onSuccess { challenge ->
                onPhoneHint(challenge.phone_hint)
            }
            .onFailure { throwable ->
                val message = viewModel.describeError(throwable)
            viewModel.showMessage(message)
            onError(message)
        }
    }
}

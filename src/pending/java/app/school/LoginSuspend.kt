/*
 * Logs in, then loads the thread for the email and the gallery; a failure at any step is shown and
 * passed to onError.
 */
package app.school

suspend fun login(viewModel: MainViewModel, email: String, password: String, rememberMe: Boolean, serverUrl: String, onError: (String) -> Unit) {
    runCatching {
        viewModel.runOnIo { viewModel.apiClient.login(email, password, rememberMe, serverUrl) }
        // Skipped if login throws.
        viewModel.loadThread(email)
        viewModel.loadGallery()
    }.onFailure{
        val message = viewModel.describeError(it)
        viewModel.showMessage(message)
        onError.invoke(message)
    }
}

/*
 * Sends a LoginRequest through runOnIo as a coroutine block. On success it may show one-time
 * credentials, then reloads principals and calls the progress callback. Any failure becomes a
 * described error message. AI is switched off at the end whatever the outcome.
 */
package app.school

import app.ui.form.ProgressCallback
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.CreatePrincipalResponse

class LoginFlow(
    private val viewModel: MainViewModel,
    private val username: String?,
    private val password: String,
    private val token: String,
    private val host: String,
    private val region: String,
    private val deviceId: String?,
    private val courses: List<*>,
    private val grades: List<*>,
    private val tags: List<*>,
    private val onDone: ProgressCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val value = LoginRequest(username, viewModel, password, token, host, region, deviceId, courses, grades, tags)
            // A null response is allowed and only skips the credentials dialog. A non-null value
            // of another type fails the cast and goes to onFailure.
            viewModel.runOnIo(value) as CreatePrincipalResponse?
        }.onSuccess { created ->
            if (created != null) {
                viewModel.setActiveDialog(
                    OneTimeCredentials(
                        created.principal.displayName,
                        created.principal.username,
                        created.password,
                    )
                )
            }
            viewModel.loadPrincipals()
            onDone.invoke()
        }.onFailure {
            viewModel.showMessage(viewModel.describeError(it))
        }
        // This call sits outside runCatching, so it runs after success and failure alike.
        viewModel.setAiEnabled(false)
    }
}

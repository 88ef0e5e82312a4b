/*
 * Sends the profile fields through the API on the IO helper, stores the returned School on the
 * view model and posts a success message. Any error becomes a message instead.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.School

/** Coroutine body that sends the profile fields and stores the returned result. */
class LoadProfileCoroutine(
    private val viewModel: MainViewModel,
    private val userId: String,
    private val displayName: String,
    private val email: String,
    private val school: String,
    private val grade: String,
    private val bio: String,
    private val avatarUrl: String?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The result is stored only if the call returns, so a failure leaves the previous
            // school value in place.
            val profile: School = viewModel.runOnIo {
                viewModel.apiClient.profile(userId, displayName, email, school, grade, bio, avatarUrl)
            }
            viewModel.school = profile
            viewModel.showMessage("ok-profile")
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}

/*
 * Fetches the profile through ApiCall, stores the merged user in the view model and the session
 * cache, and shows a success or error message.
 */
package app.school

class LoadProfile(
    private val viewModel: MainViewModel,
    private val userId: String,
    private val authToken: String,
) {
    suspend fun run() {
        runCatching {
            val value = ApiCall(viewModel, userId, authToken, 7)
            val updated = viewModel.runOnIo(value)
            // A result that is not a User makes this cast throw, which lands in onFailure and is
            // shown as an error message.
            val merged = (updated as ltd.adamcodes.zclass.data.User).withAccessFrom(viewModel.currentUser)
            viewModel.currentUser = merged
            viewModel.session.setCachedUser(merged)
            viewModel.showMessage("ok-profile")
        }.onFailure {
            viewModel.showMessage(viewModel.describeError(it))
        }
    }
}

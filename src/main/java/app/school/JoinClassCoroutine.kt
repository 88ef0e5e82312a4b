package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.OnlineClassSession

/** Coroutine body that joins a class's live session once the class is open to join. */
class JoinClassCoroutine(
    private val viewModel: MainViewModel,
    private val classId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // When the class is not known yet, the class list is reloaded; a failed reload counts as not open
        val selectedClass = viewModel.onlineClasses.items.filterIsInstance<OnlineClassSession>().firstOrNull { it.id == classId }
            ?: try {
                // With no current user, the class state is replaced by an empty list and the join
                // is refused.
                val user = viewModel.currentUser
                if (user == null) emptyList<OnlineClassSession>()
                else viewModel.runOnIo { viewModel.apiClient.getOnlineClasses(user) }
            } catch (error: Throwable) {
                null
            }?.let { classes ->
                viewModel.onlineClasses = FeedState(items = classes)
                classes.firstOrNull { it.id == classId }
            }
        // Both an unknown class and a closed one are refused.
        if (selectedClass?.can_join != true) {
            viewModel.showMessage("This class is not open to join yet.")
            return
        }
        val response: JoinResponse = try {
            viewModel.runOnIo { viewModel.apiClient.joinOnlineClass(classId) }
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
            // After a failed join the class list is refreshed.
            viewModel.loadOnlineClasses()
            return
        }
        // Any earlier message is cleared before the session response is published.
        viewModel.showMessage(null)
        viewModel.selectedOnlineClass = response
    }
}

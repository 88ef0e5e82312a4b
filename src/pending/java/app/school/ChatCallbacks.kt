package app.school

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.coroutines.KeyExtractor
import app.ui.ItemContent
import ltd.adamcodes.zclass.data.MessageThread

/**
 * One-argument callback shared by several screens; [variant] selects which
 * piece of view-model state the argument is written to.
 */
class ChatCallbacks(
    private val viewModel: MainViewModel,
    private val variant: Int
) : (Any?) -> Unit {
    /**
     * Each variant casts the argument to its own expected type, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        // Variants outside 0..9 fall to the else branch, which expects a LazyListScope.
        when (variant) {
            0 -> viewModel.messageThreads = value as FeedState<MessageThread>
            1 -> viewModel.scheduleEntries.value = value as FeedState
            2 -> viewModel.classAttendance.value = value as FeedState
            3 -> viewModel.studentSessions.value = value as FeedState
            4 -> viewModel.notificationState.value = value as FeedState
            5 -> {
                // The string is unused; the cast only enforces the argument type for this variant.
                value as String
                viewModel.handlePendingLink()
            }
            6 -> viewModel.studentsPage.value = value as FeedState
            7 -> viewModel.homeworkSubmissions = value as FeedState<Any>
            8 -> viewModel.feedState.value = value as FeedState
            9 -> viewModel.setScheduleDay(value as String)
            else -> {
                // Content of the dashboard LazyRow.
                val items = viewModel.getDashboardItems()
                (value as LazyListScope).items(items, key = KeyExtractor(17)) { item ->
                    ItemContent(item, viewModel)
                }
            }
        }
    }
}

/*
 * Routes one untyped argument to a MainViewModel member, chosen by the variant number fixed at
 * construction. Variants 0 to 4 and 6 to 8 cast the argument to a FeedState and assign it. Variant
 * 9 writes a String into scheduleDate, and variant 5 requires a String and then handles the
 * pending notification. Any other variant treats the argument as a LazyListScope and adds one item
 * per child user.
 */
package app.school

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.coroutines.KeyExtractor
import app.ui.ItemContent
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.User

/**
 * One-argument callback shared by several screens; [variant] selects which
 * piece of view-model state the argument is written to.
 */
class ChatCallbacks(
    private val viewModel: MainViewModel,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Nothing here catches the casts, so an argument of the wrong kind for the variant throws
        // out of invoke.
        when (variant) {
            0 -> viewModel.messageThreads = value as FeedState<MessageThread>
            1 -> viewModel.schedule = value as FeedState<Any>
            2 -> viewModel.attendance = value as FeedState<Any>
            3 -> viewModel.attendanceHistory = value as FeedState<Any>
            4 -> viewModel.submissions = value as FeedState<Any>
            5 -> {
                value as String
                viewModel.handlePendingNotification()
            }
            6 -> viewModel.studentsState = value as FeedState<User>
            7 -> viewModel.homeworkSubmissions = value as FeedState<Any>
            8 -> viewModel.announcements = value as FeedState<Announcement>
            9 -> viewModel.scheduleDate.value = value as String
            else -> {
                // Content of the dashboard LazyRow.
                val items = viewModel.children
                (value as LazyListScope).items(items, key = KeyExtractor(17) as (User) -> Any) { item ->
                    ItemContent(item, viewModel)
                }
            }
        }
    }
}

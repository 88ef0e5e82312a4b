/*
 * Fills a LazyListScope with a single block of items over the given list. The location code picks
 * which key callback, content-type mapper and item composable are paired. Each branch passes the
 * list size as the count, so the key and content objects must index that same list.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import chat.ChatListCallback
import app.classroom.LabelMapper
import app.ui.ItemContent
import lists.IndexedKeyCallback
import app.school.MainViewModel

/** Adds the items of a LazyColumn; [location] selects the key, content type and content used. */
class LazyListBuilder(
        private val items: List<Any?>,
        private val host: MainViewModel,
        private val location: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        // Any location other than 0 or 1 falls through to the third configuration, so unknown
        // values are not rejected.
        when (location) {
            0 -> {
                val classroomName = ListCallback(26)
                val userRecord = items
                lazy.items(
                        userRecord.size,
                        ChatListCallback(classroomName, 28, userRecord),
                        ClassItemContent(userRecord, 0),
                        composableLambdaInstance(-632812321, true, ItemContent(userRecord, host, 1))
                )
            }
            1 -> {
                val bucket = ListCallback(29)
                val userRecord = items
                lazy.items(
                        userRecord.size,
                        IndexedListMapper(1, userRecord, bucket),
                        ClassItemContent(userRecord, 3),
                        composableLambdaInstance(-632812321, true, ItemContent(userRecord, host, 2))
                )
            }
            else -> {
                val count = LabelMapper(7)
                val userRecord = items
                lazy.items(
                        userRecord.size,
                        IndexedKeyCallback(count, 0, userRecord),
                        ClassItemContent(userRecord, 26),
                        composableLambdaInstance(-632812321, true, ItemContent(userRecord, host, 5))
                )
            }
        }
    }
}

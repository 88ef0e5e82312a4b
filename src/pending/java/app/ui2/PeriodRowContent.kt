/*
 * Serves two roles chosen by kind. With kind 0 it fills a LazyListScope with one item per entry of
 * the dashboard feed. With any other kind it handles an UploadedFile by passing the current term,
 * subject and the file's key to normalizeFileUpload. The term and subject holders are also handed
 * to the item content built in kind 0.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.common.FieldSelector
import app.lists.IndexedContentType
import app.school.FeedState
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.UploadedFile

class PeriodRowContent(
    @JvmField val viewModel: MainViewModel,
    @JvmField val term: a0.W_2,
    @JvmField val subject: a0.W_2,
    @JvmField val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                // dashboardItems must hold a FeedState here. One read of the list supplies the
                // count, the keys, the content types and the item content.
                val list = (viewModel.dashboardItems.value as FeedState).items
                val keySelector = FieldSelector(28)
                val length = list.size
                val key = Q.t_2(keySelector, 8, list)
                val contentType = IndexedContentType(list, 10)
                val itemContent = PeriodItemContent(list, term, subject, 1)
                scope.items(length, key, contentType, i0.a_2(-632812321, itemContent, true))
            }
            1 -> {
                val file = arg as UploadedFile
                // The values are read when the file arrives, not when this object is built, and
                // both must be Strings.
                val termValue = term.value as String
                val subjectValue = subject.value as String
                val fileKey = file.key
                viewModel.normalizeFileUpload(termValue, subjectValue, fileKey)
            }
            else -> {
                val file = arg as UploadedFile
                val termValue = term.value as String
                val subjectValue = subject.value as String
                val fileKey = file.key
                viewModel.normalizeFileUpload(termValue, subjectValue, fileKey)
            }
        }
    }
}

/*
 * Supplies two composables built from a photo-label flag, localized strings and an untyped target.
 * buttonContent reads the target as an Announcement and shows an attachment label. listContent
 * reads the target as a MainViewModel and passes its announcement paging state and homework
 * callbacks into a refreshable list.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.drawRefreshableList
import ltd.adamcodes.zclass.data.Announcement

/**
 * Each composable casts target to a different type: Announcement in buttonContent and
 * MainViewModel in listContent.
 */
internal class HomeworkListContent(
    private val kind: Int,
    private val showPhotoLabel: Boolean,
    private val strings: LocaleStrings,
    private val target: Any
) {

    @Composable
    fun RowScope.buttonContent() {
        // Photo attachments get a localized "Photo" label, others the generic attachment label
        val label = if (showPhotoLabel) {
            if (strings.isPersian()) "\u0628\u0627 \u0639\u06a9\u0633" else "Photo"
        } else strings.attachLabel()
        // The text is the label, then ": ", then the attachment name, so a photo attachment named
        // a.jpg shows "Photo: a.jpg". A null name is replaced by the attach label.
        Text(CountLabels.concatThree(label,
            ": ", (target as Announcement).attachment_name ?: strings.attachLabel()
        ))
    }
    @Composable
    fun listContent(list: List<Any>) {
        val fn2 = remember { ListCallback(19) }
        val mainViewModel = this.target as MainViewModel
        // Load-more is offered only when the state reports more pages and at least one item is
        // shown.
        val show = mainViewModel.getAnnouncementsState().hasMore && list.isNotEmpty()
        val isLoading = mainViewModel.getAnnouncementsState().isLoading
        val isLoadingMore = mainViewModel.getAnnouncementsState().isLoadingMore
        // Keyed on mainViewModel, so the refresh and load-more callbacks are rebuilt only when the
        // view model changes.
        val onRefresh = remember(mainViewModel) { StateResetAction(mainViewModel, 29) }
        val onLoadMore = remember(mainViewModel) { mainViewModel ::loadMoreHomework }
        // Rebuilt whenever the flag, the strings, the view model or the list changes.
        val content = remember(showPhotoLabel, strings, mainViewModel, list) {
            PagedListContent(1, mainViewModel, strings, list, showPhotoLabel)
        }
        // This value is not remembered, so a new instance is made on every recomposition.
        val content2 = ContentLambda2(mainViewModel, strings, 7)
        drawRefreshableList(items = list, key = fn2,
            modifier = Modifier.padding(16.dp),
            hasMore = show,
            isLoading = isLoading,
            isLoadingMore = isLoadingMore,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            id = null,
            trailing = content,
            content = content2
        )
    }
}

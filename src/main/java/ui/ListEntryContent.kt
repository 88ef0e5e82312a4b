/*
 * Draws items[index] as a section header. Kind 10 reads the item as an Announcement, and every
 * other kind reads it as a SchoolClass.
 */
package ui

import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.ui.drawSectionHeader
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.SchoolClass

/** One row of a managers' home list: kind 10 an announcement, 11 a class; a row opens its screen. */
class ListEntryContent(val items: List<*>, val strings: LocaleStrings, val viewModel: MainViewModel, val kind: Int) {
    @Composable
    operator fun invoke(index: Int) {
        val item = items[index]
        if (kind == 10) {
            item as Announcement
            // The subtitle is at most the first 80 characters of content. An item that is not an
            // Announcement fails at the cast above.
            drawSectionHeader(item.title, item.content.take(80)) { viewModel.navigateIfAllowed(NavState.Announcements) }
        } else {
            item as SchoolClass
            // A null grade gives a null subtitle.
            drawSectionHeader(item.name, item.grade?.let { strings.gradeLabel(it) }) { viewModel.navigateIfAllowed(NavState.Classes) }
        }
    }
}

/*
 * Renders one lazy-list row from a shared item list, with switchId choosing the row type. When
 * switchId is 0, the item is cast to KbLesson and shown as a settings row with a material count
 * and a click that opens the lesson. Any other switchId casts the item to OnlineClassSession and
 * draws a section header marked live, with an action that navigates. The item type must match
 * switchId, or the cast throws ClassCastException.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.content.LessonContentLambda
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.drawSectionHeader
import app.ui.home.NavigateLambda
import ltd.adamcodes.zclass.data.KbLesson
import ltd.adamcodes.zclass.data.OnlineClassSession

class ItemRowContent(
    private val items: ArrayList<Any>,
    private val languageSettings: LocaleStrings,
    private val navigator: MainViewModel,
    private val switchId: Int
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        when (switchId) {
            0 -> {
                val lesson = items[index] as KbLesson
                val title = lesson.lesson_name
                val materialCount = lesson.material_count
                val suffix = if (languageSettings.isPersian()) " منبع" else " materials"
                val subtitle = MiscUtils.concatIntString(materialCount, suffix)
                // remember, keyed on navigator and lesson, reuses the click lambda across
                // recompositions until either key changes.
                val onClick = remember(navigator, lesson) { OpenLessonLambda(navigator, 5, lesson) }
                ActivityScreens.SettingsRow(title, subtitle, onClick, LessonContentLambda(2, lesson))
            }
            else -> {
                val session = items[index] as OnlineClassSession
                val title = session.title
                // A null class name shows as an empty subject.
                val subject = session.class_name ?: ""
                val status = if (languageSettings.isPersian()) "زنده" else "Live"
                val action = remember(navigator) { NavigateLambda(navigator, 1) }
                drawSectionHeader(title, subject, status, true, 0, action, null)
            }
        }
    }
}

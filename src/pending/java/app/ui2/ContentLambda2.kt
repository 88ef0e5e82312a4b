/*
 * Draws one small piece of composable UI, picked by the switchId fixed at construction, from a
 * view model and localized strings held for the object's whole life. Each call to invoke runs one
 * branch of the when: 0 through 20, with any other number drawing the child selector. Header and
 * sheet branches wrap a view-model action in remember, cast it to a plain function type and pass
 * it to a shared draw function as the click or dismiss handler. List branches take their items
 * from p1, build a content lambda for them in remember, and hand it to a lazy grid or column.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.render.DispatchLambda as ChildrenContent
import app.localization.LocaleStrings
import app.school.HomeworkSubmissionsAction
import app.school.MainViewModel
import app.school.StateResetAction
import app.screens.drawBottomSheet
import app.screens.drawFormSheet
import app.screens.drawHomeworkCard
import app.components.ActionButton as drawChildHeader
import app.ui.drawChildSelector
import app.ui.drawSectionHeader
import app.util.formatDateOrTime
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.home.PointsBalanceCard as drawPointsSummary
import app.ui2.PackListBuilder as ListContentLambda
import ltd.adamcodes.zclass.data.FamilyChildCards as ChildProfile
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.LeaderboardEntry
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.UserRole

/**
 * Bodies of several composable lambdas; [switchId] selects which one runs.
 */
class ContentLambda2(
    @JvmField val state: MainViewModel,
    @JvmField val strings: LocaleStrings,
    @JvmField val switchId: Int
) {

    /**
     * Swaps only the order of the first two parameters, so either order builds the same object.
     */
    constructor(strings: LocaleStrings, state: MainViewModel, switchId: Int) : this(state, strings, switchId)

    /**
     * The cast of p1 and of cached values to function types are unchecked. A wrong argument
     * type fails at the cast with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?) {
        // p1 is read only by branches 1, 2, 4, 7 and 10.
        when (this.switchId) {
            // Heading shows the title, then the profileDetails value truncated by toInt (12.7
            // becomes 12), then the points word. Below it, take(8) lists at most eight entries,
            // fewer if the list is shorter, and an empty list leaves just the heading. Ranks start
            // at 1, so index 0 prints as "1. name", and a null grade shows as an empty string.
            0 -> {
                    val title = if (strings.isPersian()) "جدول امتیاز" else "Leaderboard"
                    Text(
                        title + " · " + (state.profileDetails.value as Number).toInt() + " " +
                            (if (strings.isPersian()) "امتیاز" else "points"),
                        style = MaterialTheme.typography.titleSmall
                    )
                    (state.leaderboardEntries.value as List<*>).take(8).forEachIndexed { index, item ->
                        val entry = item as LeaderboardEntry
                        drawSectionHeader(
                            "${index + 1}. ${entry.name}",
                            entry.grade ?: "",
                            entry.points_balance.toString()
                        )
                    }
            }
            1 -> {
                val list = p1 as List<*>
                // The smallest screen width does not change when the device rotates, so the column
                // count stays stable. A width of 600 gives 3 columns and 599 gives 2.
                val isWide = LocalConfiguration.current.smallestScreenWidthDp >= 600
                val columns = StaggeredGridCells.Fixed(if (isWide) 3 else 2)
                val fill = Modifier.fillMaxSize()
                // Only the bottom padding is non-zero (96).
                val padding = PaddingValues(bottom = 96.dp)
                val spacing = 10.dp
                // The same 10 dp gap is used between rows (verticalItemSpacing) and between
                // columns (this arrangement).
                val arrangement = Arrangement.spacedBy(spacing)
                // The lambda is rebuilt when the list, the view model or the strings change, so
                // every value it captures has to appear among the keys or it goes stale.
                val content = remember(list, state, strings) { ListContentLambda(list, state, strings, 0) }
                // The remembered object is cast to a staggered-grid scope lambda here, so the
                // builder must be usable as one.
                LazyVerticalStaggeredGrid(columns, fill, contentPadding = padding, verticalItemSpacing = spacing, horizontalArrangement = arrangement, content = content as LazyStaggeredGridScope.() -> Unit)
            }
            2 -> {
                val list = p1 as List<*>
                val arrangement = Arrangement.spacedBy(8.dp)
                val fill = Modifier.fillMaxSize()
                // This uses the three-argument constructor with the view model first, unlike
                // branch 1, which also passes 0. The keys are the same three values in a different
                // order, which does not matter to remember.
                val content = remember(list, strings, state) { ListContentLambda(state, strings, list) }
                LazyColumn(fill, verticalArrangement = arrangement, content = content as LazyListScope.() -> Unit)
            }
            3 -> {
                    // Branches 3, 5 and 6 differ only in the number given to StateResetAction (23,
                    // 25 or 26). Keying on state alone keeps one handler instance across
                    // recompositions while the view model stays the same.
                    val onDismiss = remember(state) { StateResetAction(state, 23) }
                    drawBottomSheet(state, strings, onDismiss as () -> Unit)
            }
            4 -> {
                val schoolClass = p1 as SchoolClass
                    val name = schoolClass.name
                    val grade = schoolClass.grade
                    val academicYear = schoolClass.academic_year
                    // The subtitle combines the class grade and academic year through the strings
                    // object, so its wording and language come from LocaleStrings.
                    val subtitle = strings.subtitle(grade, academicYear)
                    // A new class forces a new click handler.
                    val onClick = remember(schoolClass, state) { ItemTask(state, schoolClass, 2) }
                    drawSectionHeader(name, subtitle, onClick = onClick as () -> Unit)
            }
            5 -> {
                    val onDismiss = remember(state) { StateResetAction(state, 25) }
                    drawFormSheet(state, strings, onDismiss as () -> Unit)
            }
            6 -> {
                    val title = if (strings.isPersian()) "رضایت\u200cنامه تازه" else "New consent form"
                    val onClick = remember(state) { StateResetAction(state, 26) }
                    drawChildHeader(title, onClick as () -> Unit)
            }
            7 -> {
                val homework = p1 as HomeworkItem
                    // Only the student role gets the compact header. Every other role gets the
                    // full homework card, which also receives the strings. The two roles use
                    // different action numbers, 2 and 3, on the same action class.
                    if (state.role == UserRole.student) {
                        val title = homework.title
                        val description = homework.description ?: ""
                        var status: String? = formatDateOrTime(homework.due_date, strings.isPersian)
                        // If the formatted due date is blank, the submission status replaces it.
                        // That status is null when there is no submission.
                        if (status.isNullOrBlank()) {
                            status = homework.submission?.status
                        }
                        // A null is_overdue counts as not overdue. So an item with is_overdue null
                        // and a submission present is not highlighted, while any item with no
                        // submission is highlighted whatever its due state.
                        val highlight = homework.is_overdue == true || homework.submission == null
                        val onClick = remember(state, homework) { HomeworkSubmissionsAction(state, homework, 2) }
                        drawSectionHeader(title, description, status, highlight, onClick as () -> Unit)
                    } else {
                        val onClick = remember(state, homework) { HomeworkSubmissionsAction(state, homework, 3) }
                        drawHomeworkCard(state, strings, homework, onClick as () -> Unit)
                    }
            }
            8 -> {
                    android.support.v4.media.session.b_2.i(state, strings)
            }
            9 -> {
                    val title = if (strings.isPersian()) "کلاس جدید" else "New class"
                    // Branches 9, 11, 12, 14 to 17, 19 and 20 share this pattern, each with its
                    // own ScreenNavigationActions number: 1, 4, 5, 6, 7, 8, 9, 10 and 12.
                    val onClick = remember(state) { ScreenNavigationActions(state, 1) }
                    drawChildHeader(title, onClick as () -> Unit)
            }
            10 -> {
                val kids = p1 as List<*>
                // A new list is built on every recomposition. remember compares keys with equals,
                // and ArrayList equality compares contents, so an unchanged filtered result keeps
                // the remembered lambda.
                val list = ArrayList<Any?>()
                for (kid in kids) {
                    val child = kid as ChildProfile
                    // Only the selected student's entry is kept once a student is selected
                    if (state.selectedChildId != null && child.student_id != state.selectedChildId) {
                        continue
                    }
                    list.add(kid)
                }
                val arrangement = Arrangement.spacedBy(10.dp)
                val content = remember(list, strings) { ChildrenContent(list, 9, strings) }
                // Unlike branch 2, this column gets no fillMaxSize modifier, so it is sized by its
                // content.
                LazyColumn(verticalArrangement = arrangement, content = content as LazyListScope.() -> Unit)
            }
            11 -> {
                    val title = if (strings.isPersian()) "برنامه امروز" else "Today’s plan"
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 4) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            12 -> {
                    val title = if (strings.isPersian()) "برنامه هفتگی" else "Weekly plan"
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 5) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            13 -> {
                    // Branch 13 and the else branch make the same call, so any switchId outside 0
                    // to 20 draws the child selector.
                    drawChildSelector(state, strings, null)
            }
            14 -> {
                    val title = strings.homeworkLabel
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 6) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            15 -> {
                    val title = if (strings.isPersian()) "امتحانات" else "Exams"
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 7) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            16 -> {
                    val title = strings.announcementsLabel
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 8) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            17 -> {
                    val title = strings.messagesLabel
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 9) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            18 -> {
                    // This branch reads only the view model and the strings and builds no click
                    // handler.
                    drawPointsSummary(state, strings)
            }
            19 -> {
                    val title = if (strings.isPersian()) "کلاس آنلاین" else "Online classes"
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 10) }
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            20 -> {
                    val title = strings.announcementsLabel
                    val subtitle = strings.viewAllLabel
                    val onClick = remember(state) { ScreenNavigationActions(state, 12) }
                    // This shows the same announcements title as branch 16, but navigation number
                    // 12 instead of 8 gives it a different click action.
                    drawSectionHeader(title, trailing = subtitle, onClick = onClick as () -> Unit)
            }
            else -> {
                    drawChildSelector(state, strings, null)
            }
        }
        return Unit
    }
}

/*
 * Fills a LazyColumn for a non-manager home by adding items to the given LazyListScope in a fixed
 * order. Each item is its own composable, and the role decides which items follow the shared
 * header and today's lessons. For a teacher the last item keeps its own loading, class, homework
 * and error states and fills them through LoadClassTasksSuspend.
 */
package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.ZCard
import app.ui.LinkChildCard
import app.ui.drawChildSelector
import app.ui2.LoadClassTasksSuspend
import app.ui2.TaskListContent
import java.time.LocalDate
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * The items of a student's, parent's or teacher's home: the greeting header, a parent's child
 * switcher, today's lessons, then the homework with its counts by status and a student's points,
 * or a teacher's classes with the homework set in each.
 */
class HomeRefreshCallback(
    val classCount: Int,
    val examCount: Int,
    val homeworkCount: Int,
    val noteCount: Int,
    val viewModel: MainViewModel,
    val strings: LocaleStrings,
    val student: User,
    val role: UserRole,
) : (LazyListScope) -> Unit {
    /**
     * Called with the list's scope while the LazyColumn builds its content; it only registers
     * items, which compose later as they scroll into view.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { StudentHeaderContent(strings, student, viewModel, classCount, examCount)() }
        if (role == UserRole.parent) scope.item { drawChildSelector(viewModel, strings, null) }
        // The ISO day number, Monday 1 to Sunday 7, from the device's default zone.
        val today = LocalDate.now().dayOfWeek.value
        scope.item {
            Text(strings.schoolDayLabel, style = MaterialTheme.typography.titleMedium)
            LessonDayContent(arrayListOf(today), viewModel, strings, today, 1)()
        }
        // Students and parents stop here after the homework list and their role's card; only
        // teachers reach the class list below.
        if (role != UserRole.teacher) {
            scope.item { TaskListContent(viewModel, strings, viewModel.homework.items)(this) }
            if (role == UserRole.student) scope.item { PointsBalanceCard(viewModel, strings) }
            if (role == UserRole.parent) scope.item { LinkChildCard(viewModel, strings) }
            return
        }
        scope.item {
            // Remembered inside the item, these states reset if the item leaves composition and
            // comes back.
            val loading = remember { mutableStateOf(false) }
            val classes = remember { mutableStateOf(emptyList<SchoolClass>()) }
            val tasks = remember { mutableStateOf(emptyMap<String, List<HomeworkItem>>()) }
            val error = remember { mutableStateOf<String?>(null) }
            // Keyed on student.id, the load runs when the item first composes and again only when
            // that id changes.
            LaunchedEffect(student.id) { LoadClassTasksSuspend(loading, viewModel, student.id, classes, tasks, error)(this) }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            for (schoolClass in classes.value) {
                ZCard(Modifier.padding(bottom = 12.dp)) {
                    Text(schoolClass.name, style = MaterialTheme.typography.titleMedium)
                    // A class with no entry in the map counts as having no homework.
                    val homework = tasks.value[schoolClass.id].orEmpty()
                    if (homework.isEmpty()) Text(strings.emptyLabelMessage(), Modifier.padding(top = 6.dp))
                    for (item in homework) {
                        Text(item.title, Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodyLarge)
                        item.due_date?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
    }
}

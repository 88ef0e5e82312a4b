package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.ZCard
import app.ui.drawChildSelector
import java.time.LocalDate
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * The items of a student's, parent's or teacher's home: the greeting header, a parent's child
 * switcher, today's lessons and the open homework (for a teacher, the homework of their classes).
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
    override fun invoke(scope: LazyListScope) {
        scope.item { StudentHeaderContent(strings, student, viewModel, classCount, examCount)() }
        if (role == UserRole.parent) scope.item { drawChildSelector(viewModel, strings, null) }
        val today = LocalDate.now().dayOfWeek.value
        scope.item {
            Text(strings.schoolDayLabel, style = MaterialTheme.typography.titleMedium)
            LessonDayContent(arrayListOf(today), viewModel, strings, today, 1)()
        }
        val open = viewModel.homework.items.filter { role == UserRole.teacher || it.submission == null }
        scope.item {
            ZCard {
                Text(strings.homeworkLabel + " (" + strings.numberText(homeworkCount) + ")", style = MaterialTheme.typography.titleMedium)
                if (open.isEmpty()) Text(strings.emptyLabelMessage(), Modifier.padding(top = 6.dp))
                for (item in open) {
                    Text(item.title, Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodyLarge)
                    Text(listOfNotNull(item.class_name, item.due_date).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

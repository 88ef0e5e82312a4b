package dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.home.HomeRefreshContent
import app.ui.home.StudentHeaderContent
import ltd.adamcodes.zclass.data.UserRole

/** The role's home: a student's, parent's or teacher's day; the school's overview for its managers. */
@Composable
fun HomeScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    val user = viewModel.user ?: return
    val role = viewModel.role ?: return
    when (role) {
        UserRole.student, UserRole.parent, UserRole.teacher -> HomeRefreshContent(
            viewModel.classes.items.size,
            viewModel.exams.items.size,
            viewModel.homework.items.count { role == UserRole.teacher || it.submission == null },
            viewModel.announcements.items.size,
            viewModel,
            strings,
            user,
            role,
        )()
        // The managers' overview (app/ui/home/SummaryListContent.kt) waits in pending: for now their
        // home shows its header with the class count from the school's stats.
        else -> Column(Modifier.padding(16.dp)) {
            StudentHeaderContent(strings, user, viewModel, viewModel.managerStats?.classes ?: 0, 0)()
        }
    }
}

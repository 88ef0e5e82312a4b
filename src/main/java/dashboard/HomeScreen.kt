package dashboard

import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.home.HomeRefreshContent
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
        else -> {}
    }
}

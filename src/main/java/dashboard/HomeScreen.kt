package dashboard

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.home.HomeRefreshContent
import app.theme.rolePalette
import app.ui.home.SummaryListContent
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
        // The managers' overview: the school's figures, what needs attention and its learning health.
        else -> viewModel.school?.let { school ->
            LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                SummaryListContent(2, viewModel, strings, rolePalette(role), viewModel.managerStats, school, false)(this)
            }
        }
    }
}

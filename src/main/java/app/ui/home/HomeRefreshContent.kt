/*
 * Lays out the home screen as a LazyColumn that fills the screen, with 16dp horizontal padding and
 * 12dp between items. The items themselves come from a HomeRefreshCallback, which is built from
 * every value this class holds and remembered across recompositions.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

class HomeRefreshContent(
    val classCount: Int,
    val examCount: Int,
    val homeworkCount: Int,
    val noteCount: Int,
    val viewModel: MainViewModel,
    val strings: LocaleStrings,
    val student: User,
    val role: UserRole
) {

    @Composable
    operator fun invoke() {
        run {
            val modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
            val spacing = Arrangement.spacedBy(12f.dp)
            // noteCount is part of the remembered keys
            val onRefresh = remember(role, viewModel, strings, student, classCount, examCount, homeworkCount, noteCount) {
                val callback = HomeRefreshCallback(
                    classCount,
                    examCount,
                    homeworkCount,
                    noteCount,
                    viewModel,
                    strings,
                    student,
                    role
                )
                callback
            }
            // The remembered callback is passed straight in as the LazyColumn content lambda. So
            // HomeRefreshCallback must be usable as a LazyListScope.() -> Unit.
            LazyColumn(
                modifier,
                verticalArrangement = spacing,
                content = onRefresh
            )
        }
    }
}

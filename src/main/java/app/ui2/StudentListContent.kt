/*
 * Draws either the class students as toggle chips with a load-more button, or a searched list of
 * users. The public constructor used fixes the kind. The one MutableState field holds a set of
 * selected ids in kind 0 and a query string in kind 1. invoke() takes an argument that only kind 1
 * reads, as the user list to filter.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User

/**
 * kind 0: list item with the class students as selectable chips (state holds the selected ids);
 * kind 1: search results for a list of users (state holds the search query).
 */
class StudentListContent private constructor(
    private val kind: Int,
    private val viewModel: MainViewModel,
    private val searchQuery: MutableState<*>,
    private val strings: LocaleStrings,
) {

    /**
     * Builds kind 1. searchQuery must hold a String, because invoke() casts its value to String.
     */
    constructor(viewModel: MainViewModel, searchQuery: MutableState<*>, strings: LocaleStrings) :
        this(1, viewModel, searchQuery, strings)

    /**
     * Builds kind 0. selectedIds must hold a Set of student ids, because invoke() casts it to a
     * set.
     */
    constructor(strings: LocaleStrings, viewModel: MainViewModel, selectedIds: MutableState<*>) :
        this(0, viewModel, selectedIds, strings)

    @Composable
    operator fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val selectedIds = searchQuery
                Text(
                    text = if (strings.isPersian()) "دانش\u200cآموزان" else "Students",
                    fontWeight = FontWeight.SemiBold,
                )
                // The spinner appears next to any chips already loaded rather than replacing them.
                if (viewModel.studentsState.loading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                }
                for (student in viewModel.studentsState.items) {
                    val selected = (selectedIds.value as Set<*>).contains(student.id)
                    // A click replaces the set with a new one, which the state notices. For
                    // example, {1, 3} becomes {1} after clicking 3, and {1, 3, 5} after clicking
                    // 5.
                    FilterChip(
                        selected = selected,
                        onClick = {
                            @Suppress("UNCHECKED_CAST")
                            val ids = selectedIds as MutableState<Set<Any?>>
                            ids.value = if (student.id in ids.value) ids.value - student.id else ids.value + student.id
                        },
                        label = { Text(student.displayName) },
                    )
                }
                // Load more appears only once some students are loaded and the state reports more.
                // The button calls the view model directly.
                if (viewModel.studentsState.hasMore && viewModel.studentsState.items.isNotEmpty()) {
                    TextButton(onClick = viewModel::loadMoreClassStudents) {
                        Text(if (strings.isPersian()) "بیشتر" else "Load more")
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val matches = argument as List<User>
                // The query is trimmed, so a query of only spaces counts as empty and shows every
                // user.
                val query = (searchQuery.value as String).trim()
                // The match is a case-insensitive substring test on any of four name fields. For
                // example, "doe" matches the username "jdoe".
                val visible = if (query.isNotEmpty()) {
                    matches.filter { student ->
                        student.displayName.contains(query, ignoreCase = true) ||
                            student.first_name.contains(query, ignoreCase = true) ||
                            student.last_name.contains(query, ignoreCase = true) ||
                            student.username.contains(query, ignoreCase = true)
                    }
                } else {
                    matches
                }
                // One message covers both an empty user list and a query with no matches.
                if (visible.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = if (strings.isPersian()) "کسی با این نام پیدا نشد" else "No one matches that name",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                } else {
                    // Rows are composed lazily as they scroll into view, unlike the kind 0 chips,
                    // which are all drawn at once.
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(visible) { student: User ->
                            ClassStudentRow(student = student, viewModel = viewModel)
                        }
                    }
                }
            }
        }
    }
}

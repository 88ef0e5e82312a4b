/*
 * Builds the Compose content for one lazy-list item from a fixed task list and a variant chosen at
 * construction: an exams header, a homework header, or a homework summary. Every visible string is
 * picked by localizer.isPersian, secondary text takes its colour from rolePalette(viewModel.role),
 * and the buttons hand control back to the view model's editor openers. The instance holds no
 * mutable state, so each recomposition recomputes the labels and counts from the same tasks.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.ActionButton
import app.homework.StatCard
import app.homework.homeworkStatus
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import app.theme.rolePalette
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.UserRole

/**
 * Content of a lazy list item: 0 is the exams header, 1 the homework header with an
 * assign button, any other variant the homework summary with counts per status.
 */
class TaskListContent(
    private val tasks: List<HomeworkItem>,
    private val viewModel: MainViewModel,
    private val localizer: LocaleStrings,
    private val variant: Int
) {
    /**
     * Leaves out the variant and passes 2. Since 2 is neither 0 nor 1, objects built this way
     * always render the summary branch.
     */
    constructor(
        viewModel: MainViewModel,
        localizer: LocaleStrings,
        tasks: List<HomeworkItem>
    ) : this(tasks, viewModel, localizer, 2)

    /**
     * The lazyItemScope argument is not read. Output depends only on the constructor values and on
     * viewModel.role at composition time.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Any variant other than 0 and 1, including negative values, falls through to the summary.
        when (variant) {
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val exams = if (localizer.isPersian) "امتحانات" else "Exams"
                    Text(
                        text = exams,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // The Create button opens the exam editor through the view model and does not
                    // depend on whether tasks is empty.
                    ActionButton(
                        if (localizer.isPersian) "ایجاد" else "Create",
                        onClick = { viewModel.openExamEditor() }
                    )
                    // The empty-state line appears under the button only when tasks has no items,
                    // and it uses the same secondary colour as the other helper text.
                    if (tasks.isEmpty()) {
                        Text(
                            text = localizer.emptyLabelMessage(),
                            color = rolePalette(viewModel.role).textSecondary
                        )
                    }
                }
            }
            1 -> {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val homework = localizer.homeworkLabel
                    Text(
                        text = homework,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(
                        text = if (localizer.isPersian) {
                            "برای یک کلاس بنویسید، موعد بگذارید و برای دانش\u200cآموزان بفرستید."
                        } else {
                            "Write the task, set a due date, and send it to a class."
                        },
                        color = rolePalette(viewModel.role).textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Opens the homework editor. The empty-state check below works the same way as
                    // in the exams header.
                    ActionButton(
                        if (localizer.isPersian) "تعیین تکلیف" else "Assign homework",
                        onClick = { viewModel.openHomeworkEditor() }
                    )
                    if (tasks.isEmpty()) {
                        Text(
                            text = localizer.emptyLabelMessage(),
                            color = rolePalette(viewModel.role).textSecondary
                        )
                    }
                }
            }
            else -> {
                // Reads the palette once so the description and the cards share one role lookup.
                val palette = rolePalette(viewModel.role)
                val todo = tasks.count { homeworkStatus(it) == HomeworkStatus.Todo }
                val sent = tasks.count { homeworkStatus(it) == HomeworkStatus.Sent }
                val checked = tasks.count { homeworkStatus(it) == HomeworkStatus.Checked }
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    val assignments = localizer.homeworkLabel
                    Text(
                        text = assignments,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // Parents see text that names the child through childDisplayName. Every other
                    // role, whether teacher or student, gets the generic student-facing sentence.
                    val description = if (viewModel.role == UserRole.parent) {
                        val childName = viewModel.childDisplayName(localizer)
                        if (localizer.isPersian) {
                            "تکالیف $childName را ببینید و وضعیت ارسال و پاسخ معلم را دنبال کنید."
                        } else {
                            "See ${childName}’s homework, what was sent, and the teacher’s reply."
                        }
                    } else {
                        if (localizer.isPersian) {
                            "تکالیف باز را ببینید، کارتان را بفرستید و پاسخ معلم را بخوانید."
                        } else {
                            "See open tasks, send your work, and read the teacher’s reply."
                        }
                    }
                    Text(
                        text = description,
                        color = palette.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Each StatCard gets Modifier.weight(1f) from the Row scope, so the three
                    // cards split the row width equally, with 8dp gaps between them.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The arguments are the count as text, the localized label, the accent
                        // colour and the width modifier, in that order.
                        StatCard(
                            todo.toString(),
                            if (localizer.isPersian) "برای انجام" else "To do",
                            ThemeColors.TodoAccent,
                            Modifier.weight(1f)
                        )
                        StatCard(
                            sent.toString(),
                            if (localizer.isPersian) "تحویل\u200cشده" else "Submitted",
                            ThemeColors.SubmittedAccent,
                            Modifier.weight(1f)
                        )
                        StatCard(
                            checked.toString(),
                            if (localizer.isPersian) "بررسی شد" else "Checked",
                            ThemeColors.CheckedAccent,
                            Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}

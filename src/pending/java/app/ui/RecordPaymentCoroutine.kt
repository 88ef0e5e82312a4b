/*
 * Renders one lazy list row by casting the item at the given index to the type that the variant
 * implies, then building a row or card from its fields. Variants 0 and any value above 4 treat
 * items as users, 1 as teacher tasks, 2 as result records, 3 as weekly lessons and 4 as
 * notifications. The view model supplies the shared state: the selection, the dashboard items and
 * the school overview. Each branch casts without checking, so the list must match the variant.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.consents.AnnouncementScreens
import app.school.MainViewModel
import app.ui.home.NavigateLambda
import app.ui2.CallbackAction
import app.ui2.CardContentLambda
import app.ui2.StringConcat
import kotlin.jvm.internal.Lambda
import ltd.adamcodes.zclass.data.ResultRecord
import ltd.adamcodes.zclass.data.TeacherTask
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserNotificationItem
import ltd.adamcodes.zclass.data.WeeklyLesson

/**
 * Content of one lazy list item; [variant] selects which kind of list [items] holds.
 */
class RecordPaymentCoroutine(private val items: List<Any?>, private val viewModel: MainViewModel, private val variant: Int) : Lambda(2), Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(events: LazyItemScope, idx: Int) {
        when (variant) {
            0 -> {
                // Selectable chip; with no selection the first dashboard item counts as selected
                val ch = items.get(idx) as User
                // If nothing is selected and the dashboard list is empty, current is null.
                val current = viewModel.selectedClassId ?: viewModel.dashboardItems.firstOrNull()?.id
                W.T.a(current == ch.id, ParticipantEventCoroutine (viewModel, ch, 0), userLabelCoroutine(ch, 0))
                return
            }
            1 -> {
                val task = items.get(idx) as TeacherTask
                // The subject falls back to the period title when the task has no entry or the
                // entry has no subject name.
                val subject = task.entry?.subject_name ?: task.period_title
                // Nulls are dropped before joining, so a period "P2" with class "7B" gives "P2 ·
                // 7B", and a missing entry leaves just "P2".
                val span = listOfNotNull(task.period_title, task.entry?.class_name).joinToString(" · ")
                val action = CallbackAction (viewModel, 9, task)
                FeeInvoice.ItemRow (name = subject, details = span, status = task.period_status, onClick = action)
                return
            }
            2 -> {
                val result = items.get(idx) as ResultRecord
                // The name comes from the overview state's current value, and a student with no
                // matching id contributes nothing.
                val child = viewModel.schoolOverview.value.items.find { student -> student.student_id == result.student_id }
                // Blank remarks and names are skipped like nulls, so the details never show an
                // empty segment for them.
                var parts = listOfNotNull(if (result.remarks.isNullOrBlank()) null else result.remarks, if (child?.name.isNullOrBlank()) null else child?.name, result.term, result.grade)
                // A score of 18 out of 20 is shown as "18/20", with each number formatted
                // separately.
                val scoreText = StringConcat.concat(AnnouncementScreens.formatScore(result.score), "/", AnnouncementScreens.formatScore(result.max_score))
                FeeInvoice.ItemRow (name = result.subject, details = parts.joinToString(" · "), status = scoreText, onPaymentRecorded = 4)
                return
            }
            3 -> {
                // Weekly lesson row
                val session = items.get(idx) as WeeklyLesson
                // The title tries the label, then the subject, then the class name, so a blank
                // label with a null subject ends at the class name.
                val title = session.lesson_label.ifBlank { session.subject ?: "" }.ifBlank { session.class_name }
                val detail = listOfNotNull(if (session.class_name.isBlank()) null else session.class_name, if (session.teacherName.isBlank()) null else session.teacherName).joinToString(" · ")
                // The clock text is preferred, and the slot label shows only when it is blank.
                val time = session.sessionClock.ifBlank { session.slot_label }
                FeeInvoice.ItemRow (name = title, details = detail, status = time, onClick = NavigateLambda(viewModel, 2))
                return
            }
            4 -> {
                val note = items.get(idx) as UserNotificationItem
                FeeInvoice.ItemRow (name = note.title, details = note.body, locked = true, onClick = CallbackAction (viewModel, 17, note))
                return
            }
            else -> {
                // Clickable card for each user
                val ch = items.get(idx) as User
                val onLongClick = ParticipantEventCoroutine (viewModel, ch, 1)
                FeeInvoice.ItemCard(onClick = onLongClick, content = CardContentLambda (ch, 18, viewModel))
                return
            }
        }
    }
}

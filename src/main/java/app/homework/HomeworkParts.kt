package app.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.school.MainViewModel
import app.school.MultiActionLambda
import app.ui2.HomeworkStatus
import ltd.adamcodes.zclass.data.HomeworkItem

/** A count over its label, tinted with [color]. */
@Composable
fun StatCard(value: String, label: String, color: Color, modifier: Modifier) {
    Column(modifier.clip(RoundedCornerShape(14.dp)).background(color.copy(alpha = 0.12f)).padding(12.dp)) {
        Text(value, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(label, color = color, style = MaterialTheme.typography.labelMedium)
    }
}

/** No submission, or a rejected one, is still to do; a reviewed one is checked; any other is sent. */
fun homeworkStatus(item: HomeworkItem): HomeworkStatus {
    val status = item.submission?.status ?: return HomeworkStatus.Todo
    return when (status) {
        "rejected" -> HomeworkStatus.Todo
        "graded", "checked", "accepted" -> HomeworkStatus.Checked
        else -> HomeworkStatus.Sent
    }
}

/** Sends the student's work (text and the picked file) for [homework], then calls [onDone]: MultiActionLambda's case [kind] under the name its callers use. */
class SubmitWorkAction(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MainViewModel,
    private val homework: HomeworkItem,
    private val workText: MutableState<String>,
    private val attachment: MutableState<String?>,
    private val attachmentName: MutableState<String?>,
    private val onDone: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        MultiActionLambda(viewModel, focusManager, keyboardController, homework, workText, attachment, attachmentName, onDone, kind).invoke()
    }
}

/*
 * Builds the body of a grading sheet for one exam submission. It shows a header with the student,
 * a subtitle and the current total, then a warning badge if the student left the exam, then one
 * card per answer. Below these is a panel where the grader enters a final score and feedback. The
 * score and feedback text live in MutableState objects owned by the caller, and this code only
 * reads and writes them. Focusing the feedback field uses coroutineScope to ask the bringIntoView
 * requester, which is attached to the grading panel, to scroll that panel into view. Save passes
 * the raw input strings to DeferredAction, and the button is enabled only when state.canAct()
 * allows it and the score parses as a number.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.AnswerCardColor
import app.theme.ThemeColors
import app.theme.WarningColor
import app.ui.drawInitialsAvatar
import app.ui.TintedBadgeText as drawTintedBadgeText
import app.ui.formatNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamSubmissionDetail
import ltd.adamcodes.zclass.data.User

fun ScoreCardContent(
    submission: ExamSubmissionDetail,
    language: LocaleStrings,
    colors: ThemeColors,
    bringIntoView: BringIntoViewRequester,
    student: User?,
    state: MainViewModel,
    subtitle: String,
    subtitleColor: Color,
    scoreInput: MutableState<String>,
    coroutineScope: CoroutineScope,
    feedbackInput: MutableState<String>,
    examName: String,
): @Composable ColumnScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the student's initials if present, otherwise the first character of displayName,
        // and "?" when there is no student. For example, null initials and displayName "Xyz" give
        // "X".
        drawInitialsAvatar(
            initials = student?.initials ?: (student?.displayName ?: "?").take(1),
            size = 40,
            imageUrl = student?.avatar_url,
            client = state.apiClient,
        )
        // weight(1f) gives the name column all the leftover width, which pushes the final-score
        // text to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Falls back to the raw student_id when no User was resolved.
            Text(
                text = student?.displayName ?: submission.student_id,
                color = colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = subtitle,
                color = subtitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // A blank formatted result is shown as an em dash.
        val finalScore = formatNumber(submission.total_score)
        val finalLabel =
            if (language.isPersian()) "\u0646\u0645\u0631\u0647 \u0646\u0647\u0627\u06cc\u06cc" else "Final score"
        Text(
            text = "$finalLabel: ${if (finalScore.isBlank()) "\u2014" else finalScore}",
            color = colors.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
    if (submission.background_count > 0) {
        // This badge appears only when the count is positive, so a count of 0 shows no warning.
        val backgroundCount = submission.background_count
        drawTintedBadgeText(
            text = if (language.isPersian()) "$backgroundCount \u0628\u0627\u0631 \u0627\u0632 \u0627\u0645\u062a\u062d\u0627\u0646 \u062e\u0627\u0631\u062c \u0634\u062f\u0647" else "Left the exam $backgroundCount times",
            color = WarningColor,
        )
    }
    if (submission.answers.isNotEmpty()) {
        val answersLabel =
            if (language.isPersian()) "\u067e\u0627\u0633\u062e\u200c\u0647\u0627" else "Answers"
        Text(
            text = answersLabel,
            color = colors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
        for (answer in submission.answers) {
            // A null answer is treated as empty text, which then falls through to the dash case
            // below.
            val displayText = answerText(answer.answer_text ?: "")
            // Inline image answers are shown as a pencil mark
            val cleanAnswer = when {
                displayText.startsWith("data:image") -> "\u270e"
                // Checked after the image prefix, so an image answer never shows as a dash.
                displayText.isBlank() -> "\u2014"
                else -> displayText
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AnswerCardColor)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = answer.question_text ?: answer.question_id,
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = cleanAnswer,
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                )
                // A blank score counts the same as a missing one, so "" or "  " shows the
                // needs-grade badge instead of "Score: ".
                val score = answer.score?.takeIf { it.isNotBlank() }
                if (score != null) {
                    Text(
                        text = "${
                            if (language.isPersian()) "\u0646\u0645\u0631\u0647" else "Score"
                        }: ${formatNumber(score)}",
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                    )
                } else {
                    drawTintedBadgeText(
                        text = if (language.isPersian()) "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0646\u0645\u0631\u0647 \u0634\u0645\u0627" else "Needs your grade",
                        color = WarningColor,
                                )
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoView)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.inputSurface)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val scoreFieldLabel =
            if (language.isPersian()) "\u0646\u0645\u0631\u0647 \u0646\u0647\u0627\u06cc\u06cc" else "Final score"
        Text(
            text = scoreFieldLabel,
            color = colors.accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The Decimal keyboard only changes the keyboard layout and still accepts any text;
        // validity is checked by the Save button's enabled condition.
        OutlinedTextField(
            value = scoreInput.value,
            enabled = state.canAct(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
            onValueChange = { scoreInput.value = it },
            label = { Text(if (language.isPersian()) "\u0646\u0645\u0631\u0647" else "Score") },
            singleLine = true,
        )
        // Trimmed so whitespace-only feedback counts as empty and is not shown.
        val existingFeedback = submission.feedback?.trim() ?: ""
        if (existingFeedback.isNotEmpty()) {
            Text(
                text = existingFeedback,
                color = colors.textPrimary,
                fontSize = 14.sp,
            )
        }
        OutlinedTextField(
            value = feedbackInput.value,
            enabled = state.canAct(),
            // Keep the grading panel visible while the keyboard is open
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView is a suspend call, so it has to run in a coroutine; it
                        // fires each time the field gains focus.
                        coroutineScope.launch { bringIntoView.bringIntoView() }
                    }
                },
            onValueChange = { feedbackInput.value = it },
            label = { Text(if (language.isPersian()) "\u0628\u0627\u0632\u062e\u0648\u0631\u062f" else "Feedback") },
            minLines = 2,
        )
        Button(
            onClick = { DeferredAction(state, examName, submission, scoreInput.value, feedbackInput.value) },
            enabled = state.canAct() && scoreInput.value.toDoubleOrNull() != null,
        ) {
            Text(if (language.isPersian()) "\u0630\u062e\u06cc\u0631\u0647" else "Save")
        }
        // Shown with every grading panel, whatever the state of the inputs.
        Text(
            text = if (language.isPersian()) "\u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u0646\u0645\u0631\u0647 \u0631\u0627 \u0628\u0644\u0627\u0641\u0627\u0635\u0644\u0647 \u0645\u06cc\u200c\u0628\u06cc\u0646\u062f." else "The student sees this score immediately.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

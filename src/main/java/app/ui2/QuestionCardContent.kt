/*
 * Draws one editable quiz card as a row: a numbered badge, the question text with a difficulty
 * chip and a points field, and a column of reorder and delete buttons. The caller owns the state
 * this card changes. Typed points go into the caller's selectedAnswer, and values that parse as
 * numbers go into quizItem.ratioState. Moves and removals go back to quizSession through moveItem
 * and toggleItem. The caller must keep questionIndex in step with quizSession.selectedEntries,
 * because the move bounds compare the index against that list's size.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.theme.ThemeColors

/**
 * Renders one quiz item. questionIndex is its zero-based position in quizSession.selectedEntries and drives
 * the badge and the move bounds.
 */
@Composable
fun ColumnScope.QuestionCardContent(
    questionIndex: Int,
    theme: ThemeColors,
    quizItem: ItemWrapper,
    localeSettings: LocaleStrings,
    textColor: Color,
    selectedAnswer: MutableState<String>,
    quizSession: AssignmentViewModel,
) {
    val item = quizItem.item

    // Items align to the top, so the badge and buttons line up with the first line of the question
    // however tall the middle column grows, with 10dp between the three parts.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Shows the one-based number, so index 0 reads "1". The clip comes before the background,
        // so the rectangular fill is cut to the 24dp circle, and the top padding lowers the 11sp
        // text inside it.
        Text(
            text = "${questionIndex + 1}",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(color = theme.badge, shape = RectangleShape)
                .padding(top = 4.dp),
            color = theme.textPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // ── Question text and its details take the remaining width ──────────
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Long questions are cut to two lines with an ellipsis, so the card does not grow with
            // question length.
            Text(
                text = item.question_text,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The points field keeps the raw typed text in selectedAnswer; text that parses as a
            // number becomes quizItem's ratio. The decimal keyboard does not block other characters.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the exact strings "easy" and "hard" get their own colours; "medium", any
                // other value and a different case such as "Easy" all fall to the Medium colour.
                val diffColor = when (item.difficulty) {
                    "easy" -> DifficultyColors.Easy
                    "hard" -> DifficultyColors.Hard
                    else -> DifficultyColors.Medium
                }
                // The label comes from QuizTypes using the same raw difficulty, so the colour
                // picked above and the label text are decided separately.
                val diffLabel = QuizTypes.difficultyLabel(item.difficulty, localeSettings)

                DifficultyChip(diffLabel, diffColor, textColor)

                // ── Points for this question ────────────────────────────────
                OutlinedTextField(
                    value = selectedAnswer.value,
                    onValueChange = {
                        selectedAnswer.value = it
                        it.toDoubleOrNull()?.let { quizItem.ratioState.value = it }
                    },
                    modifier = Modifier
                        .width(64.dp)
                        .height(44.dp),
                    textStyle = MaterialTheme.typography.bodySmall.copy(
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp)
                )

                // The unit label depends only on isPersian; every other locale gets the English
                // word.
                Text(
                    text = if (localeSettings.isPersian()) "\u0646\u0645\u0631\u0647" else "Points",
                    color = theme.textSecondary,
                    fontSize = 10.sp
                )
            }
        }

        // ── Move up, move down and remove buttons ───────────────────────────
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Up is disabled on the first item, so moveItem never moves it above the list.
            val isPreviousVisible = questionIndex > 0

            // Passes an offset of -1, so the card at index 2 asks to move to index 1.
            IconButton(
                onClick = { quizSession.moveItem(questionIndex, -1) },
                modifier = Modifier.size(28.dp),
                enabled = isPreviousVisible
            ) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null, tint = theme.textPrimary)
            }

            // Disables the down button on the last card: with three entries, index 2 gives 2 < 2,
            // which is false. A single entry disables both arrows.
            val isNextVisible = questionIndex < quizSession.selectedEntries.size - 1

            // Passes an offset of +1; this is the mirror of the up button, and the bound above
            // keeps it within the list.
            IconButton(
                onClick = { quizSession.moveItem(questionIndex, 1) },
                modifier = Modifier.size(28.dp),
                enabled = isNextVisible
            ) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = theme.textPrimary)
            }

            // Unlike the arrows, removal has no enabled guard, so it works at any position, even
            // on the only card.
            IconButton(
                onClick = { quizSession.toggleItem(quizItem.item) },
                modifier = Modifier.size(28.dp)
            ) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

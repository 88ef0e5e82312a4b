/*
 * Renders one question-bank entry as a card inside a Column. The card has a header with an
 * optional position badge, scrolling header items and points, then the question text and its
 * options. Once revealed, it also shows the answer and explanation, followed by a row of actions.
 * The class is a Function3 whose invoke passes the scope, composer and change flags to the
 * composable content lambda, so it can be used where a ColumnScope content block is expected.
 * Reading revealState.value inside content makes the card recompose when that shared state
 * changes, and the optional callbacks decide which action buttons appear.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.screens.OptionLetterBadge
import app.screens.VisibilityToggleAction
import app.screens.optionLetter
import app.ui.CorrectGreen
import app.ui.CorrectOptionBackground
import app.ui.OptionBackground
import app.ui.ThemeColors
import app.ui.components.addIcon
import app.ui2.ActivityScreens
import ltd.adamcodes.zclass.data.QuestionBankItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * revealState is shared with the reveal button's action, while topContent, packContent and
 * bottomContent each add an icon button only when non-null. onClick is used only by the pack
 * button, which appears only when showPackButton is true, and inPack only changes how that button
 * looks.
 */
internal class QuestionCard(
    private val question: QuestionBankItem,
    private val colors: ThemeColors,
    private val strings: LocaleStrings,
    private val index: Int?,
    private val sessionId: Long,
    private val revealState: MutableState<Boolean>,
    private val topContent: Function0<Unit>?,
    private val packContent: Function1<Boolean, Unit>?,
    private val bottomContent: Function0<Unit>?,
    private val showPackButton: Boolean,
    private val inPack: Boolean,
    private val onClick: Function0<Unit>
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * Reads question, colors, strings and revealState on every composition, so changes to them
     * show on the next recomposition.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // index is zero-based, but the badge is one-based: index 0 shows "1" and index 4 shows
            // "5". A null index shows no badge.
            var num: Int? = index
            if (num != null) {
                Text(
                    modifier = Modifier
                        .size(22.dp)
                        .clip(CircleShape)
                        .background(colors.badgeBackground)
                        .padding(top = 3.dp),
                    text = ("" + (num!! + 1)),
                    color = colors.accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // The header item builder is recreated only when one of these four keys changes, so
            // LazyRow keeps the same content across other recompositions.
            val headerItems = remember(question, strings, sessionId, colors) {
                QuestionHeaderItems(question, strings, sessionId, colors)
            }
            // weight(1f) lets the header items take the space left between the badge and the
            // points label.
            LazyRow(
                modifier = Modifier.weight(1.0f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                content = headerItems
            )
            Text(
                text = strings.pointsLabel(question.pointsValue),
                color = colors.hint,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = question.question_text,
            color = colors.text,
            style = MaterialTheme.typography.bodyMedium
        )
        val options = question.options ?: emptyList()
        if (!options.isEmpty()) {
            // This spacing and the option list are only emitted when the question has at least one
            // option, and null options count as empty.
            Spacer(modifier = Modifier.height(8.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // i counts options from 0 so that each option gets the letter for its position,
                // with the Persian setting choosing the letter set.
                var i = 0
                for (label in options) {
                    // Correct options are only highlighted once the answer is revealed
                    val optionIsCorrect = revealState.value && question.isCorrect(label)
                    // The background switches to CorrectOptionBackground only for options that
                    // pass the reveal-and-correct check above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (optionIsCorrect) CorrectOptionBackground else OptionBackground)
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The badge takes the same flag, so the letter badge, the row background
                        // and the check icon all change together.
                        OptionLetterBadge(
                            optionLetter(i, strings.isPersian()),
                            optionIsCorrect,
                            size = 22.dp,
                            color = CorrectGreen
                        )
                        Text(
                            text = label,
                            modifier = Modifier.weight(1.0f),
                            color = colors.text,
                            fontSize = 13.sp
                        )
                        // The check icon appears only on correct options after reveal.
                        if (optionIsCorrect) {
                            Icon(
                                imageVector = ActivityScreens.iconCheck,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = CorrectGreen
                            )
                        }
                    }
                    i++
                }
            }
        }
        if (revealState.value) {
            // The answer line is shown only for questions without options, and only when the
            // answer text is neither null nor blank. For questions with options, the highlighted
            // rows take its place.
            val answerText = question.getAnswerDisplay()
            if (options.isEmpty() && !answerText.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = ((if (strings.isPersian()) "پاسخ" else "Answer") + ": " + answerText),
                    color = AnswerTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // A blank explanation is treated like a missing one, so no label is shown with nothing
            // after it.
            var text = question.explanation?.takeIf { it.isNotBlank() }
            if (text != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = ((if (strings.isPersian()) "توضیح" else "Explanation") + ": " + text),
                    color = colors.hint,
                    fontSize = 12.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text and drawing questions have no reveal toggle
            if (question.question_type != "text" &&
                question.question_type != "drawing"
            ) {
                // Remembered against revealState so the same action object is reused across
                // recompositions until a different state is passed in.
                val invoke_1: () -> Unit = remember(revealState) { ToggleValueAction(1, revealState) }
                TextButton(
                    onClick = invoke_1,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    // The label receives the state itself, so its text can follow the current
                    // reveal value.
                    RevealButtonLabel(strings, colors, revealState)
                }
            }
            // A usage count of zero shows nothing. For example, a count of 3 shows "Used 3×" in
            // English.
            if (question.usage_count > 0) {
                Text(
                    text = if (strings.isPersian()) {
                    "${question.usage_count} بار استفاده"
                    }else{
                    "Used ${question.usage_count}×"
                    },
                    color = colors.hint,
                    fontSize = 11.sp
                )
            }
            // This weighted spacer pushes the optional icon buttons and the pack button to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1.0f))
            // topContent is used directly as the button's onClick, with no wrapper around it.
            val bankHandl: Function0<Unit>? = topContent
            if (bankHandl != null) {
                IconButton(
                    onClick = bankHandl,
                    modifier = Modifier.size(32.dp)
                ) {
                    TopActionIcon(strings, colors)
                }
            }
            var networkHandl: Function1<Boolean, Unit>? = packContent
            if (networkHandl != null) {
                // The visibility test compares against the exact string "network", and any other
                // value, including null, counts as not network.
                val isNetwork = question.getVisibility() == "network"
                // Keyed on both the handler and isNetwork, so a change of visibility builds a new
                // action that carries the new current value.
                val toggleAction: () -> Unit = remember(networkHandl, isNetwork) {
                    VisibilityToggleAction(
                        isNetwork,
                        networkHandl
                    )
                }
                IconButton(
                    onClick = toggleAction,
                    modifier = Modifier.size(32.dp)
                ) {
                    // The icon is drawn from the same isNetwork value the action was built with,
                    // so the icon and the action stay in step.
                    PackVisibilityIcon(isNetwork, strings, colors)
                }
            }
            // bottomContent is also passed straight through as the click handler of its own icon
            // button.
            val onBankHandl: Function0<Unit>? = bottomContent
            if (onBankHandl != null) {
                IconButton(
                    onClick = onBankHandl,
                    modifier = Modifier.size(32.dp)
                ) {
                    BottomActionIcon(strings)
                }
            }
            // When in the pack, the button is filled with colors.primary and has no border.
            // Otherwise it is translucent white with a border. The whole row is clickable and
            // calls onClick in both states.
            if (showPackButton) {
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (inPack) colors.primary else Color.White.copy(alpha = 0.7f))
                        .then(if (inPack) Modifier else Modifier.border(1.dp, colors.border, CircleShape))
                        .clickable(onClick = onClick)
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A check icon marks a question that is in the pack, and the add icon marks
                    // one that is not.
                    val imageVector = when {
                        inPack -> ActivityScreens.iconCheck
                        else -> addIcon
                    }
                    // One tint is used for both the icon and the label, so they always match:
                    // white on the primary fill, and the theme text colour otherwise.
                    val intValue = when {
                       inPack -> Color.White
                        else -> colors.text
                    }
                    Icon(
                        imageVector = imageVector,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = intValue
                    )
                    // Only the label's wording depends on the language, while the inPack flag
                    // chooses between the in-pack and add-to-pack text.
                    Text(
                        text = if (inPack) {
                            if (strings.isPersian()) "در بسته" else "In pack"
                            } else {
                            if (strings.isPersian()) "به بسته" else "Add to pack"
                            },
                            color = intValue,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    // A composable lambda takes the composer and change flags as its trailing arguments at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: ColumnScope, p1: Composer, p2: Int) {
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p0, p1, p2)
    }
}

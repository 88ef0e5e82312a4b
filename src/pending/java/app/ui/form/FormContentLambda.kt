/*
 * Renders one small form control picked by caseIndex, backed by the single state object
 * valueState. Each branch reads valueState.value, casts it to the type that branch expects, and
 * draws a text field, toggle, label, chip row, button or icon. Edits and clicks go to action
 * objects that get the same valueState, so the control and its handler share that one state.
 * Labels choose Persian or English text from strings.isPersian().
 */
package app.ui.form

import a0.W_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.chat.StateSetter
import app.classroom.ActionButtonContent
import app.classroom.FlagSetter
import app.consents.IconSet
import app.content.ContentHolder
import app.icons.ArrowRightIconCache
import app.localization.LocaleStrings
import app.ui.drawToggleSwitch
import app.ui2.ButtonContent
import app.ui2.ComposeButtonContent
import app.ui2.FormLabels
import app.ui2.LabelledButtonContent
import app.ui2.QuizTypes
import app.ui2.SlotRenderer
import app.ui2.StateResetAction
import app.ui2.StateResetAction2
import app.ui2.ToggleValueAction
import app.ui2.ValueSetter
import app.ui2.ValueSetter2
import m0.b_2
import W.C0_2
import W.r1_2

class FormContentLambda(
    @JvmField val strings: LocaleStrings,
    @JvmField val valueState: W_2,
    @JvmField val caseIndex: Int,
) : @Composable () -> Unit {

    /**
     * Takes the same three values with valueState first. It only reorders them into the primary
     * constructor.
     */
    constructor(valueState: W_2, strings: LocaleStrings, caseIndex: Int) : this(strings, valueState, caseIndex)

    /**
     * Every branch except 4 and 22 casts valueState.value, so a value of the wrong type throws
     * ClassCastException during composition. Callbacks use remember with no keys, so the first
     * action object is kept for that call site even if a later instance carries a different
     * valueState.
     */
    @Composable
    override fun invoke(): Unit =
        when (caseIndex) {
            // Here valueState.value must be a String. The label is "SMS code" or its Persian form.
            0 -> {
                LabeledTextField(
                    value = valueState.value as String,
                    onValueChange = remember { FormActions(10, valueState) },
                    label = if (strings.isPersian()) "کد پیامک" else "SMS code",
                    keyboardType = 3,
                )
            }
            // This is the same field and handler as case 0. Only the layout direction differs, and
            // it applies just to composables inside the provider block.
            1 -> {
                // The code field is always laid out left to right
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    LabeledTextField(
                        value = valueState.value as String,
                        onValueChange = remember { FormActions(10, valueState) },
                        label = if (strings.isPersian()) "کد پیامک" else "SMS code",
                        keyboardType = 3,
                    )
                }
            }
            // This is a password field labelled "New password" or its Persian form. strings is
            // passed on here, unlike the SMS code fields.
            2 -> {
                LabeledTextField(
                    value = valueState.value as String,
                    onValueChange = remember { FormActions(11, valueState) },
                    label = if (strings.isPersian()) "رمز جدید" else "New password",
                    isPassword = true,
                    strings = strings,
                )
            }
            // Here valueState.value must be a Boolean, the checked state of the switch.
            3 -> {
                drawToggleSwitch(
                    checked = valueState.value as Boolean,
                    onCheckedChange = remember { StateSetter(7, valueState) },
                    strings = strings,
                )
            }
            // The value is only compared with "percent", never cast. Any other value, null
            // included, shows the amount-in-toman label.
            4 -> {
                Text(text = if (valueState.value == "percent") { if (strings.isPersian()) "درصد" else "Percent" } else { if (strings.isPersian()) "مبلغ (تومان)" else "Amount (toman)" })
            }
            // Cases 5 to 7 and 12 to 25 share one shape. The click handler is remembered, while
            // the content object is rebuilt on every recomposition.
            5 -> {
                C0_2.i(onClick = remember { StateResetAction(3, valueState) }, content = ButtonContent(9, strings))
            }
            6 -> {
                C0_2.i(onClick = remember { StateResetAction(19, valueState) }, content = ButtonContent(25, strings))
            }
            7 -> {
                C0_2.i(onClick = remember { StateResetAction(21, valueState) }, content = LabelledButtonContent(7, strings))
            }
            // This is a full-width text field of at least three lines, and the value must be a
            // String.
            8 -> {
                r1_2.a(
                    value = valueState.value as String,
                    onValueChange = remember { ValueSetter(23, valueState) },
                    modifier = Modifier.fillMaxWidth(),
                    label = FormLabels(18, strings),
                    minLines = 3,
                )
            }
            9 -> {
                // One selectable chip per difficulty level
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
                    verticalAlignment = b_2.o,
                ) {
                    // Each level gets its own remembered ValueSetter2, keyed by the level string.
                    // A chip shows as selected only when the value equals that exact string, so a
                    // value outside the three levels selects none.
                    listOf("easy", "medium", "hard").forEach { level ->
                        ArrowRightIconCache.SelectableChip(
                            text = QuizTypes.difficultyLabel(level, strings),
                            selected = valueState.value == level,
                            activeColor = QuizTypes.colorForDifficulty(level),
                            onClick = remember(level) { ValueSetter2(level, valueState, 4) },
                        )
                    }
                }
            }
            // This is a single-line full-width text field with its own setter and label variants.
            10 -> {
                r1_2.a(
                    value = valueState.value as String,
                    onValueChange = remember { ValueSetter(26, valueState) },
                    modifier = Modifier.fillMaxWidth(),
                    label = FormLabels(19, strings),
                    singleLine = true,
                )
            }
            // This is a full-width text field of at least two lines.
            11 -> {
                r1_2.a(
                    value = valueState.value as String,
                    onValueChange = remember { ValueSetter(27, valueState) },
                    modifier = Modifier.fillMaxWidth(),
                    label = FormLabels(20, strings),
                    minLines = 2,
                )
            }
            // Cases 12 to 16 use StateResetAction2 instead of StateResetAction, each paired with
            // different button content.
            12 -> {
                C0_2.i(onClick = remember { StateResetAction2(3, valueState) }, content = LabelledButtonContent(12, strings))
            }
            13 -> {
                C0_2.i(onClick = remember { StateResetAction2(4, valueState) }, content = LabelledButtonContent(14, strings))
            }
            14 -> {
                C0_2.i(onClick = remember { StateResetAction2(25, valueState) }, content = ComposeButtonContent(8, strings))
            }
            15 -> {
                C0_2.i(onClick = remember { StateResetAction2(27, valueState) }, content = ComposeButtonContent(16, strings))
            }
            16 -> {
                C0_2.i(onClick = remember { StateResetAction2(28, valueState) }, content = ComposeButtonContent(18, strings))
            }
            // Cases 17 to 19 use ToggleValueAction as the click handler.
            17 -> {
                C0_2.i(onClick = remember { ToggleValueAction(0, valueState) }, content = SlotRenderer(3, strings))
            }
            18 -> {
                C0_2.i(onClick = remember { ToggleValueAction(10, valueState) }, content = SlotRenderer(8, strings))
            }
            19 -> {
                C0_2.i(onClick = remember { ToggleValueAction(11, valueState) }, content = SlotRenderer(17, strings))
            }
            // Cases 20 and 21 use FlagSetter as the click handler.
            20 -> {
                C0_2.i(onClick = remember { FlagSetter(0, valueState) }, content = SlotRenderer(26, strings))
            }
            21 -> {
                C0_2.i(onClick = remember { FlagSetter(2, valueState) }, content = SlotRenderer(29, strings))
            }
            // Like case 4, this only compares the value. "note" shows the Note label and anything
            // else shows Text.
            22 -> {
                Text(text = if (valueState.value == "note") { if (strings.isPersian()) "یادداشت" else "Note" } else { if (strings.isPersian()) "متن" else "Text" })
            }
            // Cases 23 to 25 use ContentHolder as the click handler.
            23 -> {
                C0_2.i(onClick = remember { ContentHolder(0, valueState) }, content = ActionButtonContent(3, strings))
            }
            24 -> {
                C0_2.i(onClick = remember { ContentHolder(1, valueState) }, content = ActionButtonContent(4, strings))
            }
            25 -> {
                C0_2.i(onClick = remember { ContentHolder(5, valueState) }, content = ActionButtonContent(10, strings))
            }
            else -> {
                // Every caseIndex outside 0 to 25, negatives included, lands here, and the value
                // must be a Boolean. True shows IconSet.activeIcon(), otherwise the arrow, and the
                // content description stays "Play" or its Persian form either way.
                Icon(
                    imageVector = if (valueState.value as Boolean) { IconSet.activeIcon() } else { ArrowRightIconCache.arrowRight() },
                    contentDescription = if (strings.isPersian()) "پخش" else "Play",
                )
            }
        }

}

/*
 * Shows a date-picking dialog with a title, a month navigator, a weekday header, a day grid, an
 * optional end-time picker and cancel and confirm buttons. startHour and startMinute serve as the
 * shown year and month. The navigator steps them, and tapping a day copies them with the day into
 * year, month and day. Confirm builds a FormattedDateAction over year, month, day, endHour and
 * endMinute, so the string that reaches onConfirm reflects the state at the moment of the click.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.localization.LocaleStrings
import app.theme.AppColorPalette

/**
 * Read once when the file's top-level values are initialised, not on every recomposition.
 */
private val titleColor = AppColorPalette.textPrimary

class PdfPageComposable(
    private val onDismiss: () -> Unit,
    private val label: String,
    private val timeEnabled: Boolean,
    private val dateValue: Triple<Int, Int, Int>,
    private val rangeEnabled: Boolean,
    private val startHour: MutableIntState,
    private val startMinute: MutableIntState,
    private val year: MutableIntState,
    private val month: MutableIntState,
    private val day: MutableIntState,
    private val endHour: MutableIntState,
    private val endMinute: MutableIntState,
    private val onConfirm: (String) -> Unit,
    private val colors: LocaleStrings
) {
    @Composable
    fun Content() {
        Dialog(onDismissRequest = onDismiss) {
            Surface(
                modifier = Modifier.widthIn(max = 380.dp).fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = Color.White,
                shadowElevation = 8.dp
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        label,
                        color = titleColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Both step lambdas are remembered without keys and read the states when
                    // called, so they see the current values rather than those of the first
                    // composition.
                    MonthNavigator(
                        timeEnabled,
                        startHour.intValue,
                        startMinute.intValue,
                        remember<() -> Unit> {
                            {
                                // Stepping back from 1 wraps to 12 and lowers startHour:
                                // startMinute 1 with startHour 2020 becomes 12 with 2019.
                                if (startMinute.intValue == 1) {
                                    startMinute.intValue = 12
                                    startHour.intValue -= 1
                                } else {
                                    startMinute.intValue -= 1
                                }
                            }
                        },
                        remember<() -> Unit> {
                            {
                                // Stepping forward from 12 wraps to 1 and raises startHour by one;
                                // other values just add one.
                                if (startMinute.intValue == 12) {
                                    startMinute.intValue = 1
                                    startHour.intValue += 1
                                } else {
                                    startMinute.intValue += 1
                                }
                            }
                        }
                    )
                    WeekdayHeader(timeEnabled)
                    // The grid gets the shown year and month, the currently selected date and
                    // dateValue; a tapped day becomes the selection.
                    DatePickerGrid(
                        timeEnabled,
                        startHour.intValue,
                        startMinute.intValue,
                        Triple(year.intValue, month.intValue, day.intValue),
                        dateValue,
                        remember<(Int) -> Unit> {
                            { selectedDay ->
                                year.intValue = startHour.intValue
                                // The selection takes the displayed month, so choosing day 5 while
                                // startMinute is 7 and startHour is 2020 sets 2020, 7, 5.
                                month.intValue = startMinute.intValue
                                day.intValue = selectedDay
                            }
                        }
                    )
                    // The end-time picker appears only when rangeEnabled is true, the same flag
                    // that makes the confirmed string carry a time.
                    if (rangeEnabled) {
                        TimePicker(
                            endHour.intValue,
                            endMinute.intValue,
                            timeEnabled,
                            remember<(Int, Int) -> Unit> {
                                { hour, minute ->
                                    endHour.intValue = hour
                                    endMinute.intValue = minute
                                }
                            }
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Cancel calls onDismiss directly and leaves all states as they are.
                        TextButton(onClick = onDismiss) { Text(colors.cancelLabel) }
                        TextButton(
                            onClick = remember(timeEnabled, onConfirm, rangeEnabled) {
                                // timeEnabled is passed as the calendar-conversion flag and
                                // rangeEnabled as the include-time flag. The states are read when
                                // the button is clicked, so only the three keys need to recreate
                                // the action.
                                FormattedDateAction(
                                    timeEnabled, onConfirm, rangeEnabled,
                                    year, month, day, endHour, endMinute
                                )
                            }
                        ) { Text(colors.confirm()) }
                    }
                }
            }
        }
    }
}

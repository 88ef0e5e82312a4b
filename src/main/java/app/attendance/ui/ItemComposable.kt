/*
 * Renders one row of a lazy list by casting the element at a given index to the data type that the
 * variant number selects, then drawing it. Variants 0 and 4 build a header from a title, a joined
 * subtitle and a trailing value. Variants 1, 5 and 6 wrap a card body in drawClickableBox, and 2
 * and 3 pass the whole report card to showPageContent. Every other number falls through to a plain
 * attendance row, so callers must keep the list's element type in step with the variant they pass.
 */
package app.attendance.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColorPalette
import app.localization.LocaleStrings
import app.reports.showPageContent
import app.ui.ZCard as drawClickableBox
import app.ui.drawSectionHeader
import app.ui.formatDate
import app.ui2.IncidentCardContent
import app.ui2.SchedulePlanCardContent
import app.ui2.WeeklyLessonCardContent
import ltd.adamcodes.zclass.data.AttendanceHistoryRow
import ltd.adamcodes.zclass.data.AttendanceRow
import ltd.adamcodes.zclass.data.DisciplineIncident
import ltd.adamcodes.zclass.data.ReportPeriod
import ltd.adamcodes.zclass.data.SchedulePlanEntry
import ltd.adamcodes.zclass.data.StudentReportCard
import ltd.adamcodes.zclass.data.WeeklyLesson

// Item content for lazy lists: draws the item at [index]; [variant] selects the item type and layout.
@Composable
fun ItemComposable(
    itemsRef: List<*>,
    localeStrings: LocaleStrings,
    variant: Int,
    index: Int,
) {
    // Each branch casts with as and nothing is caught, so an element of the wrong type throws
    // ClassCastException and an index outside the list throws IndexOutOfBoundsException.
    when (variant) {
        0 -> {
            val item = itemsRef[index] as AttendanceHistoryRow
            // listOfNotNull drops missing parts before joining, and lesson_label wins over
            // slot_label; e.g. class_name "7A", lesson_label null, slot_label "P2" and note null
            // give the subtitle "7A · P2".
            drawSectionHeader(
                title = statusLabel(item.status, localeStrings),
                subtitle = listOfNotNull(item.class_name, item.lesson_label ?: item.slot_label, item.note)
                    .joinToString(" · "),
                trailing = formatDate(item.day, localeStrings.isPersian),
            )
        }
        1 -> {
            val item = itemsRef[index] as DisciplineIncident
            // Severity is lowercased first, so "HIGH" and "High" both pick Danger; any other
            // value, including "low" or an empty string, falls back to Info.
            val color = when (item.severity.lowercase()) {
                "high" -> AppColorPalette.Danger
                "medium" -> AppColorPalette.warning
                else -> AppColorPalette.Info
            }
            drawClickableBox {
                // IncidentCardContent returns a function, which is then called with the box's
                // receiver scope so the card body is drawn inside drawClickableBox.
                IncidentCardContent(color, item, localeStrings)(this)
            }
        }
        2 -> {
            val item = itemsRef[index] as StudentReportCard
            showPageContent(report = item, s = localeStrings)
        }
        3 -> {
            val item = itemsRef[index] as StudentReportCard
            showPageContent(report = item, s = localeStrings)
        }
        4 -> {
            val item = itemsRef[index] as ReportPeriod
            // A null fill_deadline stays null, and a blank formatted date is dropped by takeIf, so
            // the subtitle then holds only period_type and academic_year.
            val deadline = item.fill_deadline?.let { formatDate(it, localeStrings.isPersian) }
            drawSectionHeader(
                title = item.title,
                subtitle = listOfNotNull(item.period_type, item.academic_year, deadline?.takeIf { it.isNotBlank() })
                    .joinToString(" · "),
                trailing = item.status,
            )
        }
        5 -> {
            val item = itemsRef[index] as WeeklyLesson
            drawClickableBox {
                WeeklyLessonCardContent(item, localeStrings)
            }
        }
        6 -> {
            val item = itemsRef[index] as SchedulePlanEntry
            drawClickableBox {
                SchedulePlanCardContent(localeStrings, item)
            }
        }
        else -> {
            // Handles every variant not matched above, e.g. 7 or -1, and treats the element as an
            // AttendanceRow.
            val item = itemsRef[index] as AttendanceRow
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Presence dot
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (item.present) AppColorPalette.Success else Color.White.copy(alpha = 0.3f))
                )
                // The label's language follows localeStrings.isPersian, and the dot drawn before
                // it uses the Success colour when present and translucent white when absent.
                val presence = if (item.present) {
                    if (localeStrings.isPersian) "حاضر" else "Present"
                } else {
                    if (localeStrings.isPersian) "غایب" else "Absent"
                }
                Text(
                    text = "${item.name} · $presence",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 13.sp,
                )
            }
        }
    }
}

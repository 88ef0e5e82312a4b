/*
 * Compose content for calendar events and point transactions. ScheduleContent draws a titled list
 * of event cards in a ColumnScope, and PointsActivityContent draws transactions as one rounded
 * surface card in a LazyItemScope. Both expose invoke as a composable scope extension, so a caller
 * enters the scope with with(content) { invoke() }, as UpcomingEvents does. All text depends on
 * language.isPersian().
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.ui.home.PointActivityItem
import app.ui.localizeDates as localizeDatesInText
import app.ui.formatDate
import app.theme.AppColorPalette.muted as DividerColor
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.PointsTransaction

/** Card content listing this month's calendar events; holidays are highlighted. */
private class ScheduleContent(
    private val language: LocaleStrings,
    private val entries: List<CalendarEvent>,
) {
    /**
     * As a ColumnScope extension this must run inside a Column; the title always shows, followed
     * by either the empty-state line or one card per event.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            if (language.isPersian()) "مناسبت\u200cهای این ماه" else "This month",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        if (entries.isEmpty()) {
            Text(
                if (language.isPersian()) "رویداد پیش\u200cرویی در این ماه نیست." else "No upcoming events this month.",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // Holiday events get an error-tinted background and border, and others get a
            // transparent background with the outline color. Clipping before background keeps the
            // tint inside the rounded corners, and the final 12.dp padding falls inside the
            // border.
            entries.forEach { event ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (event.isHoliday()) MaterialTheme.colorScheme.error.copy(alpha = 0.08f) else Color.Transparent
                        )
                        .border(
                            1.dp,
                            if (event.isHoliday()) MaterialTheme.colorScheme.error.copy(alpha = 0.28f) else MaterialTheme.colorScheme.outline,
                            RoundedCornerShape(14.dp),
                        )
                        .padding(12.dp)
                ) {
                    // The title goes through displayTitle and then localizeDatesInText, both with
                    // the same Persian flag; holidays use the error color.
                    Text(
                        localizeDatesInText(event.displayTitle(language.isPersian()), language.isPersian()),
                        color = if (event.isHoliday()) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        formatDate(event.dateKey, language.isPersian()),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                    )
                    // The description line appears only when it is non-null and non-blank.
                    event.displayDescription(language.isPersian())?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            it,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}

/** List item content showing point transactions in a rounded card, separated by dividers. */
private class PointsActivityContent(
    private val entries: List<PointsTransaction>,
    private val language: LocaleStrings,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // Dividers go only between rows: with three entries they follow indexes 0 and 1 but
            // not lastIndex 2, and an empty list draws an empty card.
            entries.forEachIndexed { index, transaction ->
                PointActivityItem(language, transaction)
                if (index != entries.lastIndex) HorizontalDivider(color = DividerColor)
            }
        }
    }
}

/** The month's events in their card. */
@Composable
fun UpcomingEvents(strings: LocaleStrings, events: List<*>) {
    // filterIsInstance drops any element that is not a CalendarEvent, nulls included, so a list of
    // two events and a string yields two cards.
    val content = ScheduleContent(strings, events.filterIsInstance<CalendarEvent>())
    // The Column supplies the ColumnScope receiver, and with(content) brings the extension invoke
    // into scope.
    Column { with(content) { invoke() } }
}

/*
 * Draws one fixed piece of slot content for buttons, list items or cards, chosen by the index
 * given at construction. Each call to invoke branches on caseIndex across 29 numbered cases and a
 * fallback, emitting text, an icon with a label, or an empty-state card. Labels come either from
 * shared LocaleStrings members or from inline Persian/English literal pairs picked by isPersian().
 * The constructor values never change, so one instance always renders the same slot.
 */
package app.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.ui.drawDashedEmptyCard
import app.ui.home.renderIconLabel

/**
 * Shared content for button, list-item and card slots; [caseIndex] selects which slot is drawn.
 */
class SlotRenderer(
    val caseIndex: Int,
    val language: LocaleStrings
) {

    // scope is the receiver of the slot (button row, lazy item or card); the content does not use it
    @Composable
    operator fun invoke(
        scope: Any,
    ) {
        // Any caseIndex outside 0..28, including negative values, reaches the else branch and
        // shows the cancel label instead of failing.
        when (caseIndex) {
            0 -> Text(language.closeLabel())
            // Inline literal pairs take the Persian text when isPersian() is true and the English
            // text otherwise; onSurfaceVariant gives this empty-day notice a muted colour.
            1 -> Text(if (language.isPersian()) "در این روز کلاسی نیست." else "No classes this day.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            2 -> Text(language.backLabel)
            3 -> Text(language.backLabel)
            // Case 4 emits icon, spacer and text one after another, so their arrangement comes
            // from the caller's layout; in a horizontal row the height-only spacer adds no
            // horizontal gap.
            4 -> {
                Icon(imageVector = app.screens.getAddIcon(), contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.height(6.dp))
                Text(if (language.isPersian()) "پرسش تازه" else "Add question")
            }

            5 -> Text(language.saveLabel())
            6 -> Text(language.backLabel)
            7 -> Text(language.publishLabel())
            8 -> Text(language.cancelLabel)
            9 -> Text(
                text = language.noClassAssignedMessage,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            10 -> Text(if (language.isPersian()) "ثبت نمره برای دانش\u200cآموز" else "Save score for student")
            11 -> Text(if (language.isPersian()) "علامت\u200cگذاری" else "Annotate")
            12 -> Text(if (language.isPersian()) "پذیرفتن" else "Accept")
            13 -> Text(if (language.isPersian()) "رد کردن" else "Reject")
            14 -> Text(language.deleteLabel)
            15 -> Text(language.backLabel)
            16 -> Text(language.deleteLabel)
            17 -> Text(language.cancelLabel)
            18 -> Text(language.saveLabel())
            19 -> Text(language.backLabel)
            // Cases 20 and 21 draw a dashed empty-state card with a message and an icon rather
            // than plain text.
            20 -> drawDashedEmptyCard(message = if (language.isPersian()) "امروز درسی در برنامه نیست." else "No lessons on the timetable today.", icon = app.ui.home.EmptyStateImages.todayTimetable)
            21 -> drawDashedEmptyCard(message = if (language.isPersian()) "هنوز برنامه هفتگی نیست." else "No weekly timetable yet.", icon = app.ui.home.EmptyStateImages.weeklyTimetable)
            // bodySmall and the muted colour mark this as a notice that only weekly stats are
            // unavailable.
            22 -> Text(
                text = if (language.isPersian()) "آمار هفتگی فعلاً در دسترس نیست؛ سایر بخش\u200cها همچنان قابل استفاده\u200cاند." else "Weekly stats are temporarily unavailable; the rest of Home is still available.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            23 -> renderIconLabel(text = if (language.isPersian()) "نیاز به توجه شما" else "Needs your attention", icon = app.gestures.GestureMetrics.attentionIcon())
            // fillMaxWidth with 28dp vertical padding gives this empty-list message its own band
            // of space.
            24 -> Text(
                text = if (language.isPersian()) "هنوز امتیازی نیست." else "No points yet.",
                modifier = Modifier.fillMaxWidth().padding(vertical = 28.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // DangerColor marks ending the class as a destructive action.
            25 -> Text(
                text = if (language.isPersian()) "پایان کلاس" else "End class",
                color = app.theme.DangerColor,
            )
            26 -> Text(language.cancelLabel)
            27 -> Text(language.backLabel, color = app.theme.AppColorPalette.primary)
            28 -> Text(if (language.isPersian()) "تمام" else "Done")
            else -> Text(language.cancelLabel)
        }
    }
}

/*
 * Renders one of several small Compose pieces, choosing the piece by the integer kind. For kinds 0
 * to 3 the state is read as LocaleStrings, and for any other kind it is read as MainViewModel. The
 * isTeacherView flag picks between wordings, and for kind 0 it carries the copied flag instead.
 * Kind 2 wraps a new kind-1 instance in ZCard, so the card body has only one rendering path. The
 * chip branch reads the view model's selected class and slot ids and remembers one click handler
 * per entry. The argument p1 is not read in any branch.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.content.ActionLambda2
import app.components.ZCard
import app.icons.disciplineIcon
import app.localization.LocaleStrings
import app.rows.ScheduleRowContent
import app.school.MainViewModel

/**
 * Composable content selected by [kind]: 0 is the copy button label, 1 the discipline
 * card body, 2 the discipline card list item, 3 the online classes header item and any
 * other value the class chips of a flow row.
 */
class LessonContentLambda(
    val kind: Int,
    val state: Any,
    val isTeacherView: Boolean
) : @Composable (Any?) -> Unit {

    // Copy button label; [copied] switches to the confirmation text.
    constructor(copied: Boolean, locale: LocaleStrings) : this(
        kind = 0,
        state = locale,
        isTeacherView = copied,
    )

    /**
     * The state must match the kind: LocaleStrings for kinds 0 to 3 and MainViewModel otherwise. A
     * mismatched pair throws ClassCastException at the cast.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val locale = state as LocaleStrings
                Text(
                    if (isTeacherView) {
                        // Every branch picks text only by isPersian, showing Persian text when it
                        // is set and English otherwise.
                        if (locale.isPersian) "کپی شد" else "Copied"
                    } else {
                        if (locale.isPersian) "کپی" else "Copy"
                    }
                )
            }
            1 -> {
                val locale = state as LocaleStrings
                // Places a 48dp rounded tile in the primary colour next to a heading and body
                // text, 12dp apart and centred vertically.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(MaterialTheme.colorScheme.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = disciplineIcon(),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                    Column {
                        val heading = if (locale.isPersian) "انضباط" else "Discipline"
                        Text(
                            heading,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // When isTeacherView is true the body shows the notices-and-invites text.
                        // When it is false the body shows the log-and-notify text.
                        val body = if (isTeacherView) {
                            if (locale.isPersian)
                                "اعلان\u200cهای انضباطی و دعوت به جلسه اولیا."
                            else
                                "Discipline notices and parent meeting invites."
                        } else {
                            if (locale.isPersian)
                                "تخلف\u200cها را ثبت کنید، به اولیا اطلاع دهید و جلسه بگذارید."
                            else
                                "Log incidents, notify parents, and invite them to meetings."
                        }
                        Text(
                            text = body,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            2 -> {
                // The nested instance reuses this one's isTeacherView, so the card shows the same
                // body text as kind 1 with the same flag.
                ZCard(content = LessonContentLambda(1, state as LocaleStrings, isTeacherView))
            }
            3 -> {
                val locale = state as LocaleStrings
                // Both Text calls are emitted without their own container, so the caller's layout
                // scope arranges them.
                Text(
                    text = if (locale.isPersian) "کلاس\u200cهای آنلاین" else "Online classes",
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = if (isTeacherView) {
                        if (locale.isTutor) {
                            if (locale.isPersian) {
                                "یک کلاس زنده برنامه\u200cریزی کنید. شاگردها در بازه جلسه وارد می\u200cشوند."
                            } else {
                                "Schedule a live class. Students join during the session window."
                            }
                        } else {
                            if (locale.isInstitute) {
                                if (locale.isPersian) {
                                    "یک کلاس زنده برنامه\u200cریزی کنید. زبان\u200cآموزان در بازه جلسه وارد می\u200cشوند."
                                } else {
                                    "Schedule a live class. Learners join during the session window."
                                }
                            } else {
                                if (locale.isPersian) {
                                    "یک کلاس زنده برنامه\u200cریزی کنید. دانش\u200cآموزان در بازه جلسه وارد می\u200cشوند."
                                } else {
                                    "Schedule a live class. Students join during the session window."
                                }
                            }
                        }
                    } else {
                        // The non-teacher text ignores the tutor and institute flags.
                        if (locale.isPersian) {
                            "وقتی معلم کلاس آنلاین را شروع کرد، وارد شوید."
                        } else {
                            "Join live video when your teacher starts an online class."
                        }
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            else -> {
                // Chips are emitted straight into the caller's scope, one per attendanceClasses
                // entry in list order. An empty list emits nothing.
                val viewModel = state as MainViewModel
                // Example: with attendanceClassId 7 and attendanceSlotId 3, entries (7, slot null)
                // and (7, slot 3) are selected while (7, slot 5) is not. More than one chip can
                // therefore be selected at once.
                viewModel.attendanceClasses.forEach { entry ->
                    // A chip is selected when its class matches and its slot (if any) does too.
                    val isSelected = viewModel.attendanceClassId == entry.id &&
                        (entry.slot_id == null || entry.slot_id == viewModel.attendanceSlotId)
                    // Keying on the view model and the entry keeps the same handler across
                    // recompositions and rebuilds it when either key changes.
                    val onClick = remember(viewModel, entry) {
                        ActionLambda2(viewModel, 4, entry)
                    }
                    // The label is built anew on each composition from isTeacherView and the
                    // entry.
                    FilterChip(
                        selected = isSelected,
                        onClick = onClick,
                        label = ScheduleRowContent(isTeacherView, entry)
                    )
                }
            }
        }
    }
}

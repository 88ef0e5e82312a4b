/*
 * Shows an absence-settings screen whose attendance fields are bound to six caller-owned
 * MutableState holders. Each text is picked by language.isPersian. AttendanceSettingsFields edits
 * those holders in place. The save button reads their current values at click time and passes
 * them, with the loaded settings, to viewModel.patchAttendanceSettings.
 */
package app.absence

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.AttendanceSettingsFields
import app.ui.ZCard as SectionCard
import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.SchoolSettings as SchoolSettingsDto

@Composable
fun AbsenceSettingsContent(
    viewModel: MainViewModel,
    language: LocaleStrings,
    user: SchoolSettingsDto?,
    canEdit: Boolean,
    attendanceTimelineFrom: MutableState<String>,
    attendanceTimelineTo: MutableState<String>,
    attendanceDayOfWeek: MutableState<String>,
    attendanceTimeline: MutableState<String>,
    attendanceSlot: MutableState<String>,
    attendanceMessage: MutableState<String>
) {
    // Remembered so the scroll position survives recomposition.
    val scroll = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            if (language.isPersian) "تنظیمات غیبت" else "Absence settings",
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            if (language.isPersian) {
                "اطلاع\u200cرسانی غیبت برای خانواده\u200cها؛ تغییرات فقط فیلدهای زیر را به\u200cروزرسانی می\u200cکنند."
            } else {
                "Family absence notifications; saving updates only the fields shown below."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Shown only while a load runs and no settings have arrived yet. A reload with settings
        // already present keeps the fields visible without this notice.
        if (viewModel.loadingSettings && user == null) {
            Text(if (language.isPersian) "در حال دریافت…" else "Loading…")
        }

        SectionCard {
            // These arguments are positional, so this order (message before day and slot, timeline
            // last) is what ties each state to its field. Reordering them would bind the wrong
            // values.
            AttendanceSettingsFields(
                language,
                canEdit,
                attendanceTimelineFrom,
                attendanceTimelineTo,
                attendanceMessage,
                attendanceDayOfWeek,
                attendanceSlot,
                attendanceTimeline
            )
        }

        // Saving needs edit rights, no load in progress and both numbers inside their ranges
        val canSave = canEdit && !viewModel.loadingSettings &&
            attendanceDayOfWeek.value.toIntOrNull() in 0..5 &&
            attendanceSlot.value.toIntOrNull() in 0..60

        // Enabled only by canSave. For example, day "5" with slot "60" enables it. Day "6", or a
        // slot of "" or "abc", disables it, because toIntOrNull gives null and null is never in a
        // range. The from, to, timeline and message values are passed without any check here.
        Button(
            onClick = {
                viewModel.patchAttendanceSettings(
                    fromIso = attendanceTimelineFrom.value,
                    current = user,
                    toIso = attendanceTimelineTo.value,
                    day = attendanceDayOfWeek.value,
                    timeline = attendanceTimeline.value,
                    slot = attendanceSlot.value,
                    message = attendanceMessage.value
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSave
        ) { Text(language.saveLabel()) }

        // Explains why the save button stays disabled for users without edit rights.
        if (!canEdit) {
            Text(
                if (language.isPersian) "دسترسی فقط\u200cخواندنی" else "Read-only access",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

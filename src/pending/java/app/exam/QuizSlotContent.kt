/*
 * Draws one of six Compose layouts chosen by kind, each reading or writing the two shared states
 * stateA and stateB. The layouts are a spinner or status line, a pair of fee fields, a row for
 * each of two user listings, a filtered homework list, or a pair of card text fields. The casts in
 * each branch fix what the states and p1 must hold for that kind, so a mismatched kind throws
 * during composition.
 */
package app.exam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.labels.FeeFieldLabel
import app.localization.LocaleStrings
import app.screens.CardFieldLabel
import app.screens.CardFieldUpdater
import app.screens.GradeLabelLambda
import app.screens.PersonClickLambda
import app.screens.TenantListContent
import app.theme.AppColors
import app.ui.form.ListRow
import app.ui2.StateUpdaterLambda
import ltd.adamcodes.zclass.data.RecentHomework
import ltd.adamcodes.zclass.data.User

/**
 * Composable content shared by several screens; [kind] selects which one is drawn.
 */
class QuizSlotContent(
    private val strings: LocaleStrings,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val kind: Int,
) {
    /**
     * Takes its parameters in a different order and fixes kind at 5, which falls to the else
     * branch and draws the two card text fields.
     */
    constructor(stateA: MutableState<Any?>, strings: LocaleStrings, stateB: MutableState<Any?>) :
        this(strings, stateA, stateB, 5)

    @Composable
    operator fun invoke(p1: Any?) {
        // kind is fixed per instance, so an instance always draws the same branch; every value
        // other than 0 to 4 draws the card fields.
        when (kind) {
            0 -> {
                // While stateA holds true, only a small spinner tinted for a primary-coloured
                // background is drawn, and stateB is not read.
                val q = stateA.value as Boolean
                if (q) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    // With stateA false, a true stateB shows the homework label; otherwise a
                    // time-up notice appears in the current language.
                    val q2 = stateB.value as Boolean
                    Text(if (q2) strings.homeworkLabel() else {
                        if (strings.isPersian()) "زمان تمام شد — پاسخ\u200cها ارسال می\u200cشود…" else "Time is up — submitting your answers…"
                    })
                }
            }
            1 -> {
                Text(
                    if (strings.isPersian()) "فقط هزینه اضافه (سرویس، ناهار). شهریه پایه از تنظیمات مدرسه است." else "Extra charges only (bus, lunch). Grade tuition is set in Settings.",
                    color = AppColors.mutedText,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The first fee field may wrap onto several lines; the second is single-line with
                // a numeric keyboard, which only suggests digits and does not check the text
                // stored in stateB.
                OutlinedTextField(
                    value = stateA.value as String,
                    onValueChange = remember { StateUpdaterLambda(28, stateA) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { FeeFieldLabel(24, strings) },
                )
                OutlinedTextField(
                    value = stateB.value as String,
                    onValueChange = remember { StateUpdaterLambda(29, stateB) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { FeeFieldLabel(25, strings) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }
            2 -> {
                val person = p1 as User
                // Grades are sorted in ascending natural order before labelling, so the joined
                // text does not depend on the order of the grants.
                val grades = person.grantedGrades.sorted()
                val gradeText = grades.joinToString(" · ", transform = remember(strings) { GradeLabelLambda(0, strings) })
                // Falls back to username only when rosterHandle is null; a blank username then
                // gives no handle at all.
                val rosterHandle = person.rosterHandle ?: person.username.takeUnless { it.isBlank() }
                // Empty parts are dropped before joining: handle "h1" with grade text "G7" gives
                // "h1 · G7", while no handle and no grades give an empty subtitle.
                val subtitle = listOfNotNull(rosterHandle, if (gradeText.isBlank()) null else gradeText).joinToString(" · ")
                // Active users show their granted permission count as the badge, so three
                // permissions give "3"; inactive users show an Inactive label instead.
                val badge = if (person.is_active) person.grantedPermissions.size.toString() else {
                    if (strings.isPersian()) "غیرفعال" else "Inactive"
                }
                ListRow(
                    person.displayName,
                    subtitle,
                    badge,
                    onClick = remember(person) { PersonClickLambda(person, stateA, stateB, 0) },
                )
            }
            3 -> {
                val s = p1 as User
                // Null or blank fields among subject names, roster handle and phone are skipped,
                // so the subtitle never has doubled separators.
                val parts = listOf(s.subjectNames, s.rosterHandle, s.phone).filter { !it.isNullOrBlank() }
                ListRow(
                    s.displayName,
                    parts.joinToString(" · "),
                    if (s.is_active) null else {
                        if (strings.isPersian()) "غیرفعال" else "Inactive"
                    },
                    onClick = remember(s) { PersonClickLambda(s, stateA, stateB, 1) },
                )
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                var rows = p1 as List<RecentHomework>
                // "all" turns filtering off; any other value keeps only rows whose tenant_type
                // matches it, with a missing tenant_type counted as "school". A filter of "school"
                // keeps both untyped and "school" rows, while a null filter keeps none.
                if ((stateA.value as String?) != "all") {
                    rows = rows.filter { (it.tenant_type ?: "school") == (stateA.value as String?) }
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = remember(strings, rows) { TenantListContent(rows, strings, stateA, stateB) },
                )
            }
            else -> {
                val a = stateA.value as String
                OutlinedTextField(
                    value = a,
                    onValueChange = remember { CardFieldUpdater(18, stateA) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { CardFieldLabel(13, strings) },
                )
                // The second card field below shows at least three lines.
                Spacer(Modifier.size(8.dp))
                OutlinedTextField(
                    value = stateB.value as String,
                    onValueChange = remember { CardFieldUpdater(19, stateB) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { CardFieldLabel(14, strings) },
                    minLines = 3,
                )
            }
        }
    }

}

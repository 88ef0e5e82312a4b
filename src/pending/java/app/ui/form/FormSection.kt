/*
 * Builds composable content blocks for form screens: each top-level function takes its inputs and
 * returns a ColumnScope lambda that a caller places inside a sheet or card. The country picker
 * keeps its own remembered search query and recomputes the filtered list only when that query
 * changes. It then hands the rows, the current selection and the shared sheet-visibility state to
 * countryRows. The submission and due-date blocks keep no state of their own: they render their
 * arguments and report through callbacks or the view model. The active-sessions block reads the
 * caller's sessions and busy MutableStates and passes those same objects to expireSession and
 * expireOtherSessions, so every button reads the state those calls receive.
 */
package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.classroom.ExpireOtherSessionsLabel
import app.classroom.ExpireSessionLabel
import app.localization.AppStrings
import app.school.SchoolViewModel
import app.school.expireOtherSessions
import app.school.expireSession
import app.ui.DueDateField
import app.ui.attachments.AttachmentCard
import app.ui.theme.AppColors
import app.ui.theme.AppFontFamily
import app.ui.theme.SearchFieldBackground
import app.ui2.openSubmissionAttachment
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.Assignment
import ltd.adamcodes.zclass.data.Session
import java.time.LocalDate

// Content of the country-code picker bottom sheet: a search box and the filtered country list.
fun countryPickerSheetContent(
    strings: AppStrings,
    onCountrySelected: (Country) -> Unit,
    selectedCountry: Country,
    textStyle: TextStyle,
    sheetVisible: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    var query by remember { mutableStateOf("") }
    val countries = remember(query) {
        // The needle is trimmed and lowercased, so " DE" and "de" match the same lowercased ISO
        // code or English name, and a query of only spaces counts as empty.
        val needle = query.trim().lowercase()
        // An empty needle returns the full list unfiltered, so clearing the search box restores
        // every country.
        if (needle.isEmpty()) {
            allCountries
        } else {
            // A country matches if any field contains the needle. The "+"-prefixed dial code lets
            // a typed "+44" match a stored dial code of "44". localName is checked against the raw
            // query, without trimming or lowercasing.
            allCountries.filter { country ->
                country.dialCode.contains(needle) ||
                    country.isoCode.lowercase().contains(needle) ||
                    country.localName.contains(query) ||
                    country.name.lowercase().contains(needle) ||
                    "+${country.dialCode}".contains(needle)
            }
        }
    }

    Text(
        text = if (strings.isPersian()) "\u06a9\u062f \u06a9\u0634\u0648\u0631" else "Country code",
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily,
    )

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(SearchFieldBackground)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The placeholder sits under the text field in the same Box and shows only while the query
        // is empty, which gives a hint without a decorationBox.
        if (query.isEmpty()) {
            Text(
                text = if (strings.isPersian()) "\u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0634\u0648\u0631" else "Search country",
                color = CountryPlaceholderColor,
                fontFamily = AppFontFamily,
            )
        }
        // Typing updates query, which is the key of the remember above, so the list is filtered
        // again on the next composition.
        BasicTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle,
            singleLine = true,
            cursorBrush = SolidColor(CountryCursorColor),
        )
    }

    LazyColumn(
        modifier = Modifier
            .heightIn(max = 420.dp)
            .padding(top = 8.dp),
    ) {
        // The filtered list, the selection callback, the sheet-visibility state and the current
        // country all go to countryRows, which builds the lazy items.
        countryRows(countries, onCountrySelected, sheetVisible, selectedCountry, strings)
    }
    Spacer(Modifier.height(16.dp))
}

// Card content showing a submission's text and its attachment, if any.
fun submissionCardContent(
    palette: AppColors,
    title: String,
    assignment: Assignment,
    viewModel: SchoolViewModel,
    strings: AppStrings,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = title,
        color = palette.textPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge,
    )
    Spacer(Modifier.height(6.dp))

    val content = assignment.submission?.content?.takeIf { it.isNotBlank() }
    if (content != null) {
        // Null or blank submission text is skipped entirely, so no empty Text takes up space.
        Text(content)
    }

    val attachmentKey = assignment.submission?.attachment_key?.takeIf { it.isNotBlank() }
    if (attachmentKey != null) {
        // This spacer is inside the attachment branch, so a text-only submission gets no trailing
        // gap.
        Spacer(Modifier.height(8.dp))
        // Only a null name falls back to the localized default; a blank but non-null name is
        // passed through as is.
        val attachmentName = assignment.submission?.attachment_name ?: strings.defaultAttachmentName()
        // The click handler captures the non-blank key checked above, so the attachment it opens
        // is the same one the card shows.
        AttachmentCard(
            viewModel.repository,
            attachmentKey,
            attachmentName,
            strings,
            palette.accent,
            { openSubmissionAttachment(viewModel, attachmentKey, assignment, strings) },
        )
    }
}

// Card content with quick due-date chips and a date field.
fun dueDateCardContent(
    strings: AppStrings,
    palette: AppColors,
    dueDate: String,
    onDueDateChange: (String) -> Unit,
    today: LocalDate,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = if (strings.isPersian()) "\u0645\u0648\u0639\u062f" else "Due date",
        color = palette.textPrimary,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge,
    )
    Spacer(Modifier.height(8.dp))

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each quick option pairs a localized label with a day offset added to today; the order
        // here is the order of the chips.
        val options = listOf(
            (if (strings.isPersian()) "\u0641\u0631\u062f\u0627" else "Due tomorrow") to 1L,
            (if (strings.isPersian()) "\u06f3 \u0631\u0648\u0632" else "3 days") to 3L,
            (if (strings.isPersian()) "\u06cc\u06a9 \u0647\u0641\u062a\u0647" else "1 week") to 7L,
        )
        // Every chip works out its date from the same today value, so all three stay consistent
        // within one composition.
        for ((label, days) in options) {
            // LocalDate.toString gives the ten-character yyyy-MM-dd form, which is the value the
            // callback receives and the value the selection check compares against.
            val date = today.plusDays(days).toString()
            // Only the first ten characters of dueDate are compared, so a stored value with a time
            // after the date still highlights the matching chip. Clicking a chip replaces that
            // value with the bare date and drops any time.
            FilterChip(
                selected = dueDate.take(10) == date,
                onClick = { onDueDateChange(date) },
                label = { Text(label) },
            )
        }
    }

    Spacer(Modifier.height(8.dp))
    DueDateField(
        dueDate,
        onDueDateChange,
        if (strings.isPersian()) "\u0645\u0648\u0639\u062f" else "Due date",
        strings,
    )
}

// Card content listing the account's active sessions with buttons to expire them.
fun activeSessionsCardContent(
    strings: AppStrings,
    viewModel: SchoolViewModel,
    scope: CoroutineScope,
    sessions: MutableState<List<Session>>,
    busy: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = if (strings.isPersian()) "\u0646\u0634\u0633\u062a\u200c\u0647\u0627\u06cc \u0641\u0639\u0627\u0644" else "Active sessions",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = if (strings.isPersian()) {
            "\u0648\u0631\u0648\u062f \u0627\u0632 \u0648\u0628\u060c \u0627\u067e \u0648 \u062a\u0628\u0644\u062a. \u0647\u0631 \u06a9\u062f\u0627\u0645 \u0631\u0627 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u067e\u0627\u06cc\u0627\u0646 \u062f\u0647\u06cc\u062f."
        } else {
            "Web, app, and tablet logins. Expire any you do not recognize."
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))

    if (sessions.value.isEmpty()) {
        // This note shows only when the list is empty; the loop below then draws nothing, so the
        // card shows only its headings and this line.
        Text(
            text = if (strings.isPersian()) {
                "\u0647\u0646\u0648\u0632 \u0646\u0634\u0633\u062a\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647."
            } else {
                "No tracked sessions yet."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    for (session in sessions.value) {
        // Each session gets one row: a weighted text column on the left and its own expire button
        // on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the column take the remaining width, so long labels do not push the
            // button out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
            ) {
                // The heading is the device kind, followed by a suffix when this is the session in
                // use.
                val label = buildString {
                    val client = session.client
                    val form = session.form_factor
                    append(
                        when {
                            // Branch order matters. Tablet checks come before the plain client
                            // checks, so an ios tablet reads iPad, not iPhone. Client checks come
                            // before form-factor checks, so only sessions whose client is not ios,
                            // android or pwa reach the browser labels.
                            client == "ios" && form == "tablet" ->
                                if (strings.isPersian()) "\u0622\u06cc\u067e\u062f" else "iPad"
                            client == "ios" ->
                                if (strings.isPersian()) "\u0622\u06cc\u0641\u0648\u0646" else "iPhone"
                            client == "android" && form == "tablet" ->
                                if (strings.isPersian()) "\u062a\u0628\u0644\u062a \u0627\u0646\u062f\u0631\u0648\u06cc\u062f" else "Android tablet"
                            client == "android" ->
                                if (strings.isPersian()) "\u06af\u0648\u0634\u06cc \u0627\u0646\u062f\u0631\u0648\u06cc\u062f" else "Android phone"
                            client == "pwa" ->
                                if (strings.isPersian()) "\u0627\u067e \u0646\u0635\u0628\u200c\u0634\u062f\u0647" else "Installed app (PWA)"
                            // Reached only for other clients. A form factor other than tablet or
                            // phone, or a missing one, ends at the generic web browser label.
                            form == "tablet" ->
                                if (strings.isPersian()) "\u0645\u0631\u0648\u0631\u06af\u0631 \u062a\u0628\u0644\u062a" else "Tablet browser"
                            form == "phone" ->
                                if (strings.isPersian()) "\u0645\u0631\u0648\u0631\u06af\u0631 \u0645\u0648\u0628\u0627\u06cc\u0644" else "Mobile browser"
                            else ->
                                if (strings.isPersian()) "\u0645\u0631\u0648\u0631\u06af\u0631 \u0648\u0628" else "Web browser"
                        }
                    )
                    // The current session gets a middle-dot separator and a localized marker
                    // appended to its kind, for example "iPhone · This device".
                    if (session.current) {
                        append(" \u00b7 " + if (strings.isPersian()) "\u0647\u0645\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647" else "This device")
                    }
                }
                Text(label, fontWeight = FontWeight.Medium)

                // A blank device label is left out rather than drawn as an empty line.
                if (session.device_label.isNotBlank()) {
                    Text(
                        text = session.device_label,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // last_ip is preferred. If it is null or blank, ip is used instead, and if that is
                // also null or blank, no address line appears.
                val ip = session.last_ip?.takeIf { it.isNotBlank() } ?: session.ip
                if (!ip.isNullOrBlank()) {
                    Text(
                        text = ip,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // The button is disabled while the view model reports offline or while busy is true.
            // The current session gets a button too, so the loop gives every row the same control.
            OutlinedButton(
                onClick = { expireSession(viewModel, scope, busy, session, sessions, strings) },
                enabled = viewModel.isOnline() && !busy.value,
            ) {
                ExpireSessionLabel(strings)
            }
        }
    }

    if (sessions.value.any { !it.current }) {
        // The bulk action appears only when at least one listed session is not the current one, so
        // a list holding only this device shows no bulk button.
        Spacer(Modifier.height(6.dp))
        // Enabled by the same online-and-not-busy test as the per-row buttons, worked out once
        // here for this button.
        val enabled = viewModel.isOnline() && !busy.value
        // expireOtherSessions receives the same busy and sessions states that every button in this
        // card reads.
        OutlinedButton(
            onClick = { expireOtherSessions(viewModel, scope, busy, strings, sessions) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        ) {
            ExpireOtherSessionsLabel(strings)
        }
    }
}

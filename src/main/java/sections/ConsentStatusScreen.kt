/*
 * Manages consent forms through three views, chosen each time the screen is composed: a form for a
 * new request, the detail of one request, or the list of requests with their answer counts. The
 * form shows while the local creating flag is set; the detail shows while
 * viewModel.selectedConsent is set, and clearing it returns to the list. In the detail, a parent
 * picks an answer for a student, asks for a code through PhoneHintFetcher, then sends the answer
 * with that code; the detail reloads after each answer. Every label goes through pick, which
 * chooses its Persian or English text by the locale.
 */
package sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.theme.AppColors
import app.theme.MutedColor
import app.ui2.CardScope
import app.ui2.Content
import app.school.MainViewModel
import app.school.PhoneHintFetcher
import app.school.ViewModelAction
import app.time.AppClock
import app.question.ui.parseToEpochMillis
import java.time.LocalDate
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ConsentDetail
import ltd.adamcodes.zclass.data.ConsentRecipient
import ltd.adamcodes.zclass.data.ConsentRequest
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.UserRole

/**
 * Both texts are passed in and only the choice depends on isPersian.
 */
private fun LocaleStrings.pick(fa: String, en: String) = if (isPersian) fa else en

/** Consent forms: the list with counts, a new form for a class, and each student's answer. */
@Composable
fun ConsentStatusScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    // The flag lives only in this composition, so leaving the screen discards an open form.
    var creating by remember { mutableStateOf(false) }
    val selected = viewModel.selectedConsent
    // creating is checked first, so the form shows even if a consent is selected.
    when {
        creating -> ConsentForm(viewModel, strings) { creating = false }
        selected != null -> ConsentDetailView(viewModel, strings, selected)
        else -> Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            with(CardScope(CardScope.Colors(AppColors.cardFill, MutedColor), strings, viewModel.role == UserRole.parent, 1)) { Content() }
            // The create button appears only with the consents.create permission; the list shows
            // to everyone.
            if (viewModel.hasPermission("consents.create")) {
                Button(onClick = { creating = true }) { Text(strings.pick("\u0631\u0636\u0627\u06cc\u062a\u200c\u0646\u0627\u0645\u0647 \u062c\u062f\u06cc\u062f", "New consent form")) }
            }
            viewModel.consents.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            LazyColumn {
                // Only ConsentRequest items are listed, keyed by id so rows keep their identity
                // across reloads; LazyColumn rejects duplicate keys, so ids must be unique.
                items(viewModel.consents.items.filterIsInstance<ConsentRequest>(), key = { it.id }) { c ->
                    Column(Modifier.fillMaxWidth().clickable { viewModel.selectedConsent = c }.padding(12.dp)) {
                        Text(c.title, style = MaterialTheme.typography.titleMedium)
                        // Missing counts show as zero.
                        Text(strings.pick("\u0645\u0648\u0627\u0641\u0642", "Approved") + " ${strings.numberText(c.approved_count ?: 0)} \u00b7 " +
                            strings.pick("\u0645\u062e\u0627\u0644\u0641", "Declined") + " ${strings.numberText(c.declined_count ?: 0)} \u00b7 " +
                            strings.pick("\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631", "Pending") + " ${strings.numberText(c.pending_count ?: 0)}")
                    }
                }
            }
        }
    }
}

@Composable
private fun ConsentForm(viewModel: MainViewModel, strings: LocaleStrings, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var deadline by remember { mutableStateOf("") }
    // audience is "all" or "class:" followed by a class id, and it is sent exactly as chosen.
    var audience by remember { mutableStateOf("all") }
    var classes by remember { mutableStateOf<List<SchoolClass>>(emptyList()) }
    // Classes load once; without a user or on failure only the "All students" chip is offered, and
    // a failure also shows a toast.
    LaunchedEffect(Unit) {
        val user = viewModel.user ?: return@LaunchedEffect
        runCatching { viewModel.runOnIo { viewModel.apiClient.getClasses(user, 1) } }.onSuccess { classes = it }
            .onFailure { viewModel.toast = viewModel.describeError(it) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u0639\u0646\u0648\u0627\u0646", "Title")) })
        OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a", "Description")) })
        OutlinedTextField(deadline, { deadline = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u0645\u0647\u0644\u062a", "Deadline")) })
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            FilterChip(audience == "all", { audience = "all" }, label = { Text(strings.pick("\u0647\u0645\u0647", "All students")) })
            // A chip is selected when audience equals its own key, so exactly one chip is selected
            // at a time.
            classes.forEach { c -> FilterChip(audience == "class:${c.id}", { audience = "class:${c.id}" }, label = { Text(c.name) }) }
        }
        Row {
            Button(onClick = {
                if (title.isBlank()) {
                    viewModel.toast = strings.pick("\u0639\u0646\u0648\u0627\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a", "A title is required")
                } else if (viewModel.canAct()) {
                    scope.launch {
                        // The title is trimmed, but the description and the free-text deadline are
                        // sent as typed.
                        runCatching { viewModel.runOnIo(ViewModelAction(viewModel, title.trim(), description, "activity", "", deadline, audience, "", "", 0)) }
                            .onSuccess { viewModel.loadConsents(); onClose() }
                            .onFailure { viewModel.toast = viewModel.describeError(it) }
                    }
                }
            }) { Text(strings.pick("\u0627\u0631\u0633\u0627\u0644", "Send")) }
            // Cancel closes without sending, and the typed fields are lost with the form's state.
            TextButton(onClick = onClose) { Text(strings.pick("\u0627\u0646\u0635\u0631\u0627\u0641", "Cancel")) }
        }
    }
}

@Composable
private fun ConsentDetailView(viewModel: MainViewModel, strings: LocaleStrings, consent: ConsentRequest) {
    val scope = rememberCoroutineScope()
    // Each state here is keyed on consent.id, so opening another consent starts with no detail and
    // no answer in progress.
    var detail by remember(consent.id) { mutableStateOf<ConsentDetail?>(null) }
    // The student being answered for, the answer, and the code field once a code was sent.
    var answering by remember(consent.id) { mutableStateOf<Pair<ConsentRecipient, Boolean>?>(null) }
    var hint by remember(consent.id) { mutableStateOf<String?>(null) }
    var code by remember(consent.id) { mutableStateOf("") }
    // reload fetches the recipients and their answers; it runs on entry and after each answer that
    // is sent.
    fun reload() {
        scope.launch {
            runCatching { viewModel.runOnIo { viewModel.apiClient.getConsent(consent.id) } }
                .onSuccess { detail = it }
                .onFailure { viewModel.toast = viewModel.describeError(it) }
        }
    }
    LaunchedEffect(consent.id) { reload() }
    // An answer can change until the conclude time, the form's deadline: an instant, or a day that ends at its midnight.
    val deadline = consent.consent_deadline.orEmpty()
    // A full instant locks the form once it has passed; otherwise the first ten characters are
    // read as a date, and the form locks only after that day, so on the deadline day itself
    // answers are still open. If neither parse succeeds, the form stays unlocked. The value is
    // computed on each recomposition and does not update on its own.
    val locked = parseToEpochMillis(deadline)?.let { it < System.currentTimeMillis() } ?: runCatching { LocalDate.parse(deadline.take(10)) < LocalDate.now(AppClock.zone()) }.getOrDefault(false)
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Back reloads the list so its counts include any answers given here.
        TextButton(onClick = { viewModel.selectedConsent = null; viewModel.loadConsents() }) { Text(strings.pick("\u0628\u0627\u0632\u06af\u0634\u062a", "Back")) }
        Text(consent.title, style = MaterialTheme.typography.titleLarge)
        Text(consent.description)
        // The activity dates appear only after the detail has loaded.
        detail?.let { app.consents.AnnouncementScreens.ActivityDates(it, strings, app.theme.rolePalette(viewModel.role)) }
        detail?.recipients?.forEach { r ->
            Row {
                Text("${r.studentName}: ${statusLabel(strings, r.status)}", Modifier.weight(1f).padding(top = 12.dp))
                // The answer buttons show only to a parent who can act, before the lock, and while
                // no answer is in progress, so starting one answer hides the buttons for every
                // student.
                if (viewModel.role == UserRole.parent && viewModel.canAct() && !locked && answering == null) {
                    // Each button is disabled for the status already held: an approved student can
                    // only be declined, and a pending one can take either answer.
                    TextButton(onClick = { answering = r to true }, enabled = r.status != "approved") { Text(strings.pick("\u0645\u0648\u0627\u0641\u0642\u062a", "Approve")) }
                    TextButton(onClick = { answering = r to false }, enabled = r.status != "declined") { Text(strings.pick("\u0645\u062e\u0627\u0644\u0641\u062a", "Decline")) }
                }
            }
            // The lock note appears only for students who already have an answer.
            if (viewModel.role == UserRole.parent && locked && r.status != "pending") {
                Text(strings.pick("\u0632\u0645\u0627\u0646 \u0642\u0637\u0639\u06cc \u06af\u0630\u0634\u062a\u0647 \u0627\u0633\u062a. \u0627\u06cc\u0646 \u067e\u0627\u0633\u062e \u0642\u0641\u0644 \u0634\u062f.", "The conclude time has passed. This answer is locked."), color = MutedColor, style = MaterialTheme.typography.bodySmall)
            }
        }
        answering?.let { (recipient, approved) ->
            if (hint == null) {
                Button(onClick = {
                    scope.launch { PhoneHintFetcher(viewModel, consent.id, recipient.student_id, { hint = it }, {}).run() }
                }) { Text(strings.pick("\u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u062f", "Get code")) }
            } else {
                Text(strings.pick("\u06a9\u062f \u0628\u0647", "Code sent to") + " $hint")
                OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u06a9\u062f", "Code")) })
                Button(onClick = {
                    scope.launch {
                        runCatching {
                            // The stored Boolean becomes "approved" or "declined", and the code is
                            // trimmed before it is sent.
                            viewModel.runOnIo { viewModel.apiClient.respondConsent(consent.id, recipient.student_id, if (approved) "approved" else "declined", null, code.trim()) }
                        }.onSuccess { answering = null; hint = null; code = ""; reload() }
                            .onFailure { viewModel.toast = viewModel.describeError(it) }
                    }
                }) { Text(strings.pick("\u062a\u0627\u06cc\u06cc\u062f", "Confirm")) }
            }
        }
    }
}

/**
 * Any status other than approved or declined, including an unknown one, is shown as Pending.
 */
private fun statusLabel(strings: LocaleStrings, status: String) = when (status) {
    "approved" -> strings.pick("\u0645\u0648\u0627\u0641\u0642", "Approved")
    "declined" -> strings.pick("\u0645\u062e\u0627\u0644\u0641", "Declined")
    else -> strings.pick("\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631", "Pending")
}

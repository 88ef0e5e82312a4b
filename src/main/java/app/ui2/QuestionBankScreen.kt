/*
 * Runs the question bank in three modes chosen at each composition: pack editing while the local
 * editing flag is set, the packs list while the bank's getPointCount() is 1, and Explore
 * otherwise. All three read and write one AssignmentViewModel, obtained from DataSupplier kind 14
 * and remembered per MainViewModel; its inputs, selectedEntries, packs and pointItems are the
 * state they share. Startup loading runs once per bank, topics reload whenever the subject or
 * grade changes, and the filter chips reload the result pages. Opening a pack resets the bank and
 * fills it from the fetched detail before switching to editing, while saving, publishing and
 * deleting a pack all reload the packs.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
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
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.rolePalette
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.school.DataSupplier
import app.school.MainViewModel
import app.school.PasswordResetAction
import app.school.ViewActionThunk
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.QuestionPack
import app.icons.ArrowRightIconCache

/**
 * Picks the Persian text when strings.isPersian is set and the English text otherwise.
 */
private fun t(strings: LocaleStrings, fa: String, en: String) = if (strings.isPersian) fa else en

/**
 * Whole numbers lose their decimal part: 2.0 becomes "2", while 2.5 stays "2.5".
 */
private fun points(value: Double) = if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()

/** The question bank destination: Explore (filters, results, compose by difficulty mix) and Packs (list, editor). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuestionBankScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    // Keyed on viewModel, so a different MainViewModel gets a fresh bank, and recompositions reuse
    // the same one.
    val bank = remember(viewModel) { DataSupplier(viewModel, 14)() as AssignmentViewModel }
    // Editing is local state, and it takes precedence over the bank's tab when the branch below is
    // chosen.
    var editing by remember { mutableStateOf(false) }
    // Holds the last save confirmation or failure text, which is shown under the tabs in the
    // primary colour.
    var message by remember { mutableStateOf<String?>(null) }
    // The map keeps its insertion order, and the compose button reads counts[0], [1] and [2] as
    // easy, medium and hard.
    val mix = remember { listOf("easy", "medium", "hard").associateWith { mutableStateOf("") } }
    // The own question whose delete waits for confirmation; ViewActionThunk's case 16 deletes it and clears this.
    val confirmDelete = remember { mutableStateOf<Any?>(null) }
    (confirmDelete.value as? QuestionBankItem)?.let { item ->
        AlertDialog({ confirmDelete.value = null }, confirmButton = {
            TextButton({ ViewActionThunk(bank, item, confirmDelete, 16)() }) { Text(t(strings, "\u0628\u0644\u0647\u060c \u062d\u0630\u0641", "Yes, delete")) }
        }, dismissButton = { TextButton({ confirmDelete.value = null }) { Text(t(strings, "\u0627\u0646\u0635\u0631\u0627\u0641", "Cancel")) } },
            text = { Text(t(strings, "\u0627\u06cc\u0646 \u0633\u0624\u0627\u0644 \u0627\u0632 \u0628\u0627\u0646\u06a9 \u062d\u0630\u0641 \u0634\u0648\u062f\u061f", "Delete this question from the bank?")) })
    }
    // Runs once per bank instance.
    LaunchedEffect(bank) {
        StartupLoader(bank, null).invoke(this, null)
    }
    // Reruns the topic load whenever either the subject or the grade changes.
    LaunchedEffect(bank.getSubjectName(), bank.getGrade()) { AssignmentViewModel.loadTopics(bank) }
    fun openPack(pack: QuestionPack) = bank.scope.launch {
        // A failed fetch puts its text in message and returns, leaving the current draft and mode
        // untouched.
        val detail = runCatching { bank.withIo(QuestionPackTask(bank, pack, 1)) as QuestionPack }.getOrElse { message = it.message; return@launch }
        // Reset comes first because addAll below appends, so entries from an earlier draft would
        // otherwise stay.
        bank.reset()
        bank.assignmentId.value = detail.id
        bank.titleInput.value = detail.title
        // A null description or time limit shows as an empty field, and a null items list adds
        // nothing.
        bank.descriptionInput.value = detail.description ?: ""
        bank.isPrivate.value = detail.visibility == "private"
        bank.timeLimitInput.value = detail.time_limit_minutes?.toString() ?: ""
        bank.selectedEntries.addAll((detail.items ?: emptyList()).map { ItemWrapper(it, it.pointsValue) })
        editing = true
    }
    // One lazy list holds every mode, and the header item with the mode chips always comes first.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text(t(strings, "\u0628\u0627\u0646\u06a9 \u0633\u0624\u0627\u0644", "Question bank"), style = MaterialTheme.typography.headlineSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Explore is shown as selected only when the tab is 0 and no pack is being edited.
                // Tapping it also ends editing.
                FilterChip(bank.getPointCount() == 0 && !editing, { editing = false; ViewModelActions(bank, 10)() }, { Text(t(strings, "\u06a9\u0627\u0648\u0634", "Explore")) })
                // The Packs chip shows the number of loaded packs and, like Explore, leaves
                // editing when tapped.
                FilterChip(bank.getPointCount() == 1 && !editing, { editing = false; ViewModelActions(bank, 11)() }, { Text(t(strings, "\u0628\u0633\u062a\u0647\u200c\u0647\u0627", "Packs") + " (${bank.packs.size})") })
                // Only switches to the editor and keeps the tab, so leaving the editor returns to
                // the same list. The count is the draft's number of entries.
                FilterChip(editing, { editing = true }, { Text(t(strings, "\u0628\u0633\u062a\u0647", "Pack") + " (${bank.selectedEntries.size})") })
            }
            // The message and the bank's error can both show, the message first.
            message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            bank.errorText.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        when {
            editing -> {
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The inputs write straight into the bank's states, which saving and
                        // openPack read and fill.
                        OutlinedTextField(bank.titleInput.value, { bank.titleInput.value = it }, Modifier.fillMaxWidth(), label = { Text(t(strings, "\u0639\u0646\u0648\u0627\u0646", "Pack title")) })
                        OutlinedTextField(bank.descriptionInput.value, { bank.descriptionInput.value = it }, Modifier.fillMaxWidth(), label = { Text(t(strings, "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a", "Description")) })
                        // The time limit is free text here, and openPack fills it from
                        // time_limit_minutes, or leaves it blank when that is null.
                        OutlinedTextField(bank.timeLimitInput.value, { bank.timeLimitInput.value = it }, Modifier.fillMaxWidth(), label = { Text(t(strings, "\u0632\u0645\u0627\u0646 (\u062f\u0642\u06cc\u0642\u0647)", "Time limit (minutes)")) })
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // openPack sets this from the pack's visibility being "private".
                            Checkbox(bank.isPrivate.value, { bank.isPrivate.value = it })
                            Text(t(strings, "\u062e\u0635\u0648\u0635\u06cc", "Private"))
                        }
                        // The pack's summary (count, points, time, difficulty mix) and its remove-all header.
                        SheetContentLambda(bank, strings, 1)(Unit)
                        SheetContentLambda(bank, strings, 0)(Unit)
                    }
                }
                // Entries are keyed by item id, and lazy list keys must be unique, so one question
                // cannot appear twice in a draft.
                itemsIndexed(bank.selectedEntries, key = { _, entry -> entry.item.id }) { index, entry ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(10.dp)) {
                            // The card of a pack question: number, text, difficulty, points, moves and remove.
                            QuestionCardContent(index, rolePalette(viewModel.role), entry, strings, Color.White, remember(entry) { mutableStateOf(points(entry.ratioState.value)) }, bank)
                        }
                    }
                }
                // Save is disabled while isSubmitting is set. The callback shows the returned text
                // and launches a packs reload.
                item {
                    // LaunchAction4's variant 0 runs SavePackSuspend on the bank's scope.
                    Button(onClick = {
                        LaunchAction4(bank.scope, bank, strings, { saved: String ->
                            message = saved
                            bank.scope.launch { bank.loadPacks() }
                        }, 0)()
                    }, enabled = !bank.isSubmitting.value) { Text(t(strings, "\u0630\u062e\u06cc\u0631\u0647 \u0628\u0633\u062a\u0647", "Save pack")) }
                    // A saved pack is published as the author's private copy (PublishAssignment), then the packs reload.
                    bank.packs.firstOrNull { it.id == bank.assignmentId.value }?.let { pack ->
                        TextButton({
                            // Publishing and reloading run in one coroutine, so the reload starts
                            // only after publish returns. The button exists only once the draft's
                            // assignmentId matches a loaded pack.
                            bank.scope.launch {
                                PublishAssignment(bank, pack).publish()
                                bank.loadPacks()
                            }
                        }) { Text(t(strings, "\u0627\u0646\u062a\u0634\u0627\u0631 \u0646\u0633\u062e\u0647 \u062e\u0635\u0648\u0635\u06cc", "Publish a private copy")) }
                    }
                }
            }
            // The packs tab.
            bank.getPointCount() == 1 -> {
                item {
                    // With no packs, the placeholder (PackListContent2) offers "New pack" (PackListAction opens the editor).
                    if (bank.packs.isEmpty()) PackListContent2(rolePalette(viewModel.role), strings, bank, remember { mutableStateOf({ editing = true }) }, 0)()
                    else Button({ ViewModelActions(bank, 7)(); editing = true }) { Text(t(strings, "\u0628\u0633\u062a\u0647 \u062c\u062f\u06cc\u062f", "New pack")) }
                }
                // Packs are keyed by id.
                items(bank.packs, key = { it.id }) { pack ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(10.dp)) {
                            ArrowRightIconCache.content(pack, strings, rolePalette(viewModel.role))   // app/ui ReaderContentLambda restarts it
                            Row {
                                // openPack fetches the detail with task kind 1 before switching to
                                // the editor.
                                TextButton({ openPack(pack) }) { Text(t(strings, "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646", "Open")) }
                                // Delete is offered only for packs the current user created. A
                                // failure sets message, but the packs still reload afterwards.
                                if (pack.created_by == viewModel.user?.id) TextButton({
                                    bank.scope.launch {
                                        runCatching { bank.withIo(QuestionPackTask(bank, pack, 0)) }.onFailure { message = it.message }
                                        bank.loadPacks()
                                    }
                                }) { Text(t(strings, "\u062d\u0630\u0641", "Delete")) }
                            }
                        }
                    }
                }
            }
            else -> {
                item {
                    // The chip rows: the facets' subjects (kind 0), then grades 1 to 12.
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { QbChipRowContent(bank, rolePalette(viewModel.role), 0)(this) }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { QbChipRowContent(bank, rolePalette(viewModel.role), 1)(this) }
                    // Topic chips follow the subject and grade chips. The label prefers the
                    // current language and falls back to the other when blank; for example, in
                    // English a topic with a blank topic shows its topic_fa.
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        bank.topics.forEach { topic ->
                            val label = if (strings.isPersian) topic.topic_fa.ifBlank { topic.topic } else topic.topic.ifBlank { topic.topic_fa }
                            // Selection compares the topic's own topic field, not the shown label.
                            val selected = bank.getTopicName() == topic.topic
                            // Tapping the selected chip runs ViewModelActions 6. Any other chip
                            // sets the topic and reloads from the first page.
                            FilterChip(selected, { if (selected) ViewModelActions(bank, 6)() else { bank.setTopicName(topic.topic); bank.loadPage(true) } }, { Text("$label (${topic.count})") })
                        }
                    }
                    // The difficulty key lives in the bank's searchText, and the empty key stands
                    // for "Any", which runs ViewModelActions 3 instead of setting a key.
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        listOf("" to t(strings, "\u0647\u0645\u0647", "Any"), "easy" to t(strings, "\u0622\u0633\u0627\u0646", "Easy"),
                            "medium" to t(strings, "\u0645\u062a\u0648\u0633\u0637", "Medium"), "hard" to t(strings, "\u0633\u062e\u062a", "Hard")).forEach { (key, label) ->
                            FilterChip(bank.getSearchText() == key, { if (key.isEmpty()) ViewModelActions(bank, 3)() else { bank.searchText.value = key; bank.loadPage(true) } }, { Text(label) })
                        }
                    }
                    // Results are counted only after both a subject and a grade are chosen; until
                    // then, a prompt is shown.
                    if (bank.getSubjectName().isEmpty() || bank.getGrade() == null) Text(t(strings, "\u062f\u0631\u0633 \u0648 \u067e\u0627\u06cc\u0647 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.", "Choose a subject and a grade."))
                    else Text("${bank.total.value} ${t(strings, "\u0633\u0624\u0627\u0644", "questions")}")
                }
                // Add or Remove reflects whether the draft already holds an entry with this item's
                // id.
                items(bank.pointItems, key = { it.id }) { item ->
                    val picked = bank.selectedEntries.any { it.item.id == item.id }
                    Card(Modifier.fillMaxWidth()) {
                        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(item.question_text)
                                // The difficulty's badge (IncidentCardContent's kind 0), then the topic.
                                IncidentCardContent(item, strings, AppColors.cardFill)(Unit)
                                item.topicLabel(strings.isPersian)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            }
                            // The same button adds or removes, depending on the draft, through
                            // toggleItem.
                            TextButton({ bank.toggleItem(item) }) { Text(if (picked) t(strings, "\u062d\u0630\u0641", "Remove") else t(strings, "\u0627\u0641\u0632\u0648\u062f\u0646", "Add")) }
                            // The author shares the question with the school or takes it back (PasswordResetAction's share kind).
                            if (item.created_by == viewModel.user?.id) TextButton({
                                // Passes true to share when the visibility is not "school" and
                                // false otherwise, and a successful result replaces the item in
                                // the bank.
                                bank.scope.launch {
                                    runCatching { bank.withIo(PasswordResetAction(4, bank, item, item.visibility != "school")) as QuestionBankItem }
                                        .onSuccess(bank::updateItem).onFailure { message = it.message }
                                }
                            }) { Text(if (item.visibility == "school") t(strings, "\u0644\u063a\u0648 \u0627\u0634\u062a\u0631\u0627\u06a9", "Unshare") else t(strings, "\u0627\u0634\u062a\u0631\u0627\u06a9", "Share")) }
                            // Delete only stores the item; the dialog at the top asks for
                            // confirmation before anything is removed.
                            if (item.created_by == viewModel.user?.id) TextButton({ confirmDelete.value = item }) { Text(t(strings, "\u062d\u0630\u0641", "Delete")) }
                        }
                    }
                }
                // Composing is offered only once a subject is chosen.
                if (bank.getSubjectName().isNotEmpty()) item {
                    Text(t(strings, "\u0633\u0627\u062e\u062a \u062e\u0648\u062f\u06a9\u0627\u0631", "Compose by difficulty"), style = MaterialTheme.typography.titleMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        mix.forEach { (key, state) ->
                            OutlinedTextField(state.value, { state.value = it.filter(Char::isDigit).take(2) }, Modifier.weight(1f), label = { Text(key) })
                        }
                    }
                    // The bank's error is cleared first, so a stale error does not sit beside the
                    // new attempt.
                    Button({
                        bank.setErrorText(null)
                        // A blank field counts as 0. For example, "3", "" and "2" give 3, 0 and 2
                        // easy, medium and hard questions.
                        val counts = mix.values.map { it.value.toIntOrNull() ?: 0 }
                        bank.scope.launch {
                            // loadItems gets the counts and the localized "Not enough questions
                            // match these filters." text for when the filters cannot supply them.
                            loadItems(bank, counts[0], counts[1], counts[2], t(strings, "\u0633\u0624\u0627\u0644 \u06a9\u0627\u0641\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0641\u06cc\u0644\u062a\u0631 \u0646\u0628\u0648\u062f.", "Not enough questions match these filters."))
                        }
                    }) { Text(t(strings, "\u0633\u0627\u062e\u062a", "Compose")) }
                    // A total alone: ViewActionThunk splits it 30% easy, 20% hard, the rest medium, or gives it all to the chosen difficulty.
                    val total = remember { mutableStateOf<Number>(0) }
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A total of 0 shows as an empty field, and input keeps at most two
                        // digits, so "25" gives 25 and clearing the field gives 0.
                        OutlinedTextField(if (total.value == 0) "" else total.value.toString(), { total.value = it.filter(Char::isDigit).take(2).toIntOrNull() ?: 0 }, Modifier.weight(1f), label = { Text(t(strings, "\u062a\u0639\u062f\u0627\u062f \u06a9\u0644", "Total")) })
                        Button({ ViewActionThunk(bank, strings, total, 15)() }) { Text(t(strings, "\u0633\u0627\u062e\u062a \u062e\u0648\u062f\u06a9\u0627\u0631", "Auto compose")) }
                    }
                }
            }
        }
    }
}

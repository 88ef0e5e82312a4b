/*
 * Runs the messaging screens from MainViewModel state. MessagesScreen shows ThreadScreen while the
 * view model holds a selected thread, the recipient picker while the local choosing flag is set,
 * and the thread list otherwise. ThreadScreen keeps its composer state keyed on the thread id. It
 * sends plain text through viewModel.sendMessage and routes picked files, camera photos and voice
 * notes through sendAttachment, which uploads before it sends. Staff get a poll form and, outside
 * direct threads, a group settings panel, and the single panel string lets at most one of them
 * show. PollCard replaces its local poll with whatever each API call returns.
 */
package sections

import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.chat.MessageRecipientsLoader
import app.chat.PendingAttachment
import app.localization.LocaleStrings
import app.school.ActionTask2
import app.school.MainViewModel
import app.school.editMessage
import app.school.UploadCallJob
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * Every label passes both languages, and the locale's isPersian flag picks one at each call.
 */
private fun LocaleStrings.pick(fa: String, en: String) = if (isPersian) fa else en

/**
 * Staff means teacher, school admin or principal. Any other role hides the Poll and Settings
 * buttons in ThreadScreen.
 */
private val MainViewModel.isStaff get() = role == UserRole.teacher || role == UserRole.school_admin || role == UserRole.principal

/** Messages: the user's threads, a thread with its composer, and new direct messages. */
@Composable
fun MessagesScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    // This flag lives in the composable, not the view model, so leaving the screen resets it.
    // RecipientList clears it through onClose, both on Back and after a person is tapped.
    var choosing by remember { mutableStateOf(false) }
    // A selected thread takes precedence over the picker. When Back clears the thread, the value
    // of choosing decides what shows next.
    val thread = viewModel.selectedThread
    when {
        thread != null -> ThreadScreen(viewModel, strings, thread)
        choosing -> RecipientList(viewModel, strings) { choosing = false }
        else -> Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(strings.messagesLabel, style = MaterialTheme.typography.titleLarge)
            Button(onClick = { choosing = true }) { Text(strings.pick("\u067e\u06cc\u0627\u0645 \u062c\u062f\u06cc\u062f", "New message")) }
            // A failed thread load puts its error above the list, and the list still renders
            // whatever items it holds.
            viewModel.messageThreads.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            LazyColumn {
                // Rows are keyed by thread id so they keep their state across refreshes.
                // LazyColumn throws if two threads share an id.
                items(viewModel.messageThreads.items, key = { it.id }) { t ->
                    Row(Modifier.fillMaxWidth().clickable { viewModel.openThread(t) }.padding(12.dp)) {
                        Text(t.title(), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                        // The badge shows only for a positive unread count; zero hides it.
                        if (t.unread_count > 0) Text(strings.numberText(t.unread_count), color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
}

/**
 * The title falls back from the other user's name to the subject, then the class name, then an
 * empty string. For example, a group with a null other_user_name and the subject "Math" shows
 * "Math".
 */
private fun MessageThread.title() = other_user_name ?: subject ?: class_name ?: ""

@Composable
private fun RecipientList(viewModel: MainViewModel, strings: LocaleStrings, onClose: () -> Unit) {
    var people by remember { mutableStateOf<List<User>>(emptyList()) }
    // The Unit key loads recipients once each time the picker enters composition, so reopening it
    // loads them again.
    LaunchedEffect(Unit) {
        // The loader is cast to the suspend block type that withContext takes. On failure the list
        // stays empty and the error is shown through the view model's toast.
        @Suppress("UNCHECKED_CAST")
        runCatching { withContext(Dispatchers.IO, MessageRecipientsLoader(viewModel, null) as suspend CoroutineScope.() -> List<User>) }
            .onSuccess { people = it }
            .onFailure { viewModel.toast = viewModel.describeError(it) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onClose) { Text(strings.pick("\u0628\u0627\u0632\u06af\u0634\u062a", "Back")) }
        LazyColumn {
            // Rows are keyed by user id. A tap closes the picker before openDirectThread runs, so
            // choosing is already false when the thread opens.
            items(people, key = { it.id }) { person ->
                Text(person.displayName, Modifier.fillMaxWidth().clickable { onClose(); viewModel.openDirectThread(person.id) }.padding(12.dp))
            }
        }
    }
}

/**
 * Shows one thread: a header with the staff panels, the messages with the newest at the bottom,
 * and a composer for text, replies, edits, files, camera photos and voice notes.
 */
@Composable
private fun ThreadScreen(viewModel: MainViewModel, strings: LocaleStrings, thread: MessageThread) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // These states are remembered with thread.id as the key, so switching threads drops the draft,
    // the reply and edit targets, the chosen message and the open panel.
    var text by remember(thread.id) { mutableStateOf("") }
    var replyTo by remember(thread.id) { mutableStateOf<ChatMessage?>(null) }
    var editing by remember(thread.id) { mutableStateOf<ChatMessage?>(null) }
    var chosen by remember(thread.id) { mutableStateOf<String?>(null) }
    var panel by remember(thread.id) { mutableStateOf("") }
    // Holds the recorder with its output file; null means idle. It is not keyed by thread, so a
    // recording continues across a thread switch.
    var recorder by remember { mutableStateOf<Pair<MediaRecorder, File>?>(null) }
    // When the screen leaves composition, a running recorder is stopped and released.
    // MediaRecorder.stop throws when no valid audio was captured, so the call is wrapped and
    // release still runs.
    DisposableEffect(Unit) {
        onDispose { recorder?.first?.let { runCatching { it.stop() }; it.release() }; recorder = null }
    }
    // Marks the thread read once per thread id. A failure is swallowed without a toast.
    LaunchedEffect(thread.id) { runCatching { viewModel.runOnIo { viewModel.apiClient.markThreadRead(thread.id) } } }
    // A picked or recorded file is uploaded, then sent as a message of its kind with the typed text.
    fun sendAttachment(attachment: PendingAttachment, purpose: String, duration: Int? = null) {
        // The upload runs in this composable's scope, so leaving the screen cancels it. The lambda
        // given to UploadCallJob receives a result with key and name. It sends a message of the
        // attachment's kind with the current draft and duration, preferring the result's name over
        // the attachment's, and then clears the draft.
        scope.launch {
            with(UploadCallJob({
                    viewModel.sendMessage(text, attachment.kind, it.key, it.name ?: attachment.name, duration, attachment.mimeType)
                    text = ""
                }, viewModel, attachment.bytes, attachment.name, attachment.mimeType, purpose)) { invoke() }
        }
    }
    // A null uri, meaning the pick was cancelled, or a null or unreadable stream ends the callback
    // early. Only a read exception is shown as a toast.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bytes = uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }.onFailure { e -> viewModel.toast = viewModel.describeError(e) }.getOrNull() } ?: return@rememberLauncherForActivityResult
        // A missing MIME type falls back to generic binary, so such a pick is sent as a file,
        // never an image.
        val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
        // The name is the last path segment after any slash. A blank or missing segment becomes
        // "file".
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "file"
        sendAttachment(PendingAttachment(bytes, name, mime, if (mime.startsWith("image/")) "image" else "file"), "chat_file")
    }
    // The preview contract returns a small bitmap rather than a full-size photo; null means the
    // user cancelled.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val out = java.io.ByteArrayOutputStream()
        // The bitmap is re-encoded as JPEG at quality 90. If compress fails, nothing is sent and
        // no message is shown.
        if (bitmap != null && bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)) {
            sendAttachment(PendingAttachment(out.toByteArray(), "photo.jpg", "image/jpeg", "image"), "chat_file")
        }
    }
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row {
            // Back clears the selected thread and reloads the thread list on the way out.
            TextButton(onClick = { viewModel.selectedThread = null; viewModel.loadMessageThreads() }) { Text(strings.pick("\u0628\u0627\u0632\u06af\u0634\u062a", "Back")) }
            Text(thread.title(), Modifier.weight(1f).padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
            // Settings shows for staff only outside direct threads, while Poll shows for staff in
            // any thread. Each button toggles its own panel: tapping it while that panel is open
            // closes it, and tapping it while the other panel is open switches to it.
            if (viewModel.isStaff && thread.kind != "direct") {
                TextButton(onClick = { panel = if (panel == "settings") "" else "settings" }) { Text(strings.pick("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a", "Settings")) }
            }
            if (viewModel.isStaff) TextButton(onClick = { panel = if (panel == "poll") "" else "poll" }) { Text(strings.pick("\u0646\u0638\u0631\u0633\u0646\u062c\u06cc", "Poll")) }
        }
        // An empty or unknown panel value shows nothing. PollForm closes itself by clearing the
        // panel after a poll is created.
        when (panel) {
            "settings" -> GroupSettings(viewModel, strings, thread)
            "poll" -> PollForm(viewModel, strings, thread) { panel = "" }
        }
        // Older pages load only on demand, and the view model's flag decides whether the button
        // shows.
        if (viewModel.hasOlderMessages) {
            TextButton(onClick = { viewModel.loadOlderMessages() }) { Text(strings.pick("\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc \u0642\u062f\u06cc\u0645\u06cc\u200c\u062a\u0631", "Older messages")) }
        }
        // Newest at the bottom, where the list starts and returns when a message arrives.
        val listState = rememberLazyListState()
        // One player slot is shared by every voice message in the thread and handed to each play
        // action.
        val player = remember { mutableStateOf<MediaPlayer?>(null) }
        // The key is the newest message's id. A new arrival or send scrolls to index 0, which is
        // the bottom in the reversed layout. Loading older pages keeps the same last id, so the
        // view does not jump.
        LaunchedEffect(viewModel.threadMessages.items.lastOrNull()?.id) { listState.scrollToItem(0) }
        LazyColumn(Modifier.weight(1f), listState, reverseLayout = true) {
            // asReversed gives a reversed view of the list without copying it, so index 0 is the
            // newest message.
            items(viewModel.threadMessages.items.asReversed(), key = { it.id }) { message ->
                Column(Modifier.fillMaxWidth().clickable { chosen = if (chosen == message.id) null else message.id }.padding(6.dp)) {
                    Text(message.sender_name.orEmpty(), style = MaterialTheme.typography.labelMedium)
                    // A reply header shows whenever reply_to_id is set; a null sender name or
                    // excerpt prints as empty.
                    message.reply_to_id?.let { Text("\u21aa ${message.reply_sender_name.orEmpty()}: ${message.reply_excerpt.orEmpty()}", style = MaterialTheme.typography.bodySmall) }
                    // Poll messages skip their content because PollForm sends the question as the
                    // content, and PollCard already shows it.
                    if (message.content.isNotEmpty() && message.msgKind != "poll") Text(message.content)
                    // Any kind other than poll, voice or text falls to the attachment line. Images
                    // and files therefore both show their attachment name.
                    when (message.msgKind) {
                        "poll" -> message.poll_id?.let { PollCard(viewModel, strings, it) }
                        "voice" -> {
                            // The playing flag is remembered per message id, and the action also
                            // receives the shared player slot.
                            val play = ActionTask2(scope, remember(message.id) { mutableStateOf(false) }, player, context, message.id, viewModel)
                            // A message with no duration shows 0s.
                            TextButton(onClick = { play() }) { Text(strings.pick("\u067e\u062e\u0634", "Play") + " ${message.duration_seconds ?: 0}s") }
                        }
                        "text" -> {}
                        else -> Text("\ud83d\udcce ${message.attachment_name.orEmpty()}")
                    }
                    if (message.edited_at != null) Text(strings.pick("\u0648\u06cc\u0631\u0627\u06cc\u0634\u200c\u0634\u062f\u0647", "edited"), style = MaterialTheme.typography.bodySmall)
                    if (chosen == message.id) Row {
                        TextButton(onClick = { replyTo = message; chosen = null }) { Text(strings.pick("\u067e\u0627\u0633\u062e", "Reply")) }
                        // Copy takes only the text content, so an attachment-only message copies
                        // an empty string.
                        TextButton(onClick = { clipboard.setText(AnnotatedString(message.content)); chosen = null }) { Text(strings.pick("\u06a9\u067e\u06cc", "Copy")) }
                        // Edit and Delete show only when the message's sender_id equals the
                        // current user's id.
                        if (message.sender_id == viewModel.user?.id) {
                            // Edit loads the content into the composer, so the next Send edits
                            // this message instead of posting a new one.
                            TextButton(onClick = { editing = message; text = message.content; chosen = null }) { Text(strings.pick("\u0648\u06cc\u0631\u0627\u06cc\u0634", "Edit")) }
                            TextButton(onClick = {
                                scope.launch {
                                    // The message leaves the local list only after the server call
                                    // succeeds. List minus drops the first entry equal to it.
                                    runCatching { viewModel.runOnIo { viewModel.apiClient.deleteMessage(message.id) } }
                                        .onSuccess { viewModel.threadMessages = viewModel.threadMessages.copy(items = viewModel.threadMessages.items - message) }
                                        .onFailure { viewModel.toast = viewModel.describeError(it) }
                                }
                            }) { Text(strings.pick("\u062d\u0630\u0641", "Delete")) }
                        }
                    }
                }
            }
        }
        (replyTo ?: editing)?.let {
            // The banner shows while a reply or edit target is set, with the first 40 characters
            // of that message.
            Row {
                Text((if (editing != null) strings.pick("\u0648\u06cc\u0631\u0627\u06cc\u0634", "Edit") else strings.pick("\u067e\u0627\u0633\u062e", "Reply")) + ": " + it.content.take(40), Modifier.weight(1f))
                // The close button clears both targets and the draft.
                TextButton(onClick = { replyTo = null; editing = null; text = "" }) { Text("\u00d7") }
            }
        }
        OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u067e\u06cc\u0627\u0645", "Message")) })
        Row {
            TextButton(onClick = { picker.launch("*/*") }) { Text(strings.attachLabel) }
            TextButton(onClick = { camera.launch(null) }) { Text(strings.pick("\u062f\u0648\u0631\u0628\u06cc\u0646", "Camera")) }
            TextButton(onClick = {
                val running = recorder
                if (running == null) {
                    // The file name embeds the start time, and Stop reads it back to compute the
                    // duration.
                    val file = File(context.cacheDir, "voice-${System.currentTimeMillis()}.m4a")
                    // This is held outside runCatching so that a recorder failing in prepare or
                    // start is still released.
                    var created: MediaRecorder? = null
                    recorder = runCatching {
                        // MediaRecorder needs this order of source, format, encoder, output file,
                        // prepare and start, and throws an IllegalStateException if the calls come
                        // out of sequence.
                        MediaRecorder(context).also { created = it }.apply {
                            setAudioSource(MediaRecorder.AudioSource.MIC)
                            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                            setOutputFile(file.absolutePath)
                            prepare()
                            start()
                        } to file
                    }.onFailure { created?.release(); viewModel.toast = viewModel.describeError(it) }.getOrNull()
                } else {
                    // The slot is cleared before stopping, so the dispose effect cannot stop this
                    // recorder a second time.
                    recorder = null
                    // Whole seconds since the start time in the name. For example,
                    // voice-1000000.m4a stopped at 1004500 gives 4500 ms, which is 4 seconds.
                    val seconds = ((System.currentTimeMillis() - running.second.name.removePrefix("voice-").removeSuffix(".m4a").toLong()) / 1000).toInt()
                    // A failed stop means no usable audio, so nothing is sent; the recorder is
                    // released either way.
                    val stopped = runCatching { running.first.stop() }.isSuccess
                    running.first.release()
                    // A missing file is sent as an empty byte array under the same name.
                    if (stopped) sendAttachment(PendingAttachment(running.second.takeIf { it.exists() }?.readBytes() ?: ByteArray(0), running.second.name, "audio/mp4", "voice"), "chat_voice", seconds)
                }
            }) { Text(if (recorder == null) strings.pick("\u0636\u0628\u0637 \u0635\u062f\u0627", "Record") else strings.pick("\u062a\u0648\u0642\u0641", "Stop")) }
            // Send is enabled only for non-blank text. An edit goes through editMessage; otherwise
            // the trimmed text is sent with any reply target. The composer resets at once, without
            // waiting for the edit to finish.
            Button(onClick = {
                val edited = editing
                val reply = replyTo
                if (edited != null) {
                    val body = text.trim()
                    // body is read before launch, so clearing text just below does not reach the
                    // coroutine.
                    scope.launch { editMessage(viewModel, edited.id, body) }
                } else {
                    viewModel.sendMessage(text.trim(), replyTo = reply)
                }
                text = ""
                replyTo = null
                editing = null
            }, enabled = text.isNotBlank()) { Text(strings.pick("\u0627\u0631\u0633\u0627\u0644", "Send")) }
        }
    }
}

/**
 * Shows one poll. It is loaded by id, and each vote or close call replaces the local copy with the
 * poll the API returns.
 */
@Composable
private fun PollCard(viewModel: MainViewModel, strings: LocaleStrings, pollId: String) {
    val scope = rememberCoroutineScope()
    var poll by remember(pollId) { mutableStateOf<ClassPoll?>(null) }
    // Runs an API call on IO. Success replaces the shown poll, and failure goes to the toast.
    fun run(call: () -> ClassPoll) {
        scope.launch {
            runCatching { viewModel.runOnIo(call) }.onSuccess { poll = it }.onFailure { viewModel.toast = viewModel.describeError(it) }
        }
    }
    LaunchedEffect(pollId) { run { viewModel.apiClient.getPoll(pollId) } }
    // Nothing renders until the first load succeeds, so a failed load leaves the card empty.
    val current = poll ?: return
    Column {
        Text(current.question, style = MaterialTheme.typography.titleSmall)
        // A user votes once. A locked poll, or one where my_votes is not empty, disables the
        // option rows.
        val canVote = !current.locked && current.my_votes.isEmpty()
        current.options.forEach { option ->
            val mark = if (option.id in current.my_votes) "\u2713 " else ""
            // Each option shows a check mark when it is in my_votes, then its label and vote
            // count. A tap votes for that single option.
            Text("$mark${option.label} \u00b7 ${strings.numberText(option.votes)}",
                Modifier.fillMaxWidth().clickable(enabled = canVote) { run { viewModel.apiClient.votePoll(pollId, listOf(option.id)) } }.padding(6.dp))
        }
        // A closed poll shows a label. Otherwise only the poll's author gets the close button.
        if (current.closed) Text(strings.pick("\u0628\u0633\u062a\u0647 \u0634\u062f", "Closed"))
        else if (current.author_id == viewModel.user?.id) {
            TextButton(onClick = { run { viewModel.apiClient.closePoll(pollId) } }) { Text(strings.pick("\u0628\u0633\u062a\u0646 \u0646\u0638\u0631\u0633\u0646\u062c\u06cc", "Close poll")) }
        }
    }
}

/**
 * Creates a poll in the thread, then posts a poll message carrying the poll's id and question.
 */
@Composable
private fun PollForm(viewModel: MainViewModel, strings: LocaleStrings, thread: MessageThread, onDone: () -> Unit) {
    val scope = rememberCoroutineScope()
    var question by remember { mutableStateOf("") }
    var options by remember { mutableStateOf("") }
    Column {
        OutlinedTextField(question, { question = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u067e\u0631\u0633\u0634", "Question")) })
        OutlinedTextField(options, { options = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u06af\u0632\u06cc\u0646\u0647\u200c\u0647\u0627 (\u0628\u0627 \u06a9\u0627\u0645\u0627)", "Options (comma separated)")) })
        Button(onClick = {
            scope.launch {
                runCatching {
                    viewModel.runOnIo {
                        // Options are split on commas and trimmed, so "Yes, No , Maybe" gives Yes,
                        // No and Maybe. A trailing comma leaves an empty option.
                        val poll = viewModel.apiClient.createPoll(thread.id, question.trim(), options.split(',').map { it.trim() }, false, null)
                        // The poll's question becomes the message content, which is why the
                        // message list hides content for poll messages.
                        viewModel.apiClient.sendMessage(thread.id, poll.question, "poll", pollId = poll.id)
                    }
                }.onSuccess {
                    // The returned message is merged in only if this thread is still open, since
                    // the user may have switched threads before the call returned.
                    if (viewModel.selectedThread?.id == thread.id) viewModel.threadMessages = viewModel.threadMessages.copy(items = viewModel.mergeNewMessages(viewModel.threadMessages.items, listOf(it)))
                    onDone()
                }.onFailure { viewModel.toast = viewModel.describeError(it) }
            }
        }) { Text(strings.pick("\u0627\u06cc\u062c\u0627\u062f \u0646\u0638\u0631\u0633\u0646\u062c\u06cc", "Create poll")) }
    }
}

/**
 * Staff settings for a group: rename it with an optional new picture, and send one text to each
 * member.
 */
@Composable
private fun GroupSettings(viewModel: MainViewModel, strings: LocaleStrings, thread: MessageThread) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var name by remember(thread.id) { mutableStateOf(thread.subject.orEmpty()) }
    // Picture bytes are read in full when a file is picked. The value is null when nothing is
    // picked or the read fails.
    var picture by remember { mutableStateOf<ByteArray?>(null) }
    var broadcast by remember { mutableStateOf("") }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        picture = uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }.onFailure { e -> viewModel.toast = viewModel.describeError(e) }.getOrNull() }
    }
    // Runs a call on IO. Success shows "ok" through showMessage, and failure shows a toast.
    fun run(call: () -> Unit) {
        scope.launch {
            runCatching { viewModel.runOnIo(call) }.onSuccess { viewModel.showMessage("ok") }.onFailure { viewModel.toast = viewModel.describeError(it) }
        }
    }
    Column {
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u0646\u0627\u0645 \u06af\u0631\u0648\u0647", "Group name")) })
        Row {
            // The check mark shows once picture bytes are held.
            TextButton(onClick = app.ui2.FilePickerAction(picker, 9) as () -> Unit) { Text(strings.pick("\u062a\u0635\u0648\u06cc\u0631", "Picture") + if (picture != null) " \u2713" else "") }
            // Save sends the trimmed name and the picture. It also sets the selected thread's
            // subject at once, without waiting for the call.
            Button(onClick = {
                run { viewModel.apiClient.updateChat(thread.id, name.trim(), "", picture) }
                viewModel.selectedThread = thread.copy(subject = name.trim())
            }) { Text(strings.pick("\u0630\u062e\u06cc\u0631\u0647", "Save")) }
        }
        OutlinedTextField(broadcast, { broadcast = it }, Modifier.fillMaxWidth(), label = { Text(strings.pick("\u067e\u06cc\u0627\u0645 \u0628\u0647 \u0647\u0645\u0647 \u0627\u0639\u0636\u0627", "Message to every member")) })
        // The text is captured and the field cleared before the call, so the call sends the value
        // as it was at tap time.
        Button(onClick = { val sent = broadcast; broadcast = ""; run { viewModel.apiClient.sendToGroup(thread.id, sent) } }) {
            Text(strings.pick("\u0627\u0631\u0633\u0627\u0644 \u062c\u062f\u0627\u06af\u0627\u0646\u0647", "Send to each"))
        }
    }
}

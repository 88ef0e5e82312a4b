/*
 * Renders one of five Compose screen bodies from a single callable class that stores each body's
 * captured values in shared, loosely typed fields. Each of the five constructors sets `variant`
 * and places its arguments into `subject`, `input`, `extra`, `detail`, `owner` and `state`.
 * `invoke` then branches on `variant`, casts those fields back to concrete types and emits the
 * matching UI: a fee payment form, a question editor, an absentee message row, two class menu
 * items, or a lazy class list. A field means different things in different variants, so a
 * constructor and its branch must agree on which type sits in which field. A mismatch fails with a
 * ClassCastException during composition.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.attendance.AttendanceViewModel
import app.components.ClassListContent
import app.components.MessageTextField
import app.components.SendButton
import app.fees.AmountFieldLabel
import app.fees.AttachmentButtonLabel
import app.fees.PaymentMethodLabel
import app.input.TextInputAction
import app.localization.LocaleStrings
import app.questionbank.QuestionEditor
import app.school.MainViewModel
import app.school.SchoolClassMenuAction
import app.school.SendMessageAction
import app.settings.DisplaySettings
import kotlin.math.max
import ltd.adamcodes.zclass.data.AttendanceSession
import ltd.adamcodes.zclass.data.FeeInvoice
import ltd.adamcodes.zclass.data.QuestionDraft
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolClass

/**
 * Fields are never reassigned after construction. Changing values reach the UI only through the
 * `MutableState` objects, which `invoke` reads again on every recomposition.
 */
class ScreenContentLambda {
    // Selects which of the screen bodies invoke renders; each constructor sets its own value.
    val variant: Int
    /**
     * Holds the `LazyListState` in variant 4, the launcher in 0, a `MainViewModel` in 1, an
     * `AttendanceViewModel` in 2 and a `SchoolClass` in 3.
     */
    val subject: Any?
    val input: Any?
    val strings: LocaleStrings
    /**
     * `extra`, `detail` and `owner` likewise change role per variant. For example, `detail` is the
     * title `String` in 4, the attachment state in 0, the editor state in 1, the API client in 2
     * and a plain `MutableState` in 3.
     */
    val extra: Any?
    val detail: Any?
    val owner: Any?
    val state: MutableState<*>

    /**
     * Builds the class-list body, variant 4. `input` and `extra` hold objects rather than states
     * here, which matches the casts in the `else` branch.
     */
    constructor(
        listState: LazyListState,
        viewModel: MainViewModel,
        strings: LocaleStrings,
        settings: DisplaySettings,
        title: String,
        schoolClass: SchoolClass,
        state: MutableState<*>
    ) {
        variant = 4
        subject = listState
        input = viewModel
        this.strings = strings
        extra = settings
        detail = title
        owner = schoolClass
        this.state = state
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(receiver: Any?) {
        // Only values 0 to 4 are ever set, and anything other than 0 to 3 falls to `else`, so the
        // list body covers variant 4.
        when (variant) {
            0 -> {
                // `state` holds the invoice, which may be null. A null invoice counts as a balance
                // of 0, and a negative balance is clamped to 0 by `max`.
                val invoiceState: State<*> = state
                val invoice = invoiceState.value as FeeInvoice?
                val remaining = max(0L, invoice?.balance ?: 0L)
                // Example: a balance of -500 shows as the formatted 0, and then any positive entry
                // below triggers the warning.
                val amount = strings.formatAmount(remaining)
                Text(
                    text = (if (strings.isPersian()) "\u0645\u0627\u0646\u062f\u0647: " else "Remaining: ") + amount,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The amount state must hold a `String`, because its value is cast to `String` for
                // the field text.
                val amountState = input as MutableState<*>
                // `remember` has no keys here, so the `TextInputAction` built on the first
                // composition keeps that first `amountState` for as long as this call site stays
                // in composition.
                OutlinedTextField(
                    value = amountState.value as String,
                    onValueChange = remember { TextInputAction(20, amountState) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { AmountFieldLabel(13, strings) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                // The result is compared with the clamped balance using a strict greater-than.
                // With a balance of 1000, an entry of 1500 shows the red error text, while exactly
                // 1000 shows nothing.
                val entered = app.collections.B_2.d0(amountState.value as String)
                // The invoice is read again from the same state, so within one composition it
                // matches the value used for the remaining line above.
                val currentInvoice = invoiceState.value as FeeInvoice?
                if (entered > max(0L, currentInvoice?.balance ?: 0L)) {
                    Text(
                        text = if (strings.isPersian())
                            "\u0645\u0628\u0644\u063a \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0627\u0632 \u0645\u0627\u0646\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631 \u0628\u0627\u0634\u062f."
                        else "Cannot record more than the remaining balance.",
                        color = MaterialTheme.colorScheme.error
                    )
                }
                // The click action is remembered with `launcher` as its key, so a new launcher
                // instance yields a new `LaunchPickerAction`. `pickerState` is captured only when
                // the key changes.
                val launcher = subject as i.k_2
                val pickerState = extra as MutableState<*>
                val attachmentState = detail as MutableState<*>
                OutlinedButton(onClick = remember(launcher) { LaunchPickerAction(launcher, pickerState, 0) }) {
                    // The button's label comes from `attachmentState`, so it updates when that
                    // state changes.
                    AttachmentButtonLabel(strings, attachmentState, 4)
                }
                // The hint is Persian text when `isPersian()` is true, otherwise the English
                // sentence.
                val hint = if (strings.isPersian())
                    "\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc. \u0639\u06a9\u0633 \u06cc\u0627 PDF \u0641\u06cc\u0634 \u0646\u0642\u062f\u060c \u062d\u0648\u0627\u0644\u0647 \u06cc\u0627 \u0686\u06a9."
                else "Optional photo or PDF of the cash slip, transfer, or cheque."
                Text(
                    text = hint,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Draws one chip for each of the three fixed method strings. A chip is selected
                // only when the method state equals that string exactly, so a null or different
                // value leaves every chip unselected.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (method in listOf("cash", "transfer", "other")) {
                        val methodState = owner as MutableState<*>
                        val selected = methodState.value as String? == method
                        FilterChip(
                            selected = selected,
                            onClick = remember(method) { SelectOptionAction(method, methodState, 0) },
                            label = { PaymentMethodLabel(strings, method, 1) }
                        )
                    }
                }
            }
            // Question editor body: collects the selected item, its title, its number and its
            // topic from `editorState`, then hands them to `QuestionEditor` along with the two
            // callbacks.
            1 -> {
                val viewModel = subject as MainViewModel
                val api = viewModel.api
                val editorState = detail as QuestionBankEditorState
                val item = editorState.selectedItem()
                val title = editorState.selectedTitle()
                val number = editorState.selectedNumber()
                // Takes the first topic whose `topic` equals the selected topic. If none matches,
                // or its `topic_fa` is blank, the selected topic key itself is shown; for example,
                // a `topic_fa` of "" falls back to the key.
                val topic = editorState.topics.firstOrNull { it.topic == editorState.selectedTopic() }
                val topicName = topic?.topic_fa?.takeIf { !it.isBlank() } ?: editorState.selectedTopic()
                val selection = state.value as QuestionDraft?
                val sheetState = input as MutableState<*>
                // Remembered with no keys, so the dismiss action keeps the sheet state it captured
                // first.
                val onDismiss = remember { DismissAction(6, sheetState) }
                // Keyed only on `editorState` and `strings`. `state`, `extra` and `sheetState` are
                // captured, and `extra` is cast, only when one of those keys changes.
                val onSave = remember(editorState, strings) {
                    SaveQuestionAction(editorState, strings, state, extra as MutableState<*>, sheetState)
                }
                QuestionEditor(
                    api,
                    item,
                    title,
                    number,
                    topicName,
                    selection,
                    strings,
                    owner as DisplaySettings,
                    onDismiss,
                    onSave
                )
            }
            // Absentee message row: a text field that takes the free width via `weight(1f)`,
            // followed by a send button.
            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val messageState = state
                    MessageTextField(
                        messageState.value as String,
                        remember { TextChangeAction(23, messageState) },
                        if (strings.isPersian())
                            "\u067e\u06cc\u0627\u0645 \u0628\u0647 \u063a\u0627\u06cc\u0628\u200c\u0647\u0627"
                        else "Message absentees",
                        Modifier.weight(1f)
                    )
                    val sendLabel = if (strings.isPersian()) "\u0627\u0631\u0633\u0627\u0644" else "Send"
                    // Sending is enabled only for text with a non-whitespace character. For
                    // example, "   " disables the button.
                    val canSend = !(messageState.value as String).isBlank()
                    val viewModel = subject as AttendanceViewModel
                    val api = detail as SchoolApiClient
                    val session = owner as AttendanceSession
                    // The send action is keyed on the view model, API, session and strings. The
                    // message, `input` and `extra` states it is given are kept from whichever
                    // composition last rebuilt it.
                    val onSend = remember(viewModel, api, session, strings) {
                        SendMessageAction(
                            viewModel,
                            messageState,
                            api,
                            session,
                            strings,
                            input as MutableState<*>,
                            extra as MutableState<*>,
                            7
                        )
                    }
                    // The second argument is always `true`. Only `canSend` varies, so it is the
                    // only thing that enables or disables the button.
                    SendButton(sendLabel, true, canSend, onSend)
                }
            }
            // Adds two menu items. The first passes the class and four states to
            // `SchoolClassMenuAction`, and the second passes the main view model and `state` to
            // `MenuStateAction`.
            3 -> {
                val schoolClass = subject as SchoolClass
                DropdownMenuItem(
                    text = { ClassMenuItemText(26, strings) },
                    onClick = remember(schoolClass) {
                        SchoolClassMenuAction(
                            schoolClass,
                            state,
                            input as MutableState<*>,
                            extra as MutableState<*>,
                            detail as MutableState<*>,
                            10
                        )
                    }
                )
                val viewModel = owner as MainViewModel
                DropdownMenuItem(
                    text = { ClassMenuItemText(27, strings) },
                    onClick = remember(viewModel) { MenuStateAction(viewModel, state, 1) }
                )
            }
            else -> {
                // `receiver` is used only here and must be a `List`, otherwise the cast throws.
                val list = receiver as List<*>
                val viewModel = input as MainViewModel
                val settings = extra as DisplaySettings
                val title = detail as String
                val schoolClass = owner as SchoolClass
                // `ClassListContent` is rebuilt when any listed key changes. `state` is not a key,
                // so the first captured state persists.
                val content = remember(viewModel, strings, settings, list, title, schoolClass) {
                    ClassListContent(list, viewModel, strings, settings, title, state, schoolClass)
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
                    state = subject as LazyListState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = content
                )
            }
        }
    }

    /**
     * Builds the absentee message body, variant 2. The API client goes into `detail` and the
     * session into `owner`, where branch 2 reads them.
     */
    constructor(
        viewModel: AttendanceViewModel,
        strings: LocaleStrings,
        state: MutableState<*>,
        input: MutableState<*>,
        extra: MutableState<*>,
        api: SchoolApiClient,
        session: AttendanceSession
    ) {
        variant = 2
        this.strings = strings
        subject = viewModel
        detail = api
        owner = session
        this.state = state
        this.input = input
        this.extra = extra
    }

    /**
     * Builds the question editor body, variant 1. The settings go into `owner` and the editor
     * state into `detail`.
     */
    constructor(
        viewModel: MainViewModel,
        editorState: QuestionBankEditorState,
        strings: LocaleStrings,
        settings: DisplaySettings,
        state: MutableState<*>,
        input: MutableState<*>,
        extra: MutableState<*>
    ) {
        variant = 1
        subject = viewModel
        detail = editorState
        this.strings = strings
        owner = settings
        this.state = state
        this.input = input
        this.extra = extra
    }

    /**
     * Builds the fee form, variant 0. Every field except `subject` receives a state, and the
     * invoice state becomes `state`.
     */
    constructor(
        strings: LocaleStrings,
        launcher: i.k_2,
        invoiceState: MutableState<*>,
        amountState: MutableState<*>,
        pickerState: MutableState<*>,
        attachmentState: MutableState<*>,
        methodState: MutableState<*>
    ) {
        variant = 0
        this.strings = strings
        subject = launcher
        state = invoiceState
        input = amountState
        extra = pickerState
        detail = attachmentState
        owner = methodState
    }

    /**
     * Builds the class menu, variant 3. The view model goes into `owner`, and all four remaining
     * states are passed on to `SchoolClassMenuAction`.
     */
    constructor(
        schoolClass: SchoolClass,
        viewModel: MainViewModel,
        strings: LocaleStrings,
        state: MutableState<*>,
        input: MutableState<*>,
        extra: MutableState<*>,
        detail: MutableState<*>
    ) {
        variant = 3
        subject = schoolClass
        owner = viewModel
        this.strings = strings
        this.state = state
        this.input = input
        this.extra = extra
        this.detail = detail
    }
}

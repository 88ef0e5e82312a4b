/*
 * Provides small Compose pieces for a class-setup form: button contents, filter and option chips,
 * a note field, a name placeholder and a hint row. Each piece picks a Persian or English label
 * from the flags on LocaleStrings. The caller owns all state and passes it in as State or
 * MutableState. These functions read `.value` to decide what to draw, so they recompose when that
 * state changes, and chips and fields write back to it on click or edit. The object itself holds
 * no fields.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.OptionChip
import app.localization.LocaleStrings

object ClassSetupForm {
    /**
     * Emits an icon, a 6dp gap and a label into the caller's layout. maxLines = 1 stops the label
     * from wrapping and changing the height.
     */
    @Composable
    fun DownloadButtonContent(localizer: LocaleStrings, downloading: State<Boolean>) {
        Icon(Icons.Filled.Download, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        // While downloading is true, the localizer's running label wins, and the language check is
        // skipped.
        val label = if (downloading.value) localizer.runningLabel() else if (localizer.isPersian) "دانلود" else "Download"
        Text(label, maxLines = 1)
    }

    /**
     * While submitting, the spinner replaces the text. It is drawn in the theme's onPrimary colour
     * at 18dp with a 2dp stroke.
     */
    @Composable
    fun SubmitButtonContent(localizer: LocaleStrings, submitting: State<Boolean>) {
        if (submitting.value) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
        } else {
            Text(if (localizer.isPersian) "ارسال" else "Submit")
        }
    }

    /**
     * selection encodes the mode as an Int: 0 means this chip and 1 means SecondModeChip. Both
     * chips share one MutableState, so clicking one deselects the other. Any other value leaves
     * both unselected, and clicking a selected chip keeps it selected.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun FirstModeChip(selection: MutableState<Int>, label: @Composable () -> Unit) {
        FilterChip(selected = selection.value == 0, onClick = { selection.value = 0 }, label = label)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SecondModeChip(selection: MutableState<Int>, label: @Composable () -> Unit) {
        FilterChip(selected = selection.value == 1, onClick = { selection.value = 1 }, label = label)
    }

    /**
     * Shows the chosen file name when one is set. When fileName is null it shows a placeholder.
     */
    @Composable
    fun ReceiptButtonContent(localizer: LocaleStrings, fileName: State<String?>) {
        Text(fileName.value ?: if (localizer.isPersian) "رسید / اسکن" else "Receipt / scan")
    }

    /**
     * Produces the same output as ReceiptButtonContent, but reads its own State, so the two
     * pickers can show different names.
     */
    @Composable
    fun SecondReceiptButtonContent(localizer: LocaleStrings, fileName: State<String?>) {
        Text(fileName.value ?: if (localizer.isPersian) "رسید / اسکن" else "Receipt / scan")
    }

    /**
     * isBlank treats a whitespace-only value as unset and shows the prompt. Otherwise the prefix,
     * ": " and the stored value are joined as-is, with no formatting.
     */
    @Composable
    fun DueDateButtonContent(localizer: LocaleStrings, dueDate: State<String>) {
        Text(
            if (dueDate.value.isBlank()) {
                if (localizer.isPersian) "انتخاب تاریخ سررسید" else "Pick due date"
            } else {
                (if (localizer.isPersian) "سررسید چک" else "Cheque due date") + ": " + dueDate.value
            }
        )
    }

    /**
     * Every edit is written straight into note. minLines = 3 keeps the field three lines tall even
     * when it is empty.
     */
    @Composable
    fun FeeNoteField(note: MutableState<String>, label: @Composable () -> Unit) {
        OutlinedTextField(
            value = note.value,
            onValueChange = { note.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = label,
            minLines = 3,
        )
    }

    /**
     * A null assignee stands for automatic assignment. The chip is selected while the value is
     * null, and a click resets it to null.
     */
    @Composable
    fun AutoAssignOption(localizer: LocaleStrings, assignee: MutableState<String?>) {
        val label = if (localizer.isPersian) "تخصیص خودکار" else "Auto"
        OptionChip(label, assignee.value == null, { assignee.value = null })
    }

    /**
     * Behaves the same as AutoAssignOption, against whichever MutableState the caller passes.
     */
    @Composable
    fun AlternateAutoAssignOption(localizer: LocaleStrings, assignee: MutableState<String?>) {
        val label = if (localizer.isPersian) "تخصیص خودکار" else "Auto"
        OptionChip(label, assignee.value == null, { assignee.value = null })
    }

    /**
     * Only the key "all" switches the label to the copied text. Any other key, including null,
     * shows the copy label, so copying a single item leaves this button unchanged.
     */
    @Composable
    fun CopyAllButtonContent(localizer: LocaleStrings, copiedKey: State<String?>) {
        Text(
            if (copiedKey.value == "all") {
                if (localizer.isPersian) "کپی شد" else "Copied"
            } else {
                if (localizer.isPersian) "کپی" else "Copy"
            }
        )
    }

    // Selected while no specific value is chosen.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ClearFilterChip(selection: MutableState<String?>, label: @Composable () -> Unit) {
        // A click always sets null rather than toggling, so clicking this chip again keeps it
        // selected.
        FilterChip(selected = selection.value == null, onClick = { selection.value = null }, label = label)
    }

    /**
     * Lays out the same 0/1 pair as FirstModeChip and SecondModeChip inline, 8dp apart and
     * vertically centred.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ModeChipRow(selection: MutableState<Int>, firstLabel: @Composable () -> Unit, secondLabel: @Composable () -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            FilterChip(selected = selection.value == 0, onClick = { selection.value = 0 }, label = firstLabel)
            FilterChip(selected = selection.value == 1, onClick = { selection.value = 1 }, label = secondLabel)
        }
    }

    /**
     * Both buttons take weight(1f), so they split the row width equally whatever their content.
     * Modifier.weight is available here because the buttons sit inside the Row's scope.
     */
    @Composable
    fun ActionButtonRow(
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        primaryContent: @Composable RowScope.() -> Unit,
        secondaryContent: @Composable RowScope.() -> Unit,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onPrimaryClick, modifier = Modifier.weight(1f), content = primaryContent)
            OutlinedButton(onClick = onSecondaryClick, modifier = Modifier.weight(1f), content = secondaryContent)
        }
    }

    /**
     * Uses the same spinner-or-text swap as SubmitButtonContent, with the upload wording.
     */
    @Composable
    fun UploadButtonContent(localizer: LocaleStrings, uploading: State<Boolean>) {
        if (uploading.value) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
        } else {
            Text(if (localizer.isPersian) "بارگذاری" else "Upload")
        }
    }

    /**
     * Unlike the other spinners, this one is drawn in fixed white. Both branches emit an 18dp
     * glyph, an 8dp spacer and text, so only the text width changes between states.
     */
    @Composable
    fun DownloadProgressButtonContent(localizer: LocaleStrings, downloading: State<Boolean>) {
        if (downloading.value) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            Spacer(Modifier.size(8.dp))
            Text(if (localizer.isPersian) "در حال دانلود…" else "Downloading…")
        } else {
            Icon(Icons.Filled.Download, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.size(8.dp))
            Text(if (localizer.isPersian) "دانلود" else "Download")
        }
    }

    /**
     * isGroupMode chooses group or class wording, and isPersian then chooses the language. The
     * label and onCreate are passed unchanged to AddButton.
     */
    @Composable
    fun CreateClassItem(localizer: LocaleStrings, onCreate: () -> Unit) {
        val label = if (localizer.isGroupMode) {
            if (localizer.isPersian) "ایجاد گروه" else "Create group"
        } else {
            if (localizer.isPersian) "ایجاد کلاس" else "Create class"
        }
        AddButton(label, onCreate)
    }

    /**
     * Shows the selected PDF's file name once it is set, and a prompt while it is null.
     */
    @Composable
    fun ChoosePdfButtonContent(localizer: LocaleStrings, fileName: State<String?>) {
        Text(fileName.value ?: if (localizer.isPersian) "انتخاب PDF" else "Choose PDF")
    }

    /**
     * The localizer supplies both texts, so no language branching happens here.
     */
    @Composable
    fun BusyButtonContent(localizer: LocaleStrings, busy: State<Boolean>) {
        Text(if (busy.value) localizer.runningLabel() else localizer.idleLabel())
    }

    /**
     * A null value means nothing is attached yet and shows the attach icon and prompt. Any
     * non-null value switches to the swap icon and the replace wording.
     */
    @Composable
    fun renderAttachmentPanel(localizer: LocaleStrings, value: State<String?>) {
        Icon(if (value.value == null) Icons.Filled.AttachFile else Icons.Filled.SwapHoriz, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(
            if (value.value == null) {
                if (localizer.isPersian) "پیوست عکس یا فایل" else "Attach a photo or file"
            } else {
                if (localizer.isPersian) "جایگزینی فایل" else "Replace file"
            }
        )
    }

    /**
     * The button fills the full width, so it stretches to whatever cell the caller places it in.
     */
    @Composable
    fun GridActionItem(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), content = content)
    }

    /**
     * Draws the hint in small, muted text, with the caller's LazyRow 10dp below it, 8dp between
     * items. listContent decides which items appear.
     */
    @Composable
    fun renderSchoolHint(localizer: LocaleStrings, listContent: LazyListScope.() -> Unit) {
        val text = if (localizer.isPersian) "ایجاد و ویرایش مدرسه، آموزشگاه و کلاس خصوصی در پنل وب انجام می\u200cشود." else "Create and edit schools, institutes, and private tutors in the web panel."
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        LazyRow(modifier = Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), content = listContent)
    }

    // Decoration for the name field: shows a placeholder over the empty input.
    @Composable
    fun renderNameField(localizer: LocaleStrings, value: State<String>, inner: @Composable () -> Unit) {
        // The Box aligns children to the start and centres them vertically, so the placeholder
        // lines up with the input text.
        Box(contentAlignment = Alignment.CenterStart) {
            // The check uses isEmpty, not isBlank, so typing a single space hides the placeholder.
            if (value.value.isEmpty()) {
                Text(
                    if (localizer.isPersian) "نام زبان\u200cآموز" else "Enter learner name",
                    color = ColorPalette.hint,
                    fontSize = 11.sp,
                    fontFamily = AppFonts.primary,
                )
            }
            // inner is drawn after the placeholder, so the input sits on top of it within the Box.
            inner()
        }
    }

    /**
     * Shows the chosen photo's name when it is set, and a placeholder while it is null.
     */
    @Composable
    fun renderChatPhotoButton(localizer: LocaleStrings, value: State<String?>) {
        Text(value.value ?: if (localizer.isPersian) "تصویر گفتگو" else "Chat photo")
    }

    /**
     * Produces the same output as BusyButtonContent: the running label while busy, the idle label
     * otherwise.
     */
    @Composable
    fun BusyTextButtonContent(localizer: LocaleStrings, busy: State<Boolean>) {
        Text(if (busy.value) localizer.runningLabel() else localizer.idleLabel())
    }
}

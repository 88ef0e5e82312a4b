/*
 * Three chat-screen pieces built with Compose: a tappable row that shows a shared class link, a
 * phone-number input that submits on the keyboard's Send key, and a context menu of actions for
 * one chat message. None of them holds state of its own. Every value they show or change lives in
 * MutableState objects passed in by the caller, so the same states drive what is drawn and what
 * the handlers update. The link and phone handlers are built by CopyLinkAction and
 * PhoneSubmitAction from those states. The menu writes the reply, edit, forward and input states
 * and closes itself by clearing menuState.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collections.ScreenUtils
import app.common.GestureMetrics
import app.localization.LocaleStrings
import app.school.CopyLinkAction
import app.school.MainViewModel
import app.ui2.AppColorPalette
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassroomRepository

/**
 * Shows one of three things, in priority order: the link once linkState holds one, a spinner while
 * loading, and otherwise the localized copy label. The trailing copy icon is always drawn. The row
 * is disabled while loadingState is true, so it cannot fire the handler again while a request is
 * running.
 */
@Composable
fun CopyLinkButton(
    haptics: HapticFeedback,
    scope: CoroutineScope,
    clipboard: ClipboardManager,
    strings: LocaleStrings,
    loadingState: MutableState<Boolean>,
    linkState: MutableState<String?>,
    errorState: MutableState<String?>,
    dialogState: MutableState<Boolean>,
    currentUserId: String,
    repository: ClassroomRepository
) {
    // The label is chosen by the language flag and also serves as the icon's content description.
    val copyLabel = if (strings.isFa) "کپی لینک" else "Copy link"
    // The state holders are not among the remember keys, so the handler keeps the states it
    // captured when first built until one of the listed keys changes.
    val onClick = remember(scope, repository, currentUserId, strings, clipboard, haptics) {
        CopyLinkAction(haptics, scope, clipboard, strings, linkState, loadingState, errorState, dialogState, currentUserId, repository)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColorPalette.surface)
            .clickable(enabled = !loadingState.value, onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets this area take all the width left of the icon.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (linkState.value != null) {
                Text(
                    linkState.value!!.removePrefix("https://"),
                    color = AppColorPalette.textPrimary,
                    fontSize = 13.sp,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else if (loadingState.value) {
                // The spinner appears only while loading and before any link has been set.
                CircularProgressIndicator(Modifier.size(18.dp), color = AppColorPalette.accent, strokeWidth = 2.dp)
            } else {
                Text(copyLabel, color = AppColorPalette.textSecondary, fontSize = 13.sp)
            }
        }
        Icon(ScreenUtils.copyIcon(), copyLabel, Modifier.size(20.dp), tint = AppColorPalette.accent)
    }
}

/**
 * Declared on RowScope so the field can use weight(1f) and share its row with sibling content
 * placed by the caller. Typing writes straight into phoneState, and the keyboard's Send key runs
 * the remembered submit handler.
 */
@Composable
fun RowScope.PhoneNumberField(
    scope: CoroutineScope,
    keyboard: SoftwareKeyboardController?,
    strings: LocaleStrings,
    phoneState: MutableState<String>,
    sendingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    successState: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    currentUserId: String,
    repository: ClassroomRepository
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .height(46.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColorPalette.surface)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Placeholder shown while nothing has been typed
        if (phoneState.value.isEmpty()) {
            // The placeholder sits beneath the text field in the same Box. It disappears once
            // phoneState holds any character, including a space.
            Text("09121234567", color = AppColorPalette.textSecondary.copy(alpha = 0.5f), fontSize = 15.sp)
        }
        // As with the copy button, the state holders are not keys, so the handler keeps the states
        // it captured until one of the listed keys changes.
        val onSend = remember(strings, keyboard, scope, repository, currentUserId) {
            PhoneSubmitAction(scope, keyboard, strings, phoneState, sendingState, errorState, successState, dialogState, currentUserId, repository)
        }
        // singleLine together with ImeAction.Send makes the keyboard offer a Send key wired to
        // onSend. No other IME action is handled here.
        BasicTextField(
            value = phoneState.value,
            onValueChange = { phoneState.value = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = AppColorPalette.textPrimary, fontSize = 15.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = onSend),
            singleLine = true,
            cursorBrush = SolidColor(AppColorPalette.accent)
        )
    }
}

/**
 * A full-screen overlay with a centered menu. Which items appear depends on whether the message
 * belongs to the current user, whether it is a poll, and whether it has text or an attachment.
 * Every item closes the menu by setting menuState to false.
 */
@Composable
fun MessageActionsMenu(
    menuState: MutableState<Boolean>,
    msg: ChatMessage,
    currentUserId: String,
    strings: LocaleStrings,
    clipboard: ClipboardManager,
    viewModel: MainViewModel,
    replyState: MutableState<ChatMessage?>,
    editState: MutableState<ChatMessage?>,
    forwardState: MutableState<ChatMessage?>,
    inputState: MutableState<String>
) {
    // Tapping outside the menu closes it
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { menuState.value = false },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(176.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Color.Black.copy(alpha = 0.78f))
                .border(1.dp, Color.Black.copy(alpha = 0.9f), RoundedCornerShape(18.dp))
                // Consumes taps on the menu itself so they don't reach the closing background
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
        ) {
            // Ownership, decided by a plain id match, controls whether Edit and Delete appear.
            val isMine = msg.sender_id == currentUserId
            // Poll messages skip Reply, Forward, Copy and Edit entirely. That leaves only Delete
            // for the sender, plus Cancel.
            val isPoll = msg.msgKind == "poll"

            if (!isPoll) {
                if (!msg.content.isBlank()) {
                    // Reply clears any edit in progress, so at most one of reply or edit is set
                    // from this menu.
                    GestureMetrics.menuItem(if (strings.isFa) "پاسخ" else "Reply", onClick = {
                        replyState.value = msg
                        editState.value = null
                        menuState.value = false
                    })
                }
                // Forward needs either text or an attachment. For example, an attachment-only
                // message with blank content can be forwarded but not replied to, copied or
                // edited.
                if (!msg.content.isBlank() || !msg.attachment_key.isNullOrBlank()) {
                    GestureMetrics.menuItem(if (strings.isFa) "هدایت" else "Forward", onClick = {
                        forwardState.value = msg
                        menuState.value = false
                    })
                }
                if (!msg.content.isBlank()) {
                    // Copy puts the raw content text on the clipboard.
                    GestureMetrics.menuItem(if (strings.isFa) "کپی" else "Copy", onClick = {
                        clipboard.setText(AnnotatedString(msg.content))
                        menuState.value = false
                    })
                }
                // Edit loads the message text into the input and drops any reply target, mirroring
                // how Reply clears the edit state.
                if (isMine && !msg.content.isBlank()) {
                    GestureMetrics.menuItem(if (strings.isFa) "ویرایش" else "Edit", onClick = {
                        editState.value = msg
                        inputState.value = msg.content
                        replyState.value = null
                        menuState.value = false
                    })
                }
            }
            // Delete closes the menu before handing the message to the view model. It appears for
            // any of the user's own messages, polls included.
            if (isMine) {
                GestureMetrics.menuItem(strings.deleteLabel, color = AppColorPalette.danger, onClick = {
                    menuState.value = false
                    viewModel.deleteMessage(msg)
                })
            }
            // A one-dp divider separates the actions from Cancel.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColorPalette.textPrimary.copy(alpha = 0.08f))
            )
            // Cancel only closes the menu, just like tapping the background.
            GestureMetrics.menuItem(strings.cancelLabel, true, onClick = { menuState.value = false })
        }
    }
}

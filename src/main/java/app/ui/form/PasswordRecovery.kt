/*
 * Runs a three-step account recovery form in Compose: the user enters a mobile number, then an SMS
 * code, then a new password. RecoverAccountScreen keeps every input and the current step in
 * remembered state. The action button is enabled by a length check for the current step. On the
 * first two steps it passes an API call to runStep, which runs it on Dispatchers.IO behind a
 * spinner and moves to the next step only if the call returns without throwing. The last step
 * sends no request; it passes the international number and the new password to onDone.
 * LabeledTextField and ContentCard supply the single-line inputs and the white rounded cards that
 * wrap them.
 */
package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ltd.adamcodes.zclass.data.SchoolApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.localization.LocaleStrings
import app.ui.help.RecoveryHelpText
import app.theme.AppColorPalette
import app.theme.AppFonts
import app.ui.widgets.PasswordVisibilityToggle

// MARK: - Recover Account Screen

private val titleColor = AppColorPalette.textPrimary
/**
 * These file-level colours are read once from the palette and are shared by all three composables
 * below, including the cursor and toggle colours in LabeledTextField.
 */
private val subtitleColor = AppColorPalette.textSecondary
private val buttonColor = AppColorPalette.primary
private val backgroundColor = AppColorPalette.background
private val errorColor = AppColorPalette.error
private val disabledButtonColor = AppColorPalette.muted

@Composable
fun RecoverAccountScreen(
    api: SchoolApiClient,
    strings: LocaleStrings,
    onDone: (phoneNumber: String, newPassword: String) -> Unit,
    onClose: () -> Unit,
) {
    // Remembered state lives only while this screen stays in composition, so leaving and returning
    // starts again at step 0 with empty fields.
    var phone by remember { mutableStateOf(defaultCountry) }
    var phoneInput by remember { mutableStateOf("") }
    var codeInput by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    // step is only ever set to 0, 1 or 2. The when branches below treat every value other than 0
    // and 1 as the password step.
    var step by remember { mutableStateOf(0) }
    var isLoading by remember { mutableStateOf(false) }
    // null hides the error line. runStep clears it at the start of every request and sets it when
    // a request fails.
    var errorMsg by remember { mutableStateOf<String?>(null) }

    val scope = rememberCoroutineScope()

    val isButtonEnabled = when (step) {
        // Counts only the digit characters of the combined number, so spaces, dashes or a plus
        // sign never help reach the ten-digit minimum.
        0 -> toInternational(phone.dial, phoneInput).filter { it.isDigit() }.length >= 10
        // Leading and trailing spaces are ignored, so " 1234 " counts as four characters and
        // passes. The same trimmed code is what verifyPhone receives.
        1 -> codeInput.trim().length >= 4
        else -> newPassword.length >= 8
    }

    val buttonText = when {
        isLoading -> ""
        // While loading the label is empty, but the button draws the spinner instead of the text
        // in that case anyway.
        step == 0 -> if (strings.isPersian) "ارسال کد" else "Send code"
        step == 1 -> if (strings.isPersian) "تأیید" else "Verify"
        else -> if (strings.isPersian) "ذخیره رمز" else "Save password"
    }

    // The order matters. systemBarsPadding and imePadding shrink the area first, so the scroll
    // container fits above the keyboard. Padding placed after verticalScroll pads the scrolled
    // content, not the viewport.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Caps the form at 440dp on wide screens and lets it fill the width on narrower ones.
        Column(
            modifier = Modifier
                .widthIn(max = 440.dp)
                .fillMaxWidth(),
        ) {
            // Title
            Text(
                text = if (strings.isPersian) "بازیابی حساب" else "Recover account",
                color = titleColor,
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
                fontFamily = AppFonts.family,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Progress indicator
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Fills every segment up to the current step. Step 0 colours one bar, step 1
                // colours two, and step 2 colours all three.
                repeat(3) { idx ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(4.dp)
                            .clip(RoundedCornerShape(99.dp))
                            .background(
                                color = if (idx <= step) buttonColor else disabledButtonColor,
                            ),
                    )
                }
            }

            Spacer(modifier = Modifier.height(18.dp))

            // Subtitle
            Text(
                text = when (step) {
                    0 -> if (strings.isPersian) "موبایل تأییدشده" else "Verified mobile"
                    1 -> if (strings.isPersian) "کد پیامک" else "SMS code"
                    else -> if (strings.isPersian) "رمز تازه" else "New password"
                },
                color = titleColor,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                fontFamily = AppFonts.family,
            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = when (step) {
                    0 -> if (strings.isPersian)
                        "با موبایل تأییدشده، مدیر، معلم، معاون یا والدین می\u200cتوانند رمز را عوض کنند."
                    else
                        "Managers, teachers, principals, and parents can reset their password with a verified mobile number."
                    1 -> if (strings.isPersian)
                        "کد ۶ رقمی پیامک\u200cشده را وارد کنید."
                    else
                        "Enter the 6-digit code from the SMS."
                    else -> if (strings.isPersian)
                        "رمز جدید حداقل ۸ حرف باشد."
                    else
                        "New password must be at least 8 characters."
                },
                color = subtitleColor,
                fontSize = 14.sp,
                fontFamily = AppFonts.family,
            )

            Spacer(modifier = Modifier.height(18.dp))

            // Content
            when (step) {
                // Only the current step's field is shown. Earlier inputs stay in state, so later
                // steps can rebuild the number from phone and phoneInput.
                0 -> {
                    // Phone field with country dialer
                    ContentCard {
                        LabeledTextField(
                            value = phoneInput,
                            onValueChange = { phoneInput = it },
                            label = if (strings.isPersian) "موبایل" else "Mobile number",
                            keyboardType = KeyboardType.Phone,
                            strings = strings,
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // The subtitle and button colours are passed so the help text matches this
                    // screen's palette.
                    RecoveryHelpText(strings, subtitleColor, buttonColor)
                }
                1 -> {
                    ContentCard {
                        // The code is stored exactly as typed. Trimming happens only in the enable
                        // check and when it is sent.
                        LabeledTextField(
                            value = codeInput,
                            onValueChange = { codeInput = it },
                            label = if (strings.isPersian) "کد پیامک" else "Code",
                            keyboardType = KeyboardType.Number,
                            strings = strings,
                        )
                    }
                }
                else -> {
                    ContentCard {
                        // Both isPassword and strings are given, so this field masks its text and
                        // shows the visibility toggle.
                        LabeledTextField(
                            value = newPassword,
                            onValueChange = { newPassword = it },
                            label = if (strings.isPersian) "رمز جدید" else "New password",
                            isPassword = true,
                            strings = strings,
                        )
                    }
                }
            }

            // Error message
            errorMsg?.let {
                // Shown only when errorMsg is non-null, so the spacer and the text appear and
                // disappear together.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = it,
                    color = errorColor,
                    fontWeight = FontWeight.Medium,
                    fontSize = 13.sp,
                    fontFamily = AppFonts.family,
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // Action button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (!isButtonEnabled || isLoading) buttonColor.copy(alpha = 0.35f) else buttonColor,
                    )
                    .clickable(
                        enabled = isButtonEnabled && !isLoading,
                        onClick = {
                            when (step) {
                                // The phone number is rebuilt from the dial code and the raw input
                                // on each click, not cached. The API result is discarded, and the
                                // step advances to 1 unless the call throws.
                                0 -> runStep(scope, { isLoading = it }, { errorMsg = it }, { api.sendPhoneCode(toInternational(phone.dial, phoneInput)) }) { step = 1 }
                                // Verifies the same rebuilt number with the trimmed code and moves
                                // to step 2 on success. The final step only calls onDone and sends
                                // no request from this screen.
                                1 -> runStep(scope, { isLoading = it }, { errorMsg = it }, { api.verifyPhone(toInternational(phone.dial, phoneInput), codeInput.trim()) }) { step = 2 }
                                else -> onDone(toInternational(phone.dial, phoneInput), newPassword)
                            }
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The clickable above is disabled while loading, so the spinner also blocks repeat
                // taps that would start a second request.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = buttonText,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                        fontFamily = AppFonts.family,
                    )
                }
            }

            // The close link below calls onClose directly at any step, without waiting for or
            // cancelling a request in progress.
            Spacer(modifier = Modifier.height(8.dp))

            // Close button
            Text(
                text = if (strings.isPersian) "بستن" else "Close",
                color = subtitleColor,
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                fontFamily = AppFonts.family,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onClose)
                    .padding(vertical = 10.dp),
            )
        }
    }
}

/** Runs a step's [call] off the main thread with the loading flag up; its error shows, else [next] runs. */
private fun runStep(scope: CoroutineScope, loading: (Boolean) -> Unit, error: (String?) -> Unit, call: () -> Unit, next: () -> Unit) {
    // The scope comes from rememberCoroutineScope, so the coroutine is tied to the screen's
    // composition. The state setters run in that scope's context, and only call moves to IO.
    scope.launch {
        loading(true)
        // Clears any earlier message before the new request, so an error left over from a previous
        // attempt never stays next to a fresh spinner.
        error(null)
        // A thrown exception becomes the error text, using its message or, when the message is
        // null, its toString. next runs only when call finishes normally.
        runCatching { withContext(Dispatchers.IO) { call() } }.onSuccess { next() }.onFailure { error(it.message ?: it.toString()) }
        // Runs after both success and failure, and after next has already changed the step.
        loading(false)
    }
}

// MARK: - Labeled Text Field (Compose)

@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    strings: LocaleStrings? = null,
) {
    // Placeholder and input share this style, so the label lines up with typed text. Only the
    // placeholder swaps to the subtitle colour.
    val textStyle = TextStyle(color = titleColor, fontSize = 17.sp, fontFamily = AppFonts.family)

    // Each field instance keeps its own visibility flag, and every password field starts masked.
    var passwordVisible by remember { mutableStateOf(false) }

    val hidden = isPassword && !passwordVisible

    // The end padding shrinks to 4dp for password fields to leave room for the toggle beside the
    // text area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 16.dp, end = if (isPassword) 4.dp else 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted box takes all width the toggle does not use. The placeholder and the text
        // field are stacked inside it at the same start position.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Placeholder label, shown only while the field is empty
            if (value.isEmpty()) {
                Text(
                    text = label,
                    style = textStyle.copy(color = subtitleColor),
                )
            }
            // A password field always gets the Password keyboard, whatever keyboardType the caller
            // passed.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (isPassword) KeyboardType.Password else keyboardType,
                ),
                singleLine = true,
                visualTransformation = if (hidden)
                    PasswordVisualTransformation()
                else
                    VisualTransformation.None,
                cursorBrush = SolidColor(buttonColor),
            )
        }
        // Without strings a password field still masks its text but offers no toggle, so the text
        // cannot be revealed.
        if (isPassword && strings != null) {
            PasswordVisibilityToggle(passwordVisible, { passwordVisible = !passwordVisible }, strings)
        }
    }
}

// MARK: - Content Card

@Composable
fun ContentCard(
    content: @Composable () -> Unit,
) {
    // Clipping before the background rounds the white fill to 12dp corners, and the same clip
    // applies to whatever content draws.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White),
    ) {
        content()
    }
}

/*
 * Builds the Profile screen from cards that each keep their own form state and send changes
 * through MainViewModel. AccountScreen lays the header, the edit and phone cards, then the
 * password and devices cards into ProfileContent, switching to its wide layout at 600 dp. The
 * header uploads a picked photo or a created character; the phone card counts down to the resend
 * time held in the view model; the password card clears its fields only after a successful change.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.absence.AvatarDialog
import app.absence.AvatarLoader
import app.absence.ProfileContent
import app.absence.ProfileContent2
import app.chat.ListState
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.form.codeStepContent
import app.ui.form.defaultCountry
import app.ui.form.phoneInputContent
import app.ui.form.toInternational
import kotlinx.coroutines.delay
import ltd.adamcodes.zclass.data.User
import sections.DevicesSection

/** The Profile destination: the user's details, their edits, phone, password, avatar and sessions. */
@Composable
fun AccountScreen(viewModel: MainViewModel, strings: LocaleStrings) {
    // Nothing is drawn while the view model has no user.
    val user = viewModel.user ?: return
    // Header and actions, then (for a school admin) the subscription, then the rest; two columns on a wide screen.
    ProfileContent(
        LocalConfiguration.current.screenWidthDp >= 600,
        { UserOverviewScreen(viewModel, strings, user) },
        { AccountCard { ProfileEditCard(viewModel, strings, user) }; AccountCard { PhoneVerificationCard(viewModel, strings) } },
        user, viewModel, strings,
    ) {
        // The profile screen passes false, so the forced-change note stays hidden here.
        AccountCard { ChangePasswordCard(viewModel, strings, false) }
        AccountCard { DevicesSection(viewModel, strings) }
    }
}

/**
 * Gives each section the same full-width card with 16 dp padding and 8 dp between its children.
 */
@Composable
private fun AccountCard(content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth()) { Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() } }
}

/** The user's header: avatar (tap for a photo, or create a character), name, role, user name and school. */
@Composable
fun UserOverviewScreen(viewModel: MainViewModel, strings: LocaleStrings, user: User) {
    val photo = remember { mutableStateOf<Bitmap?>(null) }
    val creating = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The photo picker's result arrives here; a dismissed picker gives a null uri and nothing
    // happens.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // A read failure, or a provider that opens no stream, leaves bytes null, so no upload
            // starts.
            val bytes = runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            // The resolver's MIME type goes with the bytes; image/jpeg is sent when the provider
            // reports none.
            if (bytes != null) viewModel.uploadAvatar(bytes, context.contentResolver.getType(uri) ?: "image/jpeg")
        }
    }
    AvatarLoader(user, viewModel, photo)
    // The header card: the avatar (a tap picks a photo), its removal, name, role, handle, school and the character maker.
    ProfileContent2(
        LocalConfiguration.current.screenWidthDp >= 600, user, strings, viewModel, remember(picker) { ListState(picker) },
        remember(user) { mutableStateOf(user.displayName) }, remember(user) { mutableStateOf(user.email) }, photo, creating,
    )
    // While creating is true the avatar dialog shows; both its dismissal and its result set it
    // back to false.
    if (creating.value) {
        AvatarDialog(strings, { creating.value = false }) { bytes ->
            creating.value = false
            // A null result closes the dialog without uploading; this upload passes no MIME type.
            if (bytes != null) viewModel.uploadAvatar(bytes)
        }
    }
}

/** Name, email and user name, each saved through the view model. */
@Composable
private fun ProfileEditCard(viewModel: MainViewModel, strings: LocaleStrings, user: User) {
    val fa = strings.isPersian
    // Keyed on user, these fields reset to the saved values whenever the view model hands over a
    // new user object, dropping unsaved edits.
    val name = remember(user) { mutableStateOf(user.displayName) }
    val email = remember(user) { mutableStateOf(user.email) }
    val username = remember(user) { mutableStateOf(user.username) }
    // Tracks the last saved user name apart from the field, so the save button stays off until the
    // text differs from it.
    val savedUsername = remember(user) { mutableStateOf(user.username) }
    val busy = remember { mutableStateOf(false) }
    Text(if (fa) "ویرایش پروفایل" else "Edit profile", style = MaterialTheme.typography.titleMedium)
    OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "نام" else "Name") }, singleLine = true)
    OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "ایمیل" else "Email") }, singleLine = true)
    // Saving needs a non-blank name and canAct; the email may be blank.
    Button(onClick = { viewModel.updateProfile(name.value, email.value) }, enabled = name.value.isNotBlank() && viewModel.canAct()) {
        Text(if (fa) "ذخیره پروفایل" else "Save profile")
    }
    OutlinedTextField(username.value, { username.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "نام کاربری" else "User name") }, singleLine = true)
    // The states themselves, not their values, go to submitUsernameChange.
    Button(
        onClick = { viewModel.submitUsernameChange({}, username, savedUsername, busy) },
        enabled = username.value.isNotBlank() && username.value != savedUsername.value && !busy.value && viewModel.canAct(),
    ) {
        Text(if (fa) "ذخیره نام کاربری" else "Save user name")
    }
}

/** A phone number gets a code by SMS; typing it back marks the phone verified. Resend waits out its countdown. */
@Composable
private fun PhoneVerificationCard(viewModel: MainViewModel, strings: LocaleStrings) {
    val fa = strings.isPersian
    // Unlike the edit card, these states are not keyed on user, so a typed number survives a user
    // refresh.
    val country = remember { mutableStateOf(defaultCountry) }
    val national = remember { mutableStateOf("") }
    val sentTo = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // The clock the countdown reads; it changes each second while a wait runs, which recomposes
    // the card.
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // viewModel.scrollPosition is read as the resend deadline in epoch milliseconds, and the wait
    // rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2; at or past the
    // deadline the result is 0 or below and is clamped to 0.
    val waitSeconds = ((viewModel.scrollPosition.value - now.value + 999) / 1000).coerceAtLeast(0)
    // Restarts whenever the deadline changes; it ticks now once a second until the deadline
    // passes, then sets it one last time so waitSeconds drops to 0.
    LaunchedEffect(viewModel.scrollPosition.value) {
        while (System.currentTimeMillis() < viewModel.scrollPosition.value) {
            now.value = System.currentTimeMillis()
            delay(1000)
        }
        now.value = System.currentTimeMillis()
    }
    Text(if (fa) "تأیید موبایل" else "Verify mobile", style = MaterialTheme.typography.titleMedium)
    phoneInputContent(strings, country, national)()
    // A send stores the full international number in sentTo, which both shows the code step and is
    // the number the code is later confirmed against.
    OutlinedButton(
        onClick = {
            sentTo.value = toInternational(country.value.dial, national.value)
            viewModel.requestPhoneCode(sentTo.value)
        },
        enabled = national.value.isNotBlank() && waitSeconds == 0L,
    ) {
        Text(
            if (waitSeconds > 0) (if (fa) "ارسال دوباره در $waitSeconds ثانیه" else "Resend in ${waitSeconds}s")
            else if (fa) "ارسال کد" else "Send code"
        )
    }
    // The code step appears only after a send; editing the number afterwards leaves sentTo alone
    // until the next send.
    if (sentTo.value.isNotBlank()) {
        codeStepContent(strings, sentTo, code)()
        Button(onClick = { viewModel.confirmPhoneCode(sentTo.value, code.value) }, enabled = code.value.isNotBlank()) {
            Text(if (fa) "تأیید" else "Verify")
        }
    }
}

/** The change-password form; [forced] when the account must change its password before going on. */
@Composable
fun ChangePasswordCard(viewModel: MainViewModel, strings: LocaleStrings, forced: Boolean) {
    val fa = strings.isPersian
    // Not keyed on user, so these fields keep their text until a successful save clears them.
    val current = remember { mutableStateOf("") }
    val next = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    Text(if (fa) "تغییر رمز" else "Change password", style = MaterialTheme.typography.titleMedium)
    if (forced) Text(if (fa) "پیش از ادامه، رمز خود را عوض کنید." else "Change your password before you go on.")
    OutlinedTextField(
        current.value, { current.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "رمز فعلی" else "Current password") },
        singleLine = true, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    OutlinedTextField(
        next.value, { next.value = it }, Modifier.fillMaxWidth(), label = { Text(if (fa) "رمز جدید" else "New password") },
        singleLine = true, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    // busy disables the button while the request runs; the callback clears it whatever the
    // outcome, and empties both fields only on success.
    Button(
        onClick = {
            busy.value = true
            viewModel.changePassword(current.value, next.value) { ok ->
                busy.value = false
                if (ok) { current.value = ""; next.value = "" }
            }
        },
        enabled = current.value.isNotEmpty() && next.value.isNotEmpty() && !busy.value,
    ) {
        Text(if (fa) "ذخیره رمز" else "Save password")
    }
}

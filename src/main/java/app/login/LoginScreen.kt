/*
 * Shows the sign-in form and reports everything through callbacks: the trimmed user name and the
 * password go to onLogin, every edit calls onConsumeSnack, and the language, server and logo
 * long-press controls call their own handlers. A local recovering flag swaps the whole form for
 * RecoverAccountScreen while an api is given, and both of that screen's callbacks clear the flag
 * to bring the form back. The screen keeps only the typed fields and that flag; login progress and
 * the error come from the caller.
 */
package app.login

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.klassyn.android.R
import app.localization.LocaleStrings
import app.ui.form.RecoverAccountScreen
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Sign-in form: user name (or email) and password, the error of the last attempt, the fa/en switch,
 * and the server choice. A long press on the logo toggles the hidden server option.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LoginScreen(
    strings: LocaleStrings,
    isLoggingIn: Boolean,
    loginError: String?,
    locale: String,
    onChangeLocale: (String) -> Unit,
    onLogin: (String, String) -> Unit,
    onToggleHiddenServer: () -> Unit,
    onConsumeSnack: () -> Unit,
    onOpenServer: () -> Unit,
    api: SchoolApiClient? = null,
    onRecover: (String, String, () -> Unit) -> Unit = { _, _, _ -> },
) {
    // Remembered before the recovery branch, so the typed user name is still there when the form
    // comes back.
    var username by remember { mutableStateOf("") }
    var recovering by remember { mutableStateOf(false) }
    // Both conditions are needed: with api null, a tap on the recover button sets the flag but the
    // form stays.
    if (recovering && api != null) {
        // onRecover gets the phone, the password and a callback that leaves recovery once the
        // caller is done; the last lambda leaves it at once.
        RecoverAccountScreen(api, strings, { phone, password -> onRecover(phone, password) { recovering = false } }, { recovering = false })
        return
    }
    // Remembered after the early return, so it is composed only while the form shows and starts
    // empty again after recovery.
    var password by remember { mutableStateOf("") }
    // The texts follow strings.isPersian, while the language button below reads locale instead.
    val fa = strings.isPersian
    Column(
        modifier = Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // combinedClickable needs an onClick, so a plain tap on the logo does nothing.
        Image(
            painter = painterResource(R.mipmap.ic_launcher),
            contentDescription = null,
            modifier = Modifier.size(72.dp).combinedClickable(onLongClick = onToggleHiddenServer, onClick = {}),
        )
        Text(if (fa) "\u0648\u0631\u0648\u062f" else "Sign in", style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            value = username,
            onValueChange = { username = it; onConsumeSnack() },
            label = { Text(if (fa) "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u06cc\u0627 \u0627\u06cc\u0645\u06cc\u0644" else "User name or email") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it; onConsumeSnack() },
            label = { Text(if (fa) "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631" else "Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        if (loginError != null) {
            Text(loginError, color = MaterialTheme.colorScheme.error)
        }
        // A blank user name such as two spaces disables the button, while the password only has to
        // be non-empty. The user name is trimmed, so "  user1 " is sent as "user1", and the
        // password is sent as typed.
        Button(
            onClick = { onLogin(username.trim(), password) },
            enabled = !isLoggingIn && username.isNotBlank() && password.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The spinner replaces the label while a login runs, and the button is disabled then.
            if (isLoggingIn) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            else Text(if (fa) "\u0648\u0631\u0648\u062f" else "Sign in")
        }
        Row {
            // Any locale other than "fa", e.g. "en", switches to "fa".
            TextButton(onClick = { onChangeLocale(if (locale == "fa") "en" else "fa") }) {
                Text(if (locale == "fa") "English" else "\u0641\u0627\u0631\u0633\u06cc")
            }
            TextButton(onClick = { recovering = true }) {
                Text(if (fa) "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u062d\u0633\u0627\u0628" else "Recover account")
            }
            TextButton(onClick = onOpenServer) {
                Text(if (fa) "\u0633\u0631\u0648\u0631" else "Server")
            }
        }
    }
}

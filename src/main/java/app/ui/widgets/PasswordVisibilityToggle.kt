/*
 * Draws an eye icon button whose picture and spoken description name the action a tap takes: the
 * crossed eye hides a visible password, the open eye shows a hidden one.
 */
package app.ui.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings

/** The eye button of a password field: shows or hides the typed password. */
@Composable
fun PasswordVisibilityToggle(visible: Boolean, onToggle: () -> Unit, strings: LocaleStrings) {
    // The button only calls onToggle; the caller owns the visible flag.
    IconButton(onClick = onToggle) {
        Icon(
            if (visible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
            if (visible) (if (strings.isPersian) "پنهان کردن رمز" else "Hide password")
            else (if (strings.isPersian) "نمایش رمز" else "Show password"),
        )
    }
}

/*
 * Builds one help paragraph for the recovery form, in Persian or English after strings.isPersian,
 * with its second sentence in the accent colour and a semi-bold weight.
 */
package app.ui.help

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings

/** The recovery's help under the phone field: which number works, and who else can help. */
@Composable
fun RecoveryHelpText(strings: LocaleStrings, textColor: Color, accentColor: Color) {
    val fa = strings.isPersian
    Text(
        buildAnnotatedString {
            append(if (fa) "شماره\u200cای را بنویسید که در پروفایل خود تأیید کرده\u200cاید. " else "Enter the mobile number you verified in your profile. ")
            // Only text appended inside withStyle takes the accent span; the rest keeps textColor.
            withStyle(SpanStyle(color = accentColor, fontWeight = FontWeight.SemiBold)) {
                append(if (fa) "دانش\u200cآموزان: رمز را از دفتر مدرسه بخواهید." else "Students: ask the school office for a new password.")
            }
        },
        color = textColor,
        fontSize = 13.sp,
    )
}

/*
 * Renders the content of an action button picked by a fixed integer index. Each index maps to one
 * label, either read from LocaleStrings members or chosen from an inline Persian/English pair by
 * isPersian(). Because invoke() is a composable operator, the instance is called like a composable
 * function inside the button's content lambda. Index 13 emits an Icon, a Spacer and a Text; every
 * other index emits a single Text.
 */
package app.classroom

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.screens.getAddIcon

/**
 * caseIndex is a private val, so one instance always renders the same branch, and showing a
 * different label needs a new instance.
 */
internal class ActionButtonContent(
    private val caseIndex: Int,
    private val strings: LocaleStrings,
) {

    /**
     * Emits its nodes straight into the caller's layout, so how the icon and text of index 13 are
     * arranged depends on the container it is called in.
     */
    @Composable
    operator fun invoke() {
        // Several indices share a label: 3, 4, 6, 7, 8 and 12 show cancelLabel, 1 and 10 show
        // backLabel, and 14 and 15 show saveLabel().
        when (caseIndex) {
            // Only this branch sets styling (white at half alpha, 13sp, 12dp top padding); all
            // other branches use Text defaults.
            0 -> {
                Text(
                    strings.emptyLabelMessage(),
                    modifier = Modifier.padding(top = 12.dp),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 13.sp,
                )
            }

            1 -> {
                Text(
                    strings.backLabel
                )
            }

            // Inline pairs use the Persian text when strings.isPersian() is true and the English
            // text otherwise, bypassing LocaleStrings' own label members.
            2 -> {
                Text(
                    if (strings.isPersian()) "ارسال" else "Send"
                )
            }

            3 -> {
                Text(
                    strings.cancelLabel
                )
            }

            4 -> {
                Text(
                    strings.cancelLabel
                )
            }

            5 -> {
                Text(
                    if (strings.isPersian()) "پیام\u200cهای قبلی" else "Earlier messages"
                )
            }

            6 -> {
                Text(
                    strings.cancelLabel
                )
            }

            7 -> {
                Text(
                    strings.cancelLabel
                )
            }

            8 -> {
                Text(
                    strings.cancelLabel
                )
            }

            9 -> {
                Text(
                    if (strings.isPersian()) "بستن نظرسنجی" else "Close poll"
                )
            }

            10 -> {
                Text(
                    strings.backLabel
                )
            }

            11 -> {
                Text(
                    if (strings.isPersian()) "ارسال نظرسنجی" else "Post poll"
                )
            }

            12 -> {
                Text(
                    strings.cancelLabel
                )
            }

            13 -> {
                // contentDescription is null, so accessibility services skip the icon and announce
                // only the label that follows.
                Icon(
                    getAddIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                // Puts a 6dp gap between the 16dp icon and its label.
                Spacer(Modifier.size(6.dp))
                Text(
                    if (strings.isPersian()) "گزینه تازه" else "Add option"
                )
            }

            14 -> {
                Text(
                    strings.saveLabel()
                )
            }

            15 -> {
                Text(
                    strings.saveLabel()
                )
            }

            16 -> {
                Text(
                    if (strings.isPersian()) "تغییر رمز" else "Change password"
                )
            }

            17 -> {
                Text(
                    if (strings.isPersian()) "خروج" else "Log out"
                )
            }

            18 -> {
                Text(
                    if (strings.isPersian()) "پایان" else "Expire"
                )
            }

            else -> {
                // Reached for any index of 19 or above and for any negative index.
                Text(
                    if (strings.isPersian()) "پایان بقیه نشست\u200cها" else "Expire other sessions"
                )
            }
        }
    }
}

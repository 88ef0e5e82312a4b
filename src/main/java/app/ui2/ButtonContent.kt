/*
 * Renders one Text label for a button row, chosen by the integer variant. Labels come either from
 * LocaleStrings lookups or from inline Persian and English literal pairs picked by
 * strings.isPersian(). Most labels use the default text style; variants 7 and 12 set their own
 * styling.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.localization.LocaleStrings
import app.theme.AppFonts

/**
 * Label content for the app's buttons; [variant] selects which label is shown.
 */
class ButtonContent(
    val variant: Int,
    val strings: LocaleStrings
) {
    /**
     * Declared as an operator invoke, so an instance can be called like a function, as
     * content(scope), inside a row. The branches below read only variant and strings, never scope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Several variants share a label: 0 and 2 show confirm(); 1, 11, 18, 25 and 27 show
        // cancelLabel; 3, 9, 14 and 28 show closeLabel(); 4 and 8 show ok(). Changing one of those
        // lookups changes every variant that shares it.
        when (variant) {
            0 -> {
                    Text(strings.confirm())
            }
            1 -> {
                    Text(strings.cancelLabel)
            }
            2 -> {
                    Text(strings.confirm())
            }
            3 -> {
                    Text(strings.closeLabel())
            }
            4 -> {
                    Text(strings.ok())
            }
            5 -> {
                    Text(strings.retryLabel)
            }
            6 -> {
                    // Inline labels use the Persian literal when isPersian() returns true and the
                    // English literal otherwise. These texts are written here and not read from
                    // LocaleStrings, so any change to them is made in this file.
                    Text(
                        if (strings.isPersian()) "افزودن رویداد" else "Add event",
                    )
            }
            7 -> {
                    // This branch's label is of medium weight.
                    Text(
                        if (strings.isPersian()) "برو به امروز" else "Go to today",
                        fontWeight = FontWeight.Medium,
                    )
            }
            8 -> {
                    Text(strings.ok())
            }
            9 -> {
                    Text(strings.closeLabel())
            }
            10 -> {
                    Text(
                        if (strings.isPersian()) "ایجاد" else "Create",
                    )
            }
            11 -> {
                    Text(strings.cancelLabel)
            }
            12 -> {
                    // This shows the same text as variant 10, but white, of medium weight and in
                    // AppFonts.family. Branches 10 and 12 do not render the same way.
                    Text(
                        if (strings.isPersian()) "ایجاد" else "Create",
                        color = Color.White, fontWeight = FontWeight.Medium, fontFamily = AppFonts.family,
                    )
            }
            13 -> {
                    Text(
                        if (strings.isPersian()) "ورود گروهی دانش‌آموز" else "Import students",
                    )
            }
            14 -> {
                    Text(strings.closeLabel())
            }
            15 -> {
                    Text(
                        if (strings.isPersian()) "خروجی دانش‌آموزان" else "Export students",
                    )
            }
            16 -> {
                    Text(
                        if (strings.isPersian()) "تمام" else "Done",
                    )
            }
            17 -> {
                    Text(
                        if (strings.isPersian()) "اشتراک‌گذاری" else "Share",
                    )
            }
            18 -> {
                    Text(strings.cancelLabel)
            }
            // From variant 19 through 24, every label is an inline literal pair with default
            // styling.
            19 -> {
                    Text(
                        if (strings.isPersian()) "ساخت حساب والد مرتبط" else "Create linked parent",
                    )
            }
            20 -> {
                    Text(
                        if (strings.isPersian()) "پیام" else "Message",
                    )
            }
            21 -> {
                    Text(
                        if (strings.isPersian()) "بازنشانی گذرواژه" else "Reset password",
                    )
            }
            22 -> {
                    Text(
                        if (strings.isPersian()) "تغییر وضعیت" else "Change status",
                    )
            }
            23 -> {
                    Text(
                        if (strings.isPersian()) "ثبت جایابی" else "Place student",
                    )
            }
            24 -> {
                    Text(
                        if (strings.isPersian()) "تولید گذرواژه" else "Generate password",
                    )
            }
            25 -> {
                    Text(strings.cancelLabel)
            }
            26 -> {
                    // Variant 26 shows the same Save text as the else branch.
                    Text(
                        if (strings.isPersian()) "ثبت" else "Save",
                    )
            }
            27 -> {
                    Text(strings.cancelLabel)
            }
            28 -> {
                    Text(strings.closeLabel())
            }
            else -> {
                    // Any variant outside 0..28, a negative value such as -1 included, lands here.
                    // It renders exactly like variant 26.
                    Text(
                        if (strings.isPersian()) "ثبت" else "Save",
                    )
            }
        }
    }
}

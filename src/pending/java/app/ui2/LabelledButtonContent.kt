/*
 * Draws the inner content of a button or list row as a composable lambda. The integer kind, fixed
 * at construction, selects one branch, and invoke draws that branch. Labels come either from
 * LocaleStrings accessors or from inline pairs chosen by texts.isPersian(). The scope argument is
 * never read, and no state is kept between calls, so a given kind and locale always give the same
 * output.
 */
package app.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings

// Content of a button or list item; kind selects which label is shown.
class LabelledButtonContent(
    val kind: Int,
    val texts: LocaleStrings,
) : @Composable (Any) -> Unit {
    /**
     * Being composable, invoke can only run during composition, where the host places this
     * content.
     */
    @Composable
    override fun invoke(scope: Any) {
        // Kinds are bare indices with no named constants, and several of them render the same
        // thing: kinds 2, 7, 12, 14, 16 and 25 all show cancelLabel(). A value outside 0 to 28,
        // for example 42, reaches else.
        when (kind) {
            0 -> {
                Text(texts.backLabel())
            }
            1 -> {
                // Inline pairs show Persian only when isPersian() is true, so every other locale
                // gets the English text.
                Text(if (texts.isPersian()) "تمام" else "Done")
            }
            2 -> {
                Text(texts.cancelLabel())
            }
            3 -> {
                Text(texts.messagesLabel())
            }
            4 -> {
                Text(if (texts.isPersian()) "تولید رمز تازه" else "Regenerate password")
            }
            5 -> {
                Text(if (texts.isPersian()) "افزودن" else "Add")
            }
            6 -> {
                Text(if (texts.isPersian()) "تأیید" else "Confirm")
            }
            7 -> {
                Text(texts.cancelLabel())
            }
            8 -> {
                // Kind 8 is the only branch that emits several elements. Because
                // contentDescription is null, the icon carries no accessibility label.
                Icon(android.support.v4.media.session.b_2.s(), contentDescription = null, Modifier.size(14.dp), tint = QuizTypes.hardColor)
                // The Spacer sets only height, so it adds a gap only when the host stacks children
                // vertically.
                Spacer(Modifier.height(4.dp))
                // Kind 13 shows this same label and color without the icon, at the default text
                // size.
                Text(if (texts.isPersian()) "حذف بسته" else "Delete pack", color = QuizTypes.hardColor, fontSize = textSize(12))
            }
            9 -> {
                // Kind 9 delegates to optionItem instead of Text, passing the accent and muted
                // palette colors.
                optionItem(if (texts.isPersian()) "فقط خودم" else "Only me", AppColorPalette.accent, AppColorPalette.muted)
            }
            10 -> {
                Text(if (texts.isPersian()) "خالی کردن" else "Clear", color = QuizTypes.hardColor)
            }
            11 -> {
                Text(if (texts.isPersian()) "حذف سؤال" else "Delete question", color = QuizTypes.hardColor)
            }
            12 -> {
                Text(texts.cancelLabel())
            }
            13 -> {
                Text(if (texts.isPersian()) "حذف بسته" else "Delete pack", color = QuizTypes.hardColor)
            }
            14 -> {
                Text(texts.cancelLabel())
            }
            15 -> {
                Text(texts.saveLabel())
            }
            16 -> {
                Text(texts.cancelLabel())
            }
            17 -> {
                Text(if (texts.isPersian()) "دانش‌آموزان بیشتر" else "More students")
            }
            18 -> {
                Text(if (texts.isPersian()) "حضور دارم" else "I will attend")
            }
            19 -> {
                Text(if (texts.isPersian()) "مخالفم" else "Decline")
            }
            20 -> {
                Text(if (texts.isPersian()) "ثبت مورد" else "Add incident")
            }
            21 -> {
                Text(if (texts.isPersian()) "جلسه جدید" else "New meeting")
            }
            22 -> {
                Text(texts.closeLabel())
            }
            23 -> {
                // Kinds 23 and 24 take onSurfaceVariant from the current MaterialTheme, so their
                // color follows the active scheme.
                Text(if (texts.isPersian()) "هنوز مورد انضباطی ثبت نشده." else "No discipline records yet.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            24 -> {
                Text(if (texts.isPersian()) "جلسه‌ای برنامه‌ریزی نشده." else "No parent meetings scheduled.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            25 -> {
                Text(texts.cancelLabel())
            }
            26 -> {
                Text(texts.backLabel())
            }
            27 -> {
                Text(texts.deleteLabel())
            }
            28 -> {
                Text(texts.backLabel())
            }
            else -> {
                // The fallback shows backLabel(), the same as kinds 0, 26 and 28.
                Text(texts.backLabel())
            }
        }
    }
}

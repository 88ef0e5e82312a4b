/*
 * Draws one of several small fixed UI fragments for exam, question and homework screens, picked by
 * a stored integer index when the object is invoked as a composable lambda. Each instance is built
 * with colors, strings and an index, then called by a composable host with a scope argument the
 * drawing code does not read. Labels come either from LocaleStrings methods or from inline
 * English/Persian pairs chosen by isPersian().
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collections.ScreenUtils
import app.errors.ChequeComposables
import app.localization.LocaleStrings

/** Composable content block; [caseIndex] selects which piece of UI is drawn. */
class ExamReviewContent(val colors: ThemeColors, val strings: LocaleStrings, val caseIndex: Int) : @Composable (Any) -> Unit {

    /**
     * Takes the same fields with strings first; the parameter types differ, so either argument
     * order resolves, and the nested instance in case 6 is built through this form.
     */
    constructor(strings: LocaleStrings, colors: ThemeColors, caseIndex: Int) : this(colors, strings, caseIndex)

    @Composable
    override operator fun invoke(scope: Any) {
        // Any index outside 0 to 12, negatives included, falls through to the else branch and
        // draws the no-urgent-issues banner.
        when (caseIndex) {
            0 -> { Text(strings.cancelLabel(), color = colors.headingColor, fontFamily = AppFonts.primaryFont) }
            1 -> {
                // The icon, spacer and text are emitted as siblings with no container of their
                // own, so the calling layout decides whether they sit in a row; branches 3, 9 and
                // 12 work the same way.
                Icon(ScreenUtils.getContentCopyIcon(), null, Modifier.size(14.dp), tint = colors.bodyColor)
                Spacer(Modifier.width(4.dp))
                Text(if (strings.isPersian()) "کپی" else "Duplicate", color = colors.bodyColor, fontSize = 12.sp)
            }
            2 -> Text(if (strings.isPersian()) "سؤال\u200cها" else "Questions", color = colors.bodyColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            3 -> {
                Icon(getAddIcon(), null, Modifier.size(14.dp), tint = colors.accentColor)
                Spacer(Modifier.width(4.dp))
                Text(if (strings.isPersian()) "گزینه دیگر" else "Another option", color = colors.accentColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
            4 -> { Text(strings.backLabel(), color = colors.accentColor) }
            // Fills the full width and centers the text with 32 dp above and below, so the
            // no-match message reads as an empty-state block.
            5 -> Text(if (strings.isPersian()) "سؤالی با این فیلترها پیدا نشد. مبحث یا سختی را تغییر دهید." else "No questions match these filters. Try another topic or difficulty.", modifier = Modifier.fillMaxWidth(1f).padding(vertical = 32.dp), color = colors.bodyColor, fontSize = 13.sp, textAlign = TextAlign.Center)
            // Reuses case 5 by building a new instance with index 5 and passing it as the ZCard
            // content, so the empty-filter message appears inside ZCard.
            6 -> ZCard(content = ExamReviewContent(strings, colors, 5))
            7 -> Text(strings.noClassAssignedMessage(), color = colors.bodyColor)
            8 -> Text(strings.noClassAssignedMessage(), color = colors.bodyColor)
            9 -> {
                // Shows the same add-option label as case 3, but in the muted color at the default
                // text size instead of the accent color at 12 sp.
                Icon(getAddIcon(), null, Modifier.size(14.dp), tint = colors.mutedColor)
                Spacer(Modifier.width(4.dp))
                Text(if (strings.isPersian()) "گزینه دیگر" else "Another option", color = colors.mutedColor, fontWeight = FontWeight.SemiBold)
            }
            // A 48 dp accent tile with 16 dp corners holds a white assignment icon beside a title
            // and a description; the description takes its color from the Material color scheme
            // rather than ThemeColors.
            10 -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(48.dp).clip(RoundedCornerShape(16.dp)).background(colors.accentColor), contentAlignment = Alignment.Center) {
                    Icon(getAssignmentIcon(), null, tint = Color.White)
                }
                Column {
                    Text(if (strings.isPersian()) "تعیین تکلیف" else "Assign homework", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
                    Text(if (strings.isPersian()) "برای یک کلاس بنویسید، موعد بگذارید و برای دانش\u200cآموزان بفرستید." else "Write the task, set a due date, and send it to a class.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
            11 -> Text(strings.backLabel(), fontWeight = FontWeight.SemiBold, color = colors.accentColor)
            12 -> {
                Text(if (strings.isPersian()) "تحویل\u200cها" else "Submissions", color = colors.headingColor, fontWeight = FontWeight.SemiBold)
                Text(if (strings.isPersian()) "هنوز دانش\u200cآموزی این آزمون را نفرستاده." else "No students have submitted this exam yet.", color = colors.bodyColor, style = MaterialTheme.typography.bodySmall)
            }
            else -> Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(colors.surfaceColor).border(1.dp, colors.borderColor, RoundedCornerShape(26.dp)).padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and text both use AppColorPalette.okColor instead of a ThemeColors value,
                // so the banner keeps that color whatever theme colors are passed in.
                Icon(ChequeComposables.getOutlinedCheckCircle(), null, Modifier.size(18.dp), tint = AppColorPalette.okColor)
                Text(if (strings.isPersian()) "مورد فوری دیده نمی\u200cشود." else "No urgent issues detected.", color = AppColorPalette.okColor, fontSize = 14.sp, fontFamily = AppFonts.primaryFont, fontWeight = FontWeight.Medium)
            }
        }
    }
}

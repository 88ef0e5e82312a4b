/*
 * Only whether viewModel is null decides what invoke draws. The first secondary constructor always
 * sets it, so it draws the header, and the second always leaves it null, so it draws the health
 * card.
 */
package ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui.ZCard
import app.ui.home.StudentHeaderContent
import ltd.adamcodes.zclass.data.LearningHealth
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.SchoolStats

/**
 * The managers' home cards: the greeting header with the school's class count (first
 * constructor), or the school's learning health (second constructor).
 */
class SummaryCardContent private constructor(
    val strings: LocaleStrings,
    val viewModel: MainViewModel?,
    val stats: SchoolStats?,
    val homeworkPct: Double?,
    val examPct: Double?,
    val activeTeachers: Int?,
    val learning: LearningHealth?,
) {
    constructor(colors: ThemeColors, compact: Boolean, strings: LocaleStrings, school: School, viewModel: MainViewModel, stats: SchoolStats?) :
        this(strings, viewModel, stats, null, null, null, null)

    constructor(strings: LocaleStrings, homeworkPct: Double?, examPct: Double?, activeTeachers: Int?, learning: LearningHealth, compact: Boolean) :
        this(strings, null, null, homeworkPct, examPct, activeTeachers, learning)

    @Composable
    operator fun invoke() {
        val vm = viewModel
        if (vm != null) {
            // Nothing is drawn when vm.user is null. Without stats the class count passed is 0.
            vm.user?.let { StudentHeaderContent(strings, it, vm, stats?.classes ?: 0, 0)() }
            // Returning here keeps the health card from drawing under the header.
            return
        }
        val fa = strings.isPersian
        // Math.round rounds half up before numberText formats the value, so 72.5 gives 73% and
        // 72.4 gives 72%.
        fun pct(value: Double) = strings.numberText(Math.round(value).toInt()) + "%"
        ZCard {
            Text(if (fa) "\u0633\u0644\u0627\u0645\u062a \u06cc\u0627\u062f\u06af\u06cc\u0631\u06cc" else "Learning health", style = MaterialTheme.typography.titleMedium)
            // Each line appears only for a non-null value, so with all three null the card shows
            // just its heading.
            homeworkPct?.let { Text((if (fa) "\u062a\u06a9\u0645\u06cc\u0644 \u062a\u06a9\u0627\u0644\u06cc\u0641: " else "Homework completion: ") + pct(it)) }
            examPct?.let { Text((if (fa) "\u0634\u0631\u06a9\u062a \u062f\u0631 \u0627\u0645\u062a\u062d\u0627\u0646\u200c\u0647\u0627: " else "Exam completion: ") + pct(it)) }
            activeTeachers?.let {
                // The total is appended only when learning and teachers_total are both non-null.
                // With 8 active of 12, the line ends in 8 / 12 in numberText's digits.
                val total = learning?.teachers_total?.let { t -> " / " + strings.numberText(t) } ?: ""
                Text((if (fa) "\u0645\u0639\u0644\u0645\u0627\u0646 \u0641\u0639\u0627\u0644: " else "Active teachers: ") + strings.numberText(it) + total)
            }
        }
    }
}

/*
 * Renders the tuition part of the student registration form as one column of texts, each chosen in
 * Persian or English by locale.isPersian(). Only the middle block varies: a blank gradeLevel shows
 * a pick-a-grade prompt, a non-null studentPlan shows a bordered card with the plan's title and
 * amount, and otherwise a prompt to set the grade's tuition in school settings. No state is kept
 * here, so the caller's gradeLevel and studentPlan alone decide what recomposition draws.
 */
package app.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.theme.AppColorPalette as AppColors
import ltd.adamcodes.zclass.data.FeePlan

/**
 * The card prints gradeLevel next to studentPlan's title and amount without checking that they
 * match, so the caller must pass the plan belonging to that grade.
 */
@Composable
fun TuitionSection(
    locale: LocaleStrings,
    gradeLevel: String,
    studentPlan: FeePlan?,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            if (locale.isPersian()) "شهریه هنگام ثبت\u200cنام" else "Tuition at registration",
            color = AppColors.primary,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            if (locale.isPersian()) "با ثبت دانش\u200cآموز، فاکتور همان پایه خودش صادر می\u200cشود. وصول را از صفحه شهریه پیگیری کنید." else "Saving the student issues their grade’s invoice automatically. Track payment on the Tuition page.",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        // The blank check runs first, so a grade of only spaces shows the pick-a-grade prompt even
        // when a plan is passed in.
        if (gradeLevel.isBlank()) {
            Text(
                if (locale.isPersian()) "اول پایه را انتخاب کنید تا گروه شهریه مشخص شود." else "Pick a grade first so the tuition group can attach.",
                color = AppColors.textSecondary
            )
        } else if (studentPlan != null) {
            // Card with the invoice that will be issued for the selected grade
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.5.dp, AppColors.primary, RoundedCornerShape(16.dp)),
                shape = RoundedCornerShape(16.dp),
                color = AppColors.surface
            ) {
                // Tighter 4.dp spacing groups the invoice label, plan title and amount as one unit
                // inside the card.
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The grade string is inserted as given, so grade "7" yields "Invoice will be
                    // issued for grade 7".
                    val invoiceText = if (locale.isPersian())
                        "فاکتور پایه $gradeLevel به\u200cصورت خودکار صادر می\u200cشود"
                    else
                        "Invoice will be issued for grade $gradeLevel"
                    Text(invoiceText, color = AppColors.accent, style = MaterialTheme.typography.labelSmall)
                    Text(studentPlan.title, style = MaterialTheme.typography.titleSmall)
                    // The amount is passed through locale.formatNumber instead of toString, so its
                    // displayed form is decided by LocaleStrings.
                    Text(
                        locale.formatNumber(studentPlan.amount),
                        color = AppColors.primary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        } else {
            // Reached only when a grade is chosen but no plan was passed in.
            Text(
                if (locale.isPersian()) "اول شهریه این پایه را در تنظیمات مدرسه بگذارید." else "Set this grade’s tuition in school settings first.",
                color = AppColors.textSecondary
            )
        }
        // Shown last in every case, whichever branch ran above.
        Text(
            if (locale.isPersian()) "بعد از ثبت\u200cنام، درصد یا مبلغ را برای یک دانش\u200cآموز یا کل پایه بزنید." else "After enrollment, take a percent or amount off one student or a whole grade.",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

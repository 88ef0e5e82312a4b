/*
 * Builds the rounded header card at the top of the home screen. It shows a greeting with the
 * user's first name, the school name when known, a grade/class summary line, and a row of chips
 * for classes, exams and pending items. The view model is read during composition for the school,
 * role, children, classes and pending count. The class and exam counts come from the constructor.
 * The summary combines a fallback-chosen grade with the names of all classes, worded for
 * institute, Persian or English strings.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import app.ui.InfoChip
import app.theme.AppColorPalette
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

class StudentHeaderContent(
    val strings: LocaleStrings,
    val student: User,
    val viewModel: MainViewModel,
    val classCount: Int,
    val examCount: Int
) {

    @Composable
    operator fun invoke() {
        run {
            val modifierCompanion = Modifier
            // Clip comes before background, so the header color fills only the 26dp rounded shape.
            // Padding comes last, so the 20dp is inner spacing around the content.
            val cardModifier = modifierCompanion.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(AppColorPalette.headerBackground).padding(20.dp)
            // Box layout node holding the header card
            Box(cardModifier) {
            // Column layout node inside the box
            Column {
            val name = student.first_name
            // A blank first_name falls back to the username in the greeting.
            val firstName = if (name.isBlank()) student.username else name
            val greeting = strings.greeting(firstName)
            val typography = MaterialTheme.typography
            val style = typography.headlineSmall
            Text(greeting, fontWeight = FontWeight.Bold, style = style)
            val schoolName = viewModel.school?.name
            // The school line and its 4dp spacer are skipped when the view model has no school or
            // the school name is blank.
            if (schoolName != null && !schoolName.isBlank()) {
                Spacer(modifierCompanion.height(4.dp))
                val schoolText = strings.organizationName(schoolName)
                val style2 = typography.titleSmall
                Text(schoolText, fontWeight = FontWeight.Medium, style = style2)
            }
            // A parent sees the selected child, falling back to the first child
            val child: User? = if (viewModel.role == UserRole.parent) {
                // For a parent, children are matched by id against selectedChildId. If none
                // matches, the first child is used; with no children, child stays null.
                viewModel.children.firstOrNull { (it as User).id == viewModel.selectedChildId } as User?
                    ?: viewModel.children.firstOrNull() as User?
            } else {
                null
            }
            // The grade falls back in order: the child's grade, then the current user's grade,
            // then the first class's grade. So a non-parent user with a grade set shows that grade
            // even when the classes carry other grades.
            val grade = child?.grade
                ?: viewModel.currentUser?.grade
                ?: (viewModel.classes.items.firstOrNull() as SchoolClass?)?.grade
            // Joins all non-blank class names with ", ", or gives null when none remain. For
            // example, classes named "A", "" and "B" give "A, B".
            val classLine = viewModel.classes.items
                .map { (it as SchoolClass).name }
                .filter { !it.isBlank() }
                .joinToString(", ")
                .takeIf { value -> !value.isBlank() }
            // Both parts are trimmed and null is turned into an empty string, so the when below
            // only has to test for emptiness.
            val gradeText = grade?.trim()
                .orEmpty()
            val line = classLine?.trim()
                .orEmpty()
            // Example: grade 7 with classes "A, B" gives "Grade 7 · Class A, B" in English and "7
            // · A, B" in institute mode. With neither part, the summary and its spacer are
            // skipped.
            val summary = when {
                gradeText.isNotEmpty() && line.isNotEmpty() -> when {
                    // Institute is checked before Persian, so the institute wording (no grade or
                    // class words) wins even when strings are Persian.
                    strings.isInstitute -> "$gradeText · $line"
                    strings.isPersian -> "پایه $gradeText · کلاس $line"
                    else -> "Grade $gradeText · Class $line"
                }
                gradeText.isNotEmpty() -> when {
                    strings.isInstitute -> gradeText
                    strings.isPersian -> "پایه $gradeText"
                    else -> "Grade $gradeText"
                }
                line.isNotEmpty() -> when {
                    strings.isInstitute -> line
                    strings.isPersian -> "کلاس $line"
                    else -> "Class $line"
                }
                else -> null
            }
            if (summary != null) {
                Spacer(modifierCompanion.height(2.dp))
                Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(modifierCompanion.height(14.dp))
            // Row layout node for the count chips
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip appears only for a positive count, so a zero count leaves nothing in the
            // row.
            if (classCount > 0) {
                InfoChip(
                    "$classCount ${strings.classesLabel()}",
                    MaterialTheme.colorScheme.primary,
                )
            }
            if (examCount > 0) {
                InfoChip(
                    "$examCount ${(if (strings.isPersian) "امتحانات" else "Exams")}",
                    MaterialTheme.colorScheme.primary,
                )
            }
            // pendingCount() is called once for this check and again for the chip text.
            if (viewModel.pendingCount() > 0) {
                InfoChip(
                    "${viewModel.pendingCount()} ${strings.pendingLabel()}",
                    MaterialTheme.colorScheme.primary,
                )
            }
            }
            }
            }
        }
    }
}

/*
 * Draws one report card in a full-width column: a heading, then the class name and average when
 * present, then one row per subject. The Persian or English labels follow s.isPersian.
 */
package app.reports

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.consents.AnnouncementScreens
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.StudentReportCard

/** One report card: its period, class, average and each subject's score out of its maximum. */
@Composable
fun showPageContent(report: StudentReportCard, s: LocaleStrings) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(report.period?.title ?: if (s.isPersian) "کارنامه" else "Report cards", style = MaterialTheme.typography.titleMedium)
        report.class_name?.let { Text(it) }
        // The average is shown with two decimals next to the card's maximum, so 17.456 with
        // max_score 20 reads "17.46 / 20".
        report.average?.let { Text((if (s.isPersian) "معدل" else "Average") + ": " + String.format("%.2f", it) + " / " + report.max_score) }
        for (subject in report.subjects) Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
            // The subject name takes all leftover width, which pushes the score to the end of the
            // row.
            Text(subject.subject_name, Modifier.weight(1f))
            val score = subject.score
            // A subject with no score shows an em dash. Otherwise the score and that subject's
            // maximum are each passed to formatScore as strings.
            Text(if (score == null) "\u2014" else "${AnnouncementScreens.formatScore(score.toString())}/${AnnouncementScreens.formatScore(subject.max_score.toString())}")
        }
    }
}

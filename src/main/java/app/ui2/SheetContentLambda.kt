/*
 * Draws one of two parts of the question sheet from an AssignmentViewModel. Kind 0 is only a clear
 * button, shown while entries are selected. Other kinds draw a summary of the selected entries:
 * the question count, the summed points and an optional minute limit, then a difficulty bar and a
 * matching legend. Easy and hard counts come from the state, and the medium count is whatever
 * remains.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings

class SheetContentLambda(val state: AssignmentViewModel, val resources: LocaleStrings, val kind: Int) {

    // kind 0 fills the QbSheetHeader row, any other kind fills the ZCard column
    @Composable
    operator fun invoke(p1: Any) {
        // When nothing is selected, kind 0 draws nothing.
        if (kind == 0) {
            if (state.selectedEntries.isNotEmpty()) {
                // Keyed on state, so the lambda survives recomposition; clicking empties
                // selectedEntries.
                val onClear = remember(state) { { state.selectedEntries.clear() } }
                TextButton(onClick = onClear) { Text(resources.removeLabel()) }
            }
            return
        }
        val questions = state.selectedEntries
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(resources.questionCountLabel(questions.size), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // The total adds each entry's ratioState value as a Double; for example, 1.5, 2 and
            // 0.5 give 4.0, and no entries give 0.0.
            var total = 0.0
            for (question in questions) {
                total += question.ratioState.value.toDouble()
            }
            Text(resources.pointsLabel(total), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            // only a positive whole number is shown
            val minutes = state.timeLimitInput.value.toIntOrNull()?.takeIf { it > 0 }
            // Input "45" shows 45, while "0", "-5", "4.5" or blank text give null and no label.
            if (minutes != null) {
                Text(resources.minutesLabel(minutes), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Spacer(Modifier.height(8.dp))
        // Medium is the count left after easy and hard; for example, 10 selected with 3 easy and 2
        // hard gives 5 medium.
        DifficultyBar(state.countEasy(), questions.size - state.countEasy() - state.countHard(), state.countHard())
        Spacer(Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Labels switch between Persian and English through isPersian, and the counts follow
            // the same split as the bar.
            Text((if (resources.isPersian()) "\u0622\u0633\u0627\u0646" else "Easy") + " " + state.countEasy(), color = DifficultyColors.Easy, fontSize = 10.sp, fontWeight = FontWeight.Medium)
            Text((if (resources.isPersian()) "\u0645\u062a\u0648\u0633\u0637" else "Medium") + " " + (questions.size - state.countEasy() - state.countHard()), color = DifficultyColors.Medium, fontSize = 10.sp, fontWeight = FontWeight.Medium)
            Text((if (resources.isPersian()) "\u0633\u062e\u062a" else "Hard") + " " + state.countHard(), color = DifficultyColors.Hard, fontSize = 10.sp, fontWeight = FontWeight.Medium)
        }
    }
}

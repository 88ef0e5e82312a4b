package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.DangerColor
import app.theme.SuccessColor

/** A question's difficulty colours: the pack summary's bar (SheetContentLambda), the editor's chips and the bank's badges. */
object DifficultyColors {
    val Easy = SuccessColor
    val Medium = Color(0xFFD97706)
    val Hard = DangerColor
}

/** One bar split by the pack's easy, medium and hard counts; a zero count gets no segment. */
@Composable
fun DifficultyBar(easy: Int, medium: Int, hard: Int) {
    Row(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(Color(0xFFE5E7EB))) {
        for ((count, color) in listOf(easy to DifficultyColors.Easy, medium to DifficultyColors.Medium, hard to DifficultyColors.Hard)) {
            if (count > 0) Box(Modifier.weight(count.toFloat()).height(6.dp).background(color))
        }
    }
}

/** A question's difficulty as a small filled chip in its colour. */
@Composable
fun DifficultyChip(label: String, color: Color, textColor: Color) {
    Text(label, Modifier.clip(RoundedCornerShape(6.dp)).background(color).padding(horizontal = 6.dp, vertical = 2.dp), color = textColor, fontSize = 10.sp)
}

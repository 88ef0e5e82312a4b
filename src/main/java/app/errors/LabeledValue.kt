package app.errors

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** A small label over its value in [color] (packed as Compose packs a Color; TextLambda restarts it). */
@Composable
fun LabeledValue(label: String, value: String, color: Long, modifier: Modifier) {
    Column(modifier) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Text(value, color = Color(color.toULong()), fontWeight = FontWeight.SemiBold)
    }
}

package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

/** The school's name as a bold one-line title (ScreenComposable's default case; Java can't name Text's mangled JVM name). */
@Composable
fun SchoolTitleText(name: String) {
    Text(name, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = MaterialTheme.typography.titleMedium)
}

package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** How much of [charged] is [paid], as a bar; nothing charged shows an empty bar. */
@Composable
fun showBalanceSummary(paid: Long, charged: Long) {
    LinearProgressIndicator(
        progress = { if (charged > 0) (paid.toFloat() / charged).coerceIn(0f, 1f) else 0f },
        modifier = Modifier.fillMaxWidth(),
    )
}

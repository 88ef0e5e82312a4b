package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.localization.LocaleStrings
import app.ui.localizeDigits
import java.time.Instant
import java.time.format.DateTimeFormatter

/** A time span (epoch milliseconds) as "start – end" in the school's zone, over a bar of how much of it has passed (ProgressContent restarts it). */
@Composable
fun TimeRangeProgress(strings: LocaleStrings, startTime: Long, endTime: Long, progress: Float) {
    val clock = DateTimeFormatter.ofPattern("HH:mm").withZone(tehranZone)
    Column {
        Text(localizeDigits(clock.format(Instant.ofEpochMilli(startTime)) + " – " + clock.format(Instant.ofEpochMilli(endTime)), strings.isPersian))
        LinearProgressIndicator(progress = { progress.coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
    }
}

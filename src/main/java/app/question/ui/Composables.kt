package app.question.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.exam.AttemptState
import app.exam.SaveQuizResultJob
import app.localization.LocaleStrings
import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.ExamAttempt
import ltd.adamcodes.zclass.data.ExamDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

/** A stored file by its name on a [bubble]; an image also shows itself. A tap runs [downloadFn]. */
@Composable @JvmName("AttachmentCard")
fun FileAttachmentItem(
    client: SchoolApiClient, s3Key: String, suggestedName: String, task: LocaleStrings, bubble: Color, downloadFn: () -> Any?,
) {
    var image by remember(s3Key) { mutableStateOf<ImageBitmap?>(null) }
    val isImage = suggestedName.substringAfterLast('.', "").lowercase() in setOf("jpg", "jpeg", "png", "webp")
    if (isImage) LaunchedEffect(s3Key) {
        image = withContext(Dispatchers.IO) {
            runCatching { client.fileBytes(s3Key).let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }.getOrNull()
        }
    }
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(bubble).clickable { downloadFn() }.padding(10.dp),
    ) {
        image?.let { Image(it, suggestedName, Modifier.fillMaxWidth().heightIn(max = 240.dp)) }
        Text(suggestedName)
    }
}

/** [FileAttachmentItem] on the theme's surface-variant bubble. */
@Composable
fun FileAttachment(client: SchoolApiClient, s3Key: String, suggestedName: String, strings: LocaleStrings, onClick: () -> Unit) =
    FileAttachmentItem(client, s3Key, suggestedName, strings, androidx.compose.material3.MaterialTheme.colorScheme.surfaceVariant, onClick)

/** Epoch milliseconds of an ISO-8601 instant or offset date-time; null when there is none or it doesn't parse. */
fun parseToEpochMillis(text: String?): Long? {
    if (text.isNullOrBlank()) return null
    return runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
}

/** A typed number with Persian or Arabic digits and decimal mark in ASCII, without surrounding spaces. */
fun normalizeNumericString(text: String): String = text.trim().map { c ->
    when (c) {
        in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
        in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
        '\u066B' -> '.'
        else -> c
    }
}.joinToString("")

/**
 * Saves the attempt's drafts in the background: every answer, with the question ids recorded in
 * [session] since the last save; [saveStatus] takes the outcome, and a failed save puts them back for the next one. Nothing is sent
 * once the attempt is finished or while a save is under way ([AttemptState.finished]).
 */
fun relaunchSubmission(
    markDirty: Boolean, session: AttemptState, errorText: MutableState<String?>, scope: CoroutineScope,
    examState: MutableState<ExamAttempt?>, answers: MutableMap<String, String>, currentIndex: MutableIntState,
    saveStatus: MutableState<Any?>, repository: SchoolApiClient, exam: ExamDetail, counter: MutableIntState,
) {
    val attempt = examState.value ?: return
    if (session.finished) return
    session.finished = true
    @Suppress("UNCHECKED_CAST")
    val selected = (session.selectedIds as Set<String>).toList()
    session.selectedIds.clear()
    @Suppress("UNCHECKED_CAST")
    val queued = (session.items as List<String>).toList()
    session.items.clear()
    scope.launch {
        SaveQuizResultJob(session, repository, attempt, LinkedHashMap(answers), currentIndex.intValue, queued + selected, exam, counter, saveStatus, selected, markDirty)
            .run(this)
    }
}

/**
 * Sends the attempt's answers ([ExamSubmitTask]) in [scope] unless a submission is under way ([sending]); the
 * submission clears the shown [error] and [saveError] first. [timedOut] marks a time-up submission (RefreshAction's
 * kind 0 and ReloadCoroutine) apart from the student's own (RefreshAction's other kind).
 */
fun submitAttempt(
    session: AttemptState, questions: List<ltd.adamcodes.zclass.data.ExamQuestion>, strings: LocaleStrings, scope: CoroutineScope,
    answers: MutableMap<String, String>, error: MutableState<String?>, saveError: MutableState<String?>, timeUpFailed: MutableState<Boolean>,
    sending: MutableState<Boolean>, repository: SchoolApiClient, exam: ExamDetail, onFinished: () -> Unit, timedOut: Boolean,
) {
    if (sending.value) return
    sending.value = true
    error.value = null
    saveError.value = null
    scope.launch { app.exam.ExamSubmitTask(repository, exam, questions, timedOut, answers, session, onFinished, strings, error, timeUpFailed, sending)(this) }
}

/** A drawn answer's stroke (CanvasDrawer): the same line as [app.canvas.drawStrokePath]. */
fun drawSignaturePath(scope: androidx.compose.ui.graphics.drawscope.DrawScope, points: List<androidx.compose.ui.geometry.Offset>, color: Color, width: Float) =
    app.canvas.drawStrokePath(scope, points, color, width)

/** An exam question and its answer, which [onAnswer] takes while [enabled]: the exam screen's QuestionCard (app/ui ChipContent restarts it). */
@Composable
fun QuestionItem(question: ltd.adamcodes.zclass.data.ExamQuestion, answer: String, enabled: Boolean, strings: LocaleStrings, onAnswer: (String) -> Unit) =
    sections.QuestionCard(question, answer, strings, enabled, onAnswer)

/** A section under a tappable [title] and [subtitle] (a tap runs [onToggle]) whose [content] shows while [expanded] (app/ui ChipContent restarts it). */
@Composable
fun ExpandableSection(title: String, subtitle: String, onToggle: () -> Unit, expanded: Boolean, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = androidx.compose.material3.MaterialTheme.typography.titleSmall)
                if (subtitle.isNotBlank()) Text(subtitle, style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
            }
            androidx.compose.material3.Icon(if (expanded) androidx.compose.material.icons.Icons.Filled.KeyboardArrowUp else androidx.compose.material.icons.Icons.Filled.KeyboardArrowDown, null)
        }
        if (expanded) content()
    }
}

package app.classroom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ltd.adamcodes.zclass.data.VirtualTable
import app.errors.ErrorMapping
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchoolApiClient
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The class screen's shared pieces that its lambdas call by name: the slide ink frames' item readers, a field's notice, a slide's page. */
object ClassroomScreens {
    /** Shows [text] under a field, marked as an error or as a confirmation. */
    @JvmStatic fun updateFieldState(text: MutableState<Any?>, isError: MutableState<Any?>, value: String, error: Boolean) {
        text.value = value
        isError.value = error
    }

    /** Fetches the guest link of session [sessionId] into [link] in [scope]: [busy] while it runs, a failure shown under the field ([message], [isError]). */
    @JvmStatic fun loadInvite(scope: CoroutineScope, busy: MutableState<Any?>, link: MutableState<Any?>, api: SchoolApiClient, sessionId: String, strings: LocaleStrings, message: MutableState<Any?>, isError: MutableState<Any?>) {
        busy.value = true
        scope.launch { fetchGuestUrl(api, sessionId, link, strings, message, isError, busy) }
    }

    /**
     * A virtual table in the teacher's panel: its [title] with who sits there, and the teacher's way in (join, or peek
     * without being seen), or, at the table the teacher is at ([active]), the way back to the class.
     */
    @JvmStatic @Composable
    fun TableCard(table: VirtualTable, title: String, active: Boolean, enabled: Boolean, joinLabel: String, peekLabel: String, leaveLabel: String,
        onJoin: () -> Unit, onPeek: () -> Unit, onLeave: () -> Unit) {
        Row {
            // The table as a ring of its seats, one a member.
            Box(Modifier.size(72.dp)) { table.members.forEachIndexed { i, member -> placeSeat(member.name, 2 * Math.PI * i / table.members.size - Math.PI / 2) } }
            Text("$title: ${table.members.joinToString { it.name }}", Modifier.weight(1f))
            if (active) TextButton(onLeave, enabled = enabled) { Text(leaveLabel) }
            else {
                TextButton(onJoin, enabled = enabled) { Text(joinLabel) }
                TextButton(onPeek, enabled = enabled) { Text(peekLabel) }
            }
        }
    }

    /** A seat of a table, named [label], on the ring around the table's centre at [angle] (radians, clockwise from the right). */
    @JvmStatic @Composable
    fun placeSeat(label: String, angle: Double) {
        BoxWithConstraints(Modifier.fillMaxSize()) { RadialLabelLayout(this, label, angle) }
    }

    /** A room control (the mic, the camera) as a chip: [selected] while it is on, then filled in [color] (ARGB). */
    @JvmStatic @Composable
    fun ControlChip(label: String, selected: Boolean, enabled: Boolean = true, color: Long = 0xFF16A34A, onClick: () -> Unit) {
        FilterChip(selected, onClick, { Text(label) }, enabled = enabled,
            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = Color(color), selectedLabelColor = Color.White))
    }

    /** A slide's ink stroke as a frame carries it (id, tool, colour, width, points), read as the whiteboard reads its strokes. */
    @JvmStatic fun parseStroke(obj: JSONObject?): InkStroke? =
        app.classroom.parseStroke(obj)?.let { InkStroke(it.id, it.tool, it.color, it.width, it.points) }

    /** A text label on a slide; one without an id is dropped. */
    @JvmStatic fun parseTextLabel(obj: JSONObject?): SlideTextItem? {
        val id = obj?.optString("id").orEmpty()
        if (id.isBlank()) return null
        return SlideTextItem(id, obj!!.optDouble("x").toFloat(), obj.optDouble("y").toFloat(), obj.optString("color", "#0f172a"), obj.optString("text"), obj.optDouble("size", 1.0).toFloat())
    }

    /** A sticky note on a slide; one without an id is dropped. */
    @JvmStatic fun parseStickyNote(obj: JSONObject?): SlideNote? =
        parseText(obj)?.let { SlideNote(it.id, it.x, it.y, it.w, it.h, it.color, it.text) }

    /** Draws page [page] (from 0) of the slides file at [scale] pixels a point on white; an image file is its one page. */
    @JvmStatic fun renderSlidePage(file: File, page: Int, scale: Float): Bitmap = BitmapFactory.decodeFile(file.path)
        ?: ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd -> PdfRenderer(fd).use { renderer ->
            renderer.openPage(page).use {
                Bitmap.createBitmap((it.width * scale).toInt(), (it.height * scale).toInt(), Bitmap.Config.ARGB_8888).apply {
                    eraseColor(android.graphics.Color.WHITE)
                    it.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        } }

    // --- merged classes: what DeferredSchoolAction's kinds 3 and 4 call ---
    /**
     * Runs a class action, [toggleAction], in the scope [viewModel] when [firstArg] (enabled) is true and no other
     * exclusive one holds the busy flag [showAnnouncementDialog]. With [isStudent] true the run is exclusive: it holds
     * the flag until it ends. A failure's text goes to [dialogState] (cleared on success), and the action's value to
     * the suspend callback [dismissDialogs]. The names are the ones DeferredSchoolAction's kinds 3 and 4 call it by.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launchIfEnabled(firstArg: Boolean, viewModel: CoroutineScope, dialogState: MutableState<*>, dismissDialogs: Function2<*, *, *>, showAnnouncementDialog: MutableState<*>, strings: LocaleStrings, isStudent: Boolean, toggleAction: suspend () -> Any?) {
        val busy = showAnnouncementDialog as MutableState<Any?>
        val error = dialogState as MutableState<Any?>
        if (!firstArg || (isStudent && busy.value == true)) return
        if (isStudent) busy.value = true
        viewModel.launch {
            runCatching { toggleAction() }
                .onSuccess { error.value = null; (dismissDialogs as suspend (Any?) -> Any?)(it) }
                .onFailure { error.value = ErrorMapping.errorMessage(it, strings) }
            if (isStudent) busy.value = false
        }
    }

    /** An option's [label] on a chip, marked while [selected]; a tap runs [onClick] while [enabled] (DeferredActionLambda restarts it). */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun LabeledOption(label: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
        androidx.compose.material3.FilterChip(selected, onClick, { androidx.compose.material3.Text(label) }, enabled = enabled)
    }
}

/** [text] with its first letter in upper case, as a seat's label shows a name. */
internal fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercase() }

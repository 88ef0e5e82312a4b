package app.classroom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping
import app.localization.LocaleStrings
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
        ?: PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            renderer.openPage(page).use {
                Bitmap.createBitmap((it.width * scale).toInt(), (it.height * scale).toInt(), Bitmap.Config.ARGB_8888).apply {
                    eraseColor(android.graphics.Color.WHITE)
                    it.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }

    // --- merged classes (issue 21): what DeferredSchoolAction's kinds 3 and 4 call ---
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
}

/** [text] with its first letter in upper case, as a seat's label shows a name. */
internal fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercase() }

package app.classroom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.MutableState
import java.io.File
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
}

/** [text] with its first letter in upper case, as a seat's label shows a name. */
internal fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercase() }

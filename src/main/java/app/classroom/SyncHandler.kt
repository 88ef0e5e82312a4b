package app.classroom

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Applies version 1 board frames:
 * {v,t:sync,key,page,mode,strokes} (mode "append" merges, any other mode replaces), stroke, clear,
 * undo, text, note, note_delete, text_delete, marks {v,t,key,page,texts,notes} and req.
 * Strokes, texts and notes are kept per key and page and upserted by id.
 */
class SyncHandler {
    private val strokesByKey = HashMap<String, MutableList<InkStroke>>()
    private val textsByKey = HashMap<String, MutableList<SlideTextItem>>()
    private val notesByKey = HashMap<String, MutableList<SlideNote>>()

    /** Bumped on every change to the stored marks. */
    var counter by mutableIntStateOf(0)

    // The highest `rev` accepted in the current epoch, and whether a delta frame (stroke, text,
    // note, undo, clear or a delete) changed the marks at that revision.
    // - A frame with an older rev is dropped.
    // - A replacing snapshot at the current rev is dropped once a delta was applied at it.
    // - A frame without rev is accepted, except a replacing snapshot once a rev is known.
    private var revision = 0
    private var revisionDirty = false
    private var epoch = 0L

    /**
     * Applies one message frame and returns its type ("sync"|"stroke"|"clear"|"undo"|
     * "text"|"note"|"req"|"marks"|"text_delete"|"note_delete"), or null for
     * a malformed/unknown/stale frame.
     */
    fun apply(message: String): String? {
        val json = runCatching { JSONObject(message) }.getOrNull() ?: return null
        // Only version 1 is handled; a missing v reads as -1 and the frame is dropped.
        if (json.optInt("v", -1) != 1) return null
        val type = json.optString("t")
        val key = json.optString("key")
        // A missing key reads as blank, so such a frame is rejected.
        if (key.isNullOrBlank()) return null
        // Missing, zero or negative pages all map to page 1.
        val pageKey = json.optInt("page", 1).coerceAtLeast(1)
        // Frames from an older epoch are dropped; a newer epoch resets the revision state.
        if (json.has("ep")) {
            val ep = json.optLong("ep")
            // An ep of zero or less, or a non-numeric one, leaves the epoch unchanged.
            if (ep > 0L) {
                if (ep < epoch) return null
                if (ep > epoch) {
                    epoch = ep
                    revision = 0
                    revisionDirty = false
                }
            }
        }
        // Two operations replace local marks: a sync with mode != append and a marks snapshot.
        val replaces = when (type) {
            "marks" -> true
            "sync" -> json.optString("mode") != "append"
            else -> false
        }
        if (json.has("rev")) {
            val rev = json.optInt("rev")
            if (rev < revision) return null
            // Otherwise a snapshot taken before that delta would wipe the delta out.
            if (replaces && rev == revision && revisionDirty) return null
            // Revision state is updated before the body is applied, and a body that later fails to
            // parse does not roll it back.
            revision = rev
            when (type) {
                "clear" -> revisionDirty = true
                "stroke", "undo", "note", "note_delete", "text", "text_delete" -> revisionDirty = true
                else -> if (replaces) revisionDirty = false
            }
        } else {
            // Once a rev is known, only snapshots with a rev may replace marks; deltas without rev
            // still apply.
            if (replaces && revision > 0) return null
            when (type) {
                "stroke", "undo", "note", "note_delete", "text", "text_delete", "clear" -> revisionDirty = true
            }
        }

        when (type) {
            "req" -> Unit
            "sync" -> {
                // Strokes that fail to parse are skipped; a missing array gives an empty list.
                val strokes = json.optJSONArray("strokes")?.let { array ->
                    buildList(array.length()) {
                        for (i in 0 until array.length()) {
                            ClassroomScreens.parseStroke(array.optJSONObject(i))?.let { add(it) }
                        }
                    }
                } ?: emptyList()
                // Upserting by id lets a resent stroke replace its earlier copy instead of
                // duplicating it.
                if (json.optString("mode") == "append") {
                    strokes.forEach { stroke -> upsertStroke(key, pageKey, stroke) }
                } else {
                    // Only strokes are replaced; the page's texts and notes stay. An empty list
                    // clears the page's strokes.
                    strokesByKey[pageKeyFor(pageKey, key)] = strokes.toMutableList()
                    counter++
                }
            }
            "marks" -> {
                // A marks snapshot replaces texts and notes but leaves strokes; a missing array
                // clears that kind.
                textsByKey[pageKeyFor(pageKey, key)] = json.optJSONArray("texts")?.let { array ->
                    buildList(array.length()) {
                        for (i in 0 until array.length()) {
                            ClassroomScreens.parseTextLabel(array.optJSONObject(i))?.let { add(it) }
                        }
                    }
                }?.toMutableList() ?: mutableListOf()
                notesByKey[pageKeyFor(pageKey, key)] = json.optJSONArray("notes")?.let { array ->
                    buildList(array.length()) {
                        for (i in 0 until array.length()) {
                            ClassroomScreens.parseStickyNote(array.optJSONObject(i))?.let { add(it) }
                        }
                    }
                }?.toMutableList() ?: mutableListOf()
                counter++
            }
            "stroke" -> {
                // A stroke that fails to parse changes nothing but still reports its type rather
                // than null.
                val stroke = ClassroomScreens.parseStroke(json.optJSONObject("stroke")) ?: return type
                upsertStroke(key, pageKey, stroke)
            }
            "undo" -> {
                undo(pageKey, key)
            }
            "clear" -> {
                clearPage(pageKey, key)
            }
            "text" -> {
                val item = ClassroomScreens.parseTextLabel(json.optJSONObject("item")) ?: return type
                upsertText(key, pageKey, item)
            }
            "note" -> {
                val note = ClassroomScreens.parseStickyNote(json.optJSONObject("item")) ?: return type
                upsertNote(key, pageKey, note)
            }
            "text_delete" -> {
                val id = json.optString("id")
                // counter is bumped even when no item had that id.
                if (!id.isNullOrBlank()) {
                    textsByKey[pageKeyFor(pageKey, key)]?.removeAll { it.id == id }
                    counter++
                }
            }
            "note_delete" -> {
                val id = json.optString("id")
                if (!id.isNullOrBlank()) {
                    notesByKey[pageKeyFor(pageKey, key)]?.removeAll { it.id == id }
                    counter++
                }
            }
            else -> return null
        }
        return type
    }

    /**
     * Returns a copy, so later frames do not change a list the caller holds.
     */
    fun texts(page: Int, key: String): List<SlideTextItem> =
        textsByKey[pageKeyFor(page, key)]?.toList().orEmpty()

    fun notes(page: Int, key: String): List<SlideNote> =
        notesByKey[pageKeyFor(page, key)]?.toList().orEmpty()

    fun strokes(page: Int, key: String): List<InkStroke> =
        strokesByKey[pageKeyFor(page, key)]?.toList().orEmpty()

    /** Removes the newest stroke of the page, if any. */
    fun undo(page: Int, key: String) {
        // Upserts keep an existing stroke's position, so this removes the most recently added id,
        // not the most recently updated one.
        val list = strokesByKey[pageKeyFor(page, key)]
        if (list.isNullOrEmpty()) return
        list.removeAt(list.lastIndex)
        counter++
    }

    fun upsertStroke(key: String, pageKey: Int, stroke: InkStroke) {
        val list = strokesByKey.getOrPut(pageKeyFor(pageKey, key)) { mutableListOf() }
        val at = list.indexOfFirst { it.id == stroke.id }
        if (at >= 0) list[at] = stroke else list.add(stroke)
        counter++
    }

    fun upsertText(key: String, pageKey: Int, item: SlideTextItem) {
        val list = textsByKey.getOrPut(pageKeyFor(pageKey, key)) { mutableListOf() }
        val at = list.indexOfFirst { it.id == item.id }
        if (at >= 0) list[at] = item else list.add(item)
        counter++
    }

    fun upsertNote(key: String, pageKey: Int, item: SlideNote) {
        val list = notesByKey.getOrPut(pageKeyFor(pageKey, key)) { mutableListOf() }
        val at = list.indexOfFirst { it.id == item.id }
        if (at >= 0) list[at] = item else list.add(item)
        counter++
    }

    /**
     * Page 2 of key "abc" maps to "abc\n2".
     */
    private fun pageKeyFor(page: Int, key: String): String = "$key\n$page"

    fun clearPage(pageKey: Int, key: String) {
        val pageScopedKey = pageKeyFor(pageKey, key)
        // Fresh lists are stored, so all three kinds end empty even for a page never set before.
        strokesByKey[pageScopedKey] = mutableListOf()
        textsByKey[pageScopedKey] = mutableListOf()
        notesByKey[pageScopedKey] = mutableListOf()
        counter++
    }

    companion object {
        /**
         * Adds a sync frame carrying the pending strokes in the current mode to [messages], then
         * continues in append mode with an empty batch.
         */
        fun flushAppendMessage(
            messages: ArrayList<String>,
            key: String,
            pageNumber: Int,
            mode: Ref.ObjectRef<String>,
            strokes: Ref.ObjectRef<JSONArray>
        ) {
            // The Ref holders let the caller see the switched mode and the new batch. With a
            // non-append mode and two pending strokes, this frame replaces the receiver's page
            // strokes; every later flush appends.
            messages += JSONObject()
                .put("v", 1).put("t", "sync").put("key", key).put("page", pageNumber)
                .put("mode", mode.element).put("strokes", strokes.element).toString()
            // Only the first frame replaces on the receiver; later batches merge by id.
            mode.element = "append"
            strokes.element = JSONArray()
        }
    }
}

/*
 * Keeps a paged whiteboard model of strokes, notes and shapes per page, which remote JSON frames
 * and local edits both change under one lock. applyMessage parses each incoming frame, switches or
 * grows pages, and upserts or removes items by id. Most changes bump revision, so Compose readers
 * that observe it know to re-read the current* snapshots. A stroke being drawn stays in
 * activeStroke until a matching end frame commits it to its page. Local edits change the model
 * first and then pass a frame to the send callback outside the lock.
 */
package app.classroom

import androidx.compose.runtime.mutableIntStateOf
import org.json.JSONArray
import org.json.JSONObject

class BoardSession {
    /**
     * The shown methods hold this monitor around their reads and writes of the pages, currentPage,
     * activeStroke and pendingShape. ensurePage and ensureAndPut take no lock themselves.
     */
    val lock = Any()
    /**
     * The outer index is the page number. Only ensurePage grows these lists, and it grows all
     * three together from one empty page 0.
     */
    val strokes = arrayListOf<MutableList<WbStroke>>(mutableListOf())
    val notes = arrayListOf<MutableList<WbNote>>(mutableListOf())
    val shapes = arrayListOf<MutableList<WbShape>>(mutableListOf())
    var currentPage = 0
    /**
     * Taken from frames as given, so it can be smaller than the number of allocated pages;
     * ensurePage only ever raises it.
     */
    var pageCount = 1
    val revision = mutableIntStateOf(0) // incremented by bumpRevision()

    /** Stroke in progress, started by "stroke_start" and extended by "stroke_pts" until "stroke_end". */
    var activeStroke: WbStroke? = null

    /** Extra shape listed after the current page's shapes. */
    var pendingShape: WbShape? = null

    fun bumpRevision() {
        revision.intValue = revision.intValue + 1
    }

    /**
     * Grows all three lists so that index p exists and never shrinks them. For example, with one
     * page, ensurePage(2) adds pages 1 and 2 and raises pageCount to 3.
     */
    fun ensurePage(p: Int) {
        while (strokes.size <= p) strokes.add(mutableListOf())
        while (notes.size <= p) notes.add(mutableListOf())
        while (shapes.size <= p) shapes.add(mutableListOf())
        pageCount = maxOf(pageCount, strokes.size)
    }

    /**
     * Creates the page if it is missing and returns the live list, so edits made through it change
     * the model. The two getters below return copies instead.
     */
    fun currentStrokes(): MutableList<WbStroke> = synchronized(lock) {
        ensurePage(currentPage)
        strokes[currentPage]
    }
    fun currentNotes(): List<WbNote> = synchronized(lock) { notes.getOrNull(currentPage)?.toList() ?: emptyList() }
    /**
     * Sorts by ascending z; the sort is stable, so equal z values keep insertion order.
     * pendingShape is appended last whatever its z.
     */
    fun currentShapes(): List<WbShape> = synchronized(lock) {
        val base = (shapes.getOrNull(currentPage) ?: emptyList())
            .sortedBy { it.z }
        pendingShape?.let { base + it } ?: base
    }
    /**
     * Checks every page, not only the current one, plus any stroke still being drawn.
     */
    fun hasContent(): Boolean {
        return synchronized(lock) {
            activeStroke != null || strokes.any { it.isNotEmpty() } ||
                notes.any { it.isNotEmpty() } || shapes.any { it.isNotEmpty() }
        }
    }

    /** Apply one whiteboard frame. Returns the frame type, or null for an unreadable, non-v1 or untyped frame. */
    fun applyMessage(text: String): String? {
        return synchronized(lock) {
            // An unparsable frame yields null with no change. Because synchronized is inline, this
            // return leaves applyMessage itself.
            val m = runCatching { JSONObject(text) }.getOrNull() ?: return null
            // Frames with a missing v or any version other than 1 are ignored.
            if (m.optInt("v") != 1) return null
            val t = m.optString("t")
            when (t) {
                "open" -> { bumpRevision() }
                "close" -> { bumpRevision() }
                "page", "newpage" -> {
                    // pageIndex returns null for a negative page. The frame is then reported by
                    // its type but changes nothing, as in every branch below.
                    val p = m.pageIndex(0) ?: return t
                    val count = maxOf(1, m.optInt("pageCount", 1))
                    // Only pages up to count - 1 are created here, so pageCount 4 ensures pages 0
                    // to 3. A pageCount below 1 counts as 1.
                    ensurePage(count - 1)
                    currentPage = p
                    pageCount = count
                    activeStroke = null
                    bumpRevision()
                }
                "sync" -> {
                    val p = m.pageIndex(0) ?: return t
                    val count = maxOf(1, m.optInt("pageCount", 1))
                    // Also covers p when it exceeds pageCount - 1, which keeps strokes[p] in
                    // range. For example, page 5 with pageCount 2 grows the lists to six pages.
                    ensurePage(maxOf(count - 1, p))
                    currentPage = p
                    pageCount = count
                    // Strokes and notes are replaced even when the snapshot's arrays are missing.
                    // Shapes are cleared and reloaded only when a "shapes" array is present.
                    // Entries that fail to parse are skipped.
                    strokes[p].clear()
                    m.optJSONArray("strokes")?.let { a -> for (i in 0 until a.length()) parseStroke(a.optJSONObject(i))?.let { strokes[p].add(it) } }
                    activeStroke = null
                    // Load notes from sync snapshot
                    notes[p].clear()
                    m.optJSONArray("notes")?.let { a -> for (i in 0 until a.length()) parseText(a.optJSONObject(i))?.let { notes[p].add(it) } }
                    // Load shapes from sync snapshot
                    m.optJSONArray("shapes")?.let { a -> shapes[p].clear(); for (i in 0 until a.length()) parseShape(a.optJSONObject(i))?.let { shapes[p].add(it) } }
                    bumpRevision()
                }
                "stroke" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    val s = parseStroke(m.optJSONObject("stroke")) ?: return t
                    ensurePage(p)
                    ensureAndPut(p, s)
                    currentPage = p
                    // A full stroke with the same id supersedes the one being drawn.
                    if (activeStroke?.id == s.id) activeStroke = null
                    bumpRevision()
                }
                "stroke_start" -> {
                    currentPage = m.pageIndex(currentPage) ?: return t
                    // If the stroke fails to parse, activeStroke becomes null and later points for
                    // that id take the committed-stroke path below.
                    activeStroke = parseStroke(m.optJSONObject("stroke"))
                    bumpRevision()
                }
                "stroke_pts" -> {
                    val p = m.pageIndex(currentPage) ?: return t; currentPage = p
                    val id = m.optString("id"); val arr = m.optJSONArray("points")
                    val active = activeStroke
                    // Points go to the in-progress stroke when the ids match, and otherwise to a
                    // committed stroke with that id on page p. If neither exists, the points are
                    // dropped and revision stays unchanged.
                    if (active != null && active.id == id) {
                        active.points.addAll(parsePoints(arr)); bumpRevision()
                    } else {
                        // Try to find the stroke by id if activeStroke mismatch
                        val idx = strokes.getOrNull(p)?.indexOfFirst { it.id == id } ?: -1
                        if (idx >= 0) { strokes[p][idx].points.addAll(parsePoints(arr)); bumpRevision() }
                    }
                }
                "stroke_end" -> {
                    val p = m.pageIndex(currentPage) ?: return t; currentPage = p
                    // Commits the in-progress stroke only when the id matches; an end frame for
                    // any other id is ignored.
                    activeStroke?.takeIf { it.id == m.optString("id") }?.let {
                        ensurePage(p); ensureAndPut(p, it); activeStroke = null; bumpRevision()
                    }
                }
                "clear" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    // Empties strokes, notes and shapes of page p. The in-progress stroke is
                    // dropped only if p is the current page.
                    ensurePage(p); strokes[p].clear()
                    ensurePage(p); notes[p].clear()
                    shapes[p].clear()
                    if (p == currentPage) activeStroke = null
                    bumpRevision()
                }
                "undo" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    ensurePage(p)
                    // Removes the newest stroke on page p whoever drew it and leaves notes and
                    // shapes alone. Revision is bumped even when the page was empty.
                    if (strokes[p].isNotEmpty()) strokes[p].removeAt(strokes[p].size - 1)
                    bumpRevision()
                }
                "req" -> return "req"
                // Notes CRUD
                "note_add" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    val n = parseText(m.optJSONObject("note")) ?: return t
                    ensurePage(p)
                    // An id already on the page is ignored here, while note_update below replaces
                    // it in place or appends it.
                    if (notes[p].none { it.id == n.id }) notes[p].add(n)
                    bumpRevision()
                }
                "note_update" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    val n = parseText(m.optJSONObject("note")) ?: return t
                    ensurePage(p)
                    val idx = notes[p].indexOfFirst { it.id == n.id }
                    if (idx >= 0) notes[p][idx] = n else notes[p].add(n)
                    bumpRevision()
                }
                "note_delete" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    ensurePage(p)
                    notes[p].removeAll { it.id == m.optString("id") }
                    bumpRevision()
                }
                // Shapes CRUD
                "shape_add", "shape_update" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    val s = parseShape(m.optJSONObject("shape")) ?: return t
                    ensurePage(p)
                    val idx = shapes[p].indexOfFirst { it.id == s.id }
                    // Add and update share one upsert, so a repeated shape_add replaces the
                    // earlier shape.
                    if (idx >= 0) shapes[p][idx] = s else shapes[p].add(s)
                    bumpRevision()
                }
                "shape_delete" -> {
                    val p = m.pageIndex(currentPage) ?: return t
                    ensurePage(p)
                    shapes[p].removeAll { it.id == m.optString("id") }
                    bumpRevision()
                }
            }
            // Returns any non-blank type, including types no branch handles, so the caller sees
            // "sync" and the rest. A blank type gives null.
            t.takeIf { it.isNotBlank() }
        }
    }

    /**
     * Replacing in place keeps the stroke's position in list order; a new id goes to the end.
     */
    fun ensureAndPut(p: Int, s: WbStroke) {
        ensurePage(p)
        val list = strokes[p]
        val i = list.indexOfFirst { it.id == s.id }
        if (i >= 0) list[i] = s else list.add(s)
    }

    /** The current page as a "sync" frame, which replaces that page on the other boards. */
    fun syncMessage(): String = synchronized(lock) {
        ensurePage(currentPage)
        buildMessage("sync") {
            put("page", currentPage); put("pageCount", pageCount)
            // Sends only committed items of the current page; activeStroke and pendingShape are
            // left out.
            put("strokes", JSONArray(strokes[currentPage].map { strokeToJson(1, it) }))
            put("notes", JSONArray(notes[currentPage].map { noteToJson(it) }))
            put("shapes", JSONArray(shapes[currentPage].map { shapeToJson(it) }))
        }
    }

    /** Clears the strokes this editor drew ([mine]) from the current page and sends what stays. */
    fun clearOwnStrokes(mine: MutableList<String>, send: (String) -> Unit) {
        // Sends the sync even when nothing matched. syncMessage takes the lock again, so it can
        // include changes made between the two locked blocks.
        synchronized(lock) { ensurePage(currentPage); strokes[currentPage].removeAll { it.id in mine }; mine.clear(); bumpRevision() }
        send(syncMessage())
    }

    /** Takes back this editor's last stroke on the current page and sends what stays. */
    fun undoLast(mine: MutableList<String>, send: (String) -> Unit) {
        val removed = synchronized(lock) {
            ensurePage(currentPage)
            val page = strokes[currentPage]
            // Searches from the end, so the newest own stroke goes first. Its id also leaves mine,
            // so a second call finds the next older one.
            page.lastOrNull { it.id in mine }?.also { page.remove(it); mine.remove(it.id); bumpRevision() }
        }
        if (removed != null) send(syncMessage())
    }

    /** Sets the text of the text shape [id] placed at the tap ([kind] "text"); blank text drops it. */
    fun submitText(kind: String?, id: String, text: String, send: (String) -> Unit) {
        // Only a null kind stops here; any other value proceeds.
        if (kind == null) return
        var pageIndex = 0
        val shape = synchronized(lock) {
            ensurePage(currentPage)
            // Captured under the lock so the outgoing frame names the page that was edited, even
            // if currentPage changes before send runs.
            pageIndex = currentPage
            val page = shapes[currentPage]
            val at = page.indexOfFirst { it.id == id }
            // An unknown id returns from submitText without sending anything.
            if (at < 0) return
            // Stored text is trimmed, so "  Hi " becomes "Hi". Whitespace-only text removes the
            // shape instead.
            if (text.isBlank()) { page.removeAt(at); bumpRevision(); null } else page[at].copy(text = text.trim()).also { page[at] = it; bumpRevision() }
        }
        // A removed shape is sent as shape_delete with its page and id, and an edited one as
        // shape_update carrying the whole shape.
        send(if (shape == null) buildMessage("shape_delete") { put("page", pageIndex); put("id", id) } else buildMessage("shape_update") { put("page", pageIndex); put("shape", shapeToJson(shape)) })
    }

    /**
     * A missing or non-numeric page gives default, and a negative one gives null so callers bail
     * out.
     */
    private fun JSONObject.pageIndex(default: Int): Int? = optInt("page", default).takeIf { it >= 0 }

}

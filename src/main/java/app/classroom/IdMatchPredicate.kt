package app.classroom

import org.json.JSONObject

/** Matches an item whose id equals the frame's "id": kind 0 checks a [WbShape], any other kind a [WbNote]. */
class IdMatchPredicate(private val json: JSONObject, private val kind: Int) : (Any?) -> Boolean {
    /**
     * Items must be non-null and of the kind's type, or the cast throws.
     */
    override fun invoke(v: Any?): Boolean = when (kind) {
        0 -> (v as WbShape).id == json.optString("id")
        else -> (v as WbNote).id == json.optString("id")
    }
}

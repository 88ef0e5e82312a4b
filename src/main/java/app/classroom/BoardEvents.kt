package app.classroom

import app.events.StrokePointsPayload
import org.json.JSONArray
import org.json.JSONObject

/** The board frame of [type] for a stroke's new point, as the room's "zclass-wb" messages carry it (PointerDragAction's "stroke_pts"). */
fun boardEvent(type: String, payload: StrokePointsPayload): String = buildMessage(type) {
    put("page", payload.page)
    put("id", payload.stroke.id)
    put("points", JSONArray().put(JSONObject().put("x", payload.point.x).put("y", payload.point.y)))
}

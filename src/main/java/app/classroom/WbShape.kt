/*
 * Holds one whiteboard shape: kind, box position and size, stroke and fill styling, optional
 * aligned text and an integer z. Only id, kind, geometry, color, width and z are required.
 */
package app.classroom

data class WbShape(
    val id: String,
    val kind: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    val color: String,
    val fill: String = "",
    val width: Float,
    val dash: String = "solid",
    val opacity: Float = 1f,
    val corner: String = "sharp",
    val text: String = "",
    val align: String = "start",
    val z: Int,
)

/*
 * Holds one stroke: tool, color, width, text and a mutable list of points.
 */
package app.classroom

data class WbStroke(
    val id: String,
    val tool: String,
    val color: String,
    val width: Float,
    val points: MutableList<InkPoint>,
    val text: String,
)

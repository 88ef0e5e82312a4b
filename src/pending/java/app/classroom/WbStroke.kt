package app.classroom

/**
 * points is a List<Any>, so the element type is not checked.
 */
data class WbStroke(
    val id: String,
    val tool: String,
    val color: String,
    val width: Float,
    val points: List<Any>,
    val text: String,
)

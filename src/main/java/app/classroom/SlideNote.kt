package app.classroom

/** A sticky note on a slide: position (x, y), size (w, h), colour and text. */
data class SlideNote(
    val id: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    val color: String,
    val text: String
)

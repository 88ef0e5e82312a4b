/*
 * Describes one text item with its ID, position, color, text and size.
 */
package app.classroom

data class SlideTextItem
        constructor(
        val id: String,

                val x: Float,

                val y: Float,

                val color: String,

                val text: String,

                val size: Float

        ) {
            // Prints every field under the shorter label SlideText.
            override fun toString(): String =
                "SlideText(id=$id, x=$x, y=$y, color=$color, text=$text, size=$size)"
}

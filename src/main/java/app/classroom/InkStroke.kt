/*
 * Holds one drawn stroke: its ID, tool, color, width and list of points.
 */
package app.classroom

data class InkStroke
        constructor(

        val id: String,

                val tool: String,

                val color: String,

                val width: Float,

                val points: List<Any>

        ) {
            // Builds a new stroke that keeps every other field and swaps in the given points.
            fun copyWithPoints(points: List<Any>): InkStroke {
                return InkStroke(id = id, tool = tool, color = color, width = width, points = points)}
        }

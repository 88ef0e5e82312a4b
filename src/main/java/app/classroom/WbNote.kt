/*
 * Immutable note record whose equality compares all seven fields.
 */
package app.classroom

data class WbNote(val id: String, val x: Float, val y: Float, val w: Float, val h: Float, val color: String, val text: String)

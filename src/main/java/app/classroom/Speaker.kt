/*
 * Room event pairing a student id with a granted flag.
 */
package app.classroom

internal data class Speaker(
    val studentId: String,
    val granted: Boolean,
) : RoomEventBase()

/*
 * Pairs a student ID with a status string, and prints both in a short form.
 */
package app.classroom

data class RaisedHand
        constructor(
        val studentId: String,

        val status: String
        ) : RoomEventBase() {
        override fun toString(): String = "Hand(studentId=$studentId, status=$status)"
}

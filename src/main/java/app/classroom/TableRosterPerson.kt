/*
 * Plain value pairing a roster entry's id with its name.
 */
package app.classroom

data class TableRosterPerson(
    val id: String,
    val name: String,
)

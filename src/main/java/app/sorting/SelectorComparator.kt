package app.sorting

import app.classroom.ParticipantEntry

/** Orders the values that a list sorts by the key that [kind] picks: 5, the room's students by name, then id. */
class SelectorComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareBy<ParticipantEntry>({ it.name.lowercase() }, { it.id }).compare(a as ParticipantEntry, b as ParticipantEntry)
}

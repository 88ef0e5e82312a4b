package ltd.adamcodes.zclass.data

/** A record that SortComparator's kind 0 orders by its day ("yyyy-MM-dd"); CalendarEvent is one. */
interface DatedRecord {
    val dateKey: String
}

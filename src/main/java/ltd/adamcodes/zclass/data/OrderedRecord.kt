package ltd.adamcodes.zclass.data

/** A record that SortComparator's last kind orders by its position. */
interface OrderedRecord {
    val sort_order: Int
}

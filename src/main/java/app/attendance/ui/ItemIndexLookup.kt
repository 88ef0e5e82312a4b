package app.attendance.ui

// Per-index lambda for lazy lists: type 1 yields the String item itself,
// every other type reads the item and yields null.
class ItemIndexLookup(
    val itemsRef: List<*>,
    val keyType: Int,
) : (Int) -> Any? {
    /**
     * Only type 1 needs String items.
     */
    override fun invoke(p1: Int): Any? = when (keyType) {
        1 -> itemsRef[p1] as String
        else -> {
            // The item is still indexed, so an out-of-range index throws before null is returned.
            itemsRef[p1]
            null
        }
    }

}

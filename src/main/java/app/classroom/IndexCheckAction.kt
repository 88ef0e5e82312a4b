package app.classroom

import java.util.AbstractList

class IndexCheckAction(
    private val list: AbstractList<*>,
    private val branch: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item at the index; the item is not used and the result is always null.
        when (branch) {
            0 -> list[index]
            1 -> list[index]
            else -> list[index]
        }
        return null
    }
}

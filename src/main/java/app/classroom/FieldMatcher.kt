package app.classroom

import app.classroom.SlideTextItem as TextItem
import app.classroom.SlideNote as NoteItem

// Tells whether an item's id equals key; kind picks the item type.
private class FieldMatcher(
    private val kind: Int,
    private val key: String,
) : Function1<Any?, Boolean> {
    override fun invoke(item: Any?): Boolean {
        // kind 0 casts to TextItem, 1 to NoteItem, anything else to WbShape; an item of another
        // type throws ClassCastException.
        return when (kind) {
            0 -> (item as TextItem).id == key
            1 -> (item as NoteItem).id == key
            else -> (item as WbShape).id == key
        }
    }
}

/*
 * Builds a function that fetches an item by numeric index and passes it to the mapper, cast to the
 * callback type chosen by kind.
 */
package app.ui2

import app.classroom.LabelMapper

internal fun indexedListMapper(kind: Int, items: List<Any?>, mapper: Function1<*, *>): (Any?) -> Any? {
    return { oldIndex ->
        val item = items[(oldIndex as Number).toInt()]
        when (kind) {
            0, 1 -> (mapper as ListCallback).invoke(item)
            in 2..22, 25 -> (mapper as KeySelector).invoke(item)
            else -> (mapper as LabelMapper).invoke(item)
        }
    }
}

/*
 * Appends every string in items, in list order, to the kotlinx JsonArrayBuilder given as the only
 * argument. Both variant branches do the same work and return Unit, and an argument of any other
 * type fails the cast.
 */
package app.ui2

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

class JsonStringArray(val items: ArrayList<String>, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any {
        val arrayBuilder = obj as JsonArrayBuilder
        when (variant) {
            0 -> {
                items.forEach { item ->
                    arrayBuilder.add(item)
                }
                return Unit
            }
            else -> {
                items.forEach { item ->
                    arrayBuilder.add(item)
                }
                return Unit
            }
        }
    }
}

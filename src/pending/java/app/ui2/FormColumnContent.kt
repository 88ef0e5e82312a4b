/*
 * Fills a lazy column with three items in fixed order: an AckEvent row, a StudentListContent, and
 * an IncidentFormContent. It holds the strings, the view model, a title and nine states, and hands
 * them on without reading them. secondState goes to both of the first two items, so they share it.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.school.MainViewModel

class FormColumnContent(
    private val resources: LocaleStrings,
    private val navigation: MainViewModel,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val title: String,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val sixthState: MutableState<*>,
    private val seventhState: MutableState<*>,
    private val eighthState: MutableState<*>,
    private val ninthState: MutableState<*>,
) : (Any?) -> Any {
    override fun invoke(o1: Any?): Any {
        // The argument must be a LazyListScope; anything else throws a ClassCastException.
        val p1 = o1 as LazyListScope
        val h = resources
        val l = navigation
        p1.item { AckEvent(h, l, firstState, secondState, 2) }
        val h2 = resources
        p1.item { StudentListContent(h2, navigation, secondState) }
        val h3 = resources
        val v1 = title
        val b1 = thirdState
        val b2 = fourthState
        val b3 = fifthState
        val m1 = sixthState
        val m2 = seventhState
        val m3 = eighthState
        val d2 = ninthState
        // IncidentFormContent receives the title and then states three through nine in declaration
        // order.
        p1.item { IncidentFormContent(h3, v1, b1, b2, b3, m1, m2, m3, d2) }
        return Unit
    }
}

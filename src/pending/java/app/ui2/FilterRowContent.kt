/*
 * Packs four callbacks selected by mode that share one selection state and one set of localized
 * strings. Modes 0, 1 and 3 add rows to a LazyListScope passed as the argument. Mode 2 receives
 * typed text and stores a normalised form in selection. Any mode other than 0, 1 or 2 runs the
 * last branch.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.localization.LocaleStrings
import app.attendance.ui.ItemIndexLookup
import app.collections.ScreenUtils
import app.collections.StringUtils
import app.ui.ClassSetupForm

class FilterRowContent(
    private val resources: LocaleStrings,
    private val selection: MutableState<String>,
    private val mode: Int,
) : (Any?) -> Any {
    /**
     * Only swaps the order of the first two arguments.
     */
    constructor(selection: MutableState<String>, resources: LocaleStrings, mode: Int) : this(resources, selection, mode)

    override fun invoke(o1: Any?): Any {
        when (mode) {
            0 -> {
                val p1 = o1 as LazyListScope
                val g = selection
                val h = resources
                // Adds two ClassSetupForm rows, variants 2 and 3, both bound to the same
                // selection.
                p1.item { ClassSetupForm(g, h, 2) }
                p1.item { ClassSetupForm(g, h, 3) }
            }
            1 -> {
                val p2 = o1 as LazyListScope
                // These four status keys set the order of the rows. The key argument is null, so
                // the lazy list keys rows by position.
                val list = listOf("active", "applicant", "withdrawn", "graduated")
                p2.items(list.size, null, ItemIndexLookup(list, 11), StatusFilterItem(list, selection, resources))
            }
            2 -> {
                val s = o1 as String
                val h = resources
                // For tutor or institute strings the text is kept as typed. Otherwise its digits
                // go through ScreenUtils.normalizeDigits and then StringUtils.padTo with 2.
                val s1 = if (h.isTutor() || h.isInstitute()) {
                    s
                } else {
                    StringUtils.padTo(2, ScreenUtils.normalizeDigits(s))
                }
                selection.value = s1
            }
            else -> {
                val p3 = o1 as LazyListScope
                val h = resources
                val t1 = if (h.isPersian()) "همه نسخه\u200cها" else "All editions"
                // Four key and label pairs: "all", whose label depends on isPersian, then three
                // institution types labelled by institutionTypeLabel.
                val kS = arrayOf(
                    Pair("all", t1),
                    Pair("school", h.institutionTypeLabel("school")),
                    Pair("institute", h.institutionTypeLabel("institute")),
                    Pair("tutor", h.institutionTypeLabel("tutor")),
                )
                val list = listOf(*kS)
                val d = KeySelector(11)
                val size = list.size
                val a = IndexedListMapper(7, list, d)
                val z = ContentTypeLookup(list, 8)
                val p = ChoiceItemContent(list, selection, 3)
                // Arguments follow items(count, key, contentType, itemContent): IndexedListMapper
                // supplies keys, ContentTypeLookup the content types, and ChoiceItemContent draws
                // each pair.
                p3.items(size, a, z, p)
            }
        }
        return Unit
    }
}

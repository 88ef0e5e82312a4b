/*
 * Acts as one function object whose body is chosen by branch: 0 emits a keyed list of roster
 * items, 1 runs a keyboard action that acts on a focus object and submits two stored text values,
 * and any other value emits a grid with a header, an optional extra header and book items. Each
 * secondary constructor fixes the branch and stores its arguments in shared untyped fields. invoke
 * casts those fields back to the types its branch expects, so the same field holds different kinds
 * of value per branch.
 */
package app.attendance.ui

import a0.W_2
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui2.BookListLambda
import app.ui2.ContentLambda2
import app.screens.ListCallback
import app.ui.HeaderItemContent
import app.coroutines.KeyExtractor

/** List and keyboard-action bodies for the roster screens; [branch] picks which one runs. */
class RosterListContent private constructor(
    val branch: Int,
    val member: Any?,
    val viewModel: Any?,
    val compact: Boolean,
    val remember: Any?,
    val error: Any?
) : (Any?) -> Any? {

    /**
     * Selects branch 0; here viewModel and error are both k0.t_2 values, and both are handed to
     * every row's content.
     */
    constructor(member: List<*>, viewModel: k0.t_2, compact: Boolean, remember: LocaleStrings, error: k0.t_2) :
        this(0, member, viewModel, compact, remember, error)

    /**
     * Returns Unit in every branch; event is the list or grid scope for branches 0 and 2 and is
     * not read by branch 1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any? {
        when (branch) {
            0 -> {
                // LazyColumn items
                val scope = event as E.j_2
                val keyExtractor = KeyExtractor(13)
                val items = member as List<*>
                val size = items.size
                val key = A.b_2(keyExtractor, 25, items)
                // Built over the same items list as the key, so the item count, key and content
                // type all index the same list.
                val contentType = IndexedItemLambda(items, 3)
                val strings = remember as LocaleStrings
                val errorList = error as k0.t_2
                val memberList = viewModel as k0.t_2
                val compact = this.compact
                val content = RosterItemContent(items, memberList, compact, strings, errorList)
                // The count is the list size read above, so an empty list emits no items.
                scope.f0(size, key, contentType, i0.a_2(-632812321, content, true))
                return Unit
            }
            1 -> {
                // Keyboard "done" action: clear focus and submit both fields
                val first = error as W_2
                // When compact is false the action does nothing, and neither stored value is
                // submitted.
                if (this.compact) {
                    (member as androidx.compose.ui.focus.b_2).a(8, false, true)
                    // Both stored values are cast to String, so a non-String value throws
                    // ClassCastException here.
                    val value = first.value as String
                    val value1 = (remember as W_2).value as String
                    (viewModel as (Any?, Any?) -> Any?).invoke(value, value1)
                }
                return Unit
            }
            else -> {
                // LazyVerticalGrid items
                val scope = event as F.h_2
                val span = ListCallback(20)
                val model = viewModel as MainViewModel
                val strings = remember as LocaleStrings
                val headerContent = ContentLambda2(model, strings, 8)
                F.h_2.e0(scope, span, i0.a_2(-1769484802, headerContent, true))
                val compact = this.compact
                // The extra header is emitted only when compact is true, between the main header
                // and the items; the same flag also goes into each book item.
                if (compact) {
                    val extraSpan = ListCallback(21)
                    val state = error as W_2
                    val extraContent = HeaderItemContent(state, strings, 20)
                    F.h_2.e0(scope, extraSpan, i0.a_2(-2090717287, extraContent, true))
                }
                val itemSpan = ListCallback(22)
                val items = member as List<*>
                val size = items.size
                val key = Q.t_2(itemSpan, 23, items)
                val contentType = IndexedItemLambda(items, 26)
                val content = BookListLambda(items, strings, model, compact)
                scope.f0(size, key, contentType, i0.a_2(699646206, content, true))
                return Unit
            }
        }
    }

    /**
     * Selects branch 2; here error holds the state read by the extra header.
     */
    constructor(compact: Boolean, member: List<*>, viewModel: MainViewModel, remember: LocaleStrings, error: W_2) :
        this(2, member, viewModel, compact, remember, error)

    /**
     * Selects branch 1; member is called first, then the values of error and remember are passed
     * to viewModel in that order.
     */
    constructor(compact: Boolean, member: r0.h_2, viewModel: Function2<*, *, *>, error: W_2, remember: W_2) :
        this(1, member, viewModel, compact, remember, error)
}

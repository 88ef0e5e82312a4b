/*
 * Builds a lazy list body in one of two layouts, chosen by the kind tag that the secondary
 * constructors set. Each secondary constructor stores its arguments in untyped Any? fields and
 * fixes the tag, and invoke casts the fields back to the types that constructor received. A
 * field's meaning therefore depends on kind: items is a MutableState in layout 0 but a List in
 * layout 1. invoke relies on each field still holding the type its constructor put there.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.ComposeLambdas
import app.chat.IndexedKeyMapper
import app.chat.MessageItemContent
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui2.ConsentsAndGroupsContent
import app.ui2.ContentTypeMapper
import app.ui2.IndexedListMapper
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.SchoolApiClient

/**
 * Builds one of two lazy lists, chosen by [kind]: 0 for the student speak list,
 * anything else for the message list.
 */
private class TableListBuilder(
    private val kind: Int,
    private val callbacks: LocaleStrings,
    private val stateOne: Any?,
    private val items: Any?,
    private val itemsView: Any?,
    private val source: Any?,
    private val label: Any?,
    private val settingsValue: Any?,
) : (E.j_2) -> Unit {
    /**
     * Layout 0: stateOne must be a State holding a List. source, label and settingsValue later go
     * to StudentSpeakItemContent.
     */
    constructor(
        source: G4.c_2,
        callbacks: LocaleStrings,
        stateOne: MutableState<*>,
        items: MutableState<*>,
        itemsView: MutableState<*>,
        label: SchoolApiClient,
        settingsValue: JoinResponse,
    ) : this(0, callbacks, stateOne, items, itemsView, source, label, settingsValue)

    /**
     * Layout 1: items is the message list itself and label is a String, both handed to
     * MessageItemContent.
     */
    constructor(
        items: List<*>,
        itemsView: MainViewModel,
        callbacks: LocaleStrings,
        source: ThemeColors,
        label: String,
        stateOne: MutableState<*>,
        settingsValue: MessageThread,
    ) : this(1, callbacks, stateOne, items, itemsView, source, label, settingsValue)

    override fun invoke(listScope: E.j_2) {
        when (kind) {
            0 -> {
                val stateOne = stateOne as State<*>
                // When the list is empty, an ActionButtonContent entry is added. The count passed
                // below is then zero, so that button is the only content.
                if ((stateOne.value as List<*>).isEmpty()) {
                    E.j_2.e0(
                        listScope,
                        null,
                        i0.a_2(81989906, ActionButtonContent(0, callbacks), true),
                        3,
                    )
                }
                // stateOne.value is read again rather than reusing the earlier read. Its size is
                // the count, and the same list goes to IndexedListMapper, ContentTypeMapper and
                // StudentSpeakItemContent; a three-element list gives a count of 3.
                val value = stateOne.value as List<*>
                listScope.f0(
                    value.size,
                    IndexedListMapper(28, value, LabelMapper(5)),
                    ContentTypeMapper(value, 24),
                    i0.a_2(-632812321, StudentSpeakItemContent(value, callbacks, source as G4.c_2, label as SchoolApiClient, settingsValue as JoinResponse, items as MutableState<Any?>, itemsView as MutableState<Any?>), true),
                )
            }
            else -> {
                // The message layout always adds a ConsentsAndGroupsContent entry tagged "older"
                // first, however many messages follow.
                E.j_2.e0(
                    listScope,
                    "older",
                    i0.a_2(-687603228, ConsentsAndGroupsContent(itemsView as MainViewModel, callbacks, source as ThemeColors, 3), true),
                    2,
                )
                // Unlike layout 0, the list comes straight from items here, while stateOne is
                // passed to MessageItemContent as mutable state.
                val items = items as List<*>
                listScope.f0(
                    items.size,
                    IndexedKeyMapper(LabelMapper(8), 1, items),
                    ContentTypeMapper(items, 27),
                    i0.a_2(-632812321, MessageItemContent(items, label as String, stateOne as MutableState<Any?>, settingsValue as MessageThread, itemsView as MainViewModel, callbacks), true),
                )
                // An entry built from ComposeLambdas.lambdaStop is always appended after the
                // messages, even when the list is empty.
                E.j_2.e0(listScope, null, ComposeLambdas.lambdaStop, 3)
            }
        }
    }
}

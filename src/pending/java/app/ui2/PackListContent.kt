/*
 * Fills a lazy list in one of two modes, fixed by which constructor ran. One mode edits a single
 * question pack; the other shows a question bank with its controls. Both constructors store
 * arguments in loosely typed fields and set kind. invoke then casts the fields back to that
 * constructor's types, so a field must only be read in the branch whose constructor set it. Each
 * composed item is wrapped with composableLambdaInstance under its own fixed key.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.bank.BankLambda
import app.common.KeyLambda
import app.items.ItemContentLambda
import app.items.ItemLambda
import app.lists.IndexLambda
import app.localization.LocaleStrings
import app.packs.PackActionsItem
import app.quiz.QuizController
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.ClassInfo
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.UserInfo

class PackListContent : Function1<LazyListScope, Unit> {
    /**
     * Set to 0 by the pack-editor constructor and 1 by the bank constructor, then read by invoke
     * to pick a branch.
     */
    private val kind: Int
    private val enabled: Boolean
    /**
     * In pack mode the value is a QuestionPack or null; in bank mode it is a List.
     */
    private val itemsState: MutableState<*>
    private val strings: LocaleStrings
    /**
     * These fields are typed Any? because the two constructors store different types under the
     * same names.
     */
    private val pack: Any?
    private val item: Any?
    private val extra: Any?
    private val draft: Any?
    private val errorState: Any?
    private val warningState: Any?

    constructor(
        pack: QuestionPack,
        strings: LocaleStrings,
        item: ThemeColors,
        extra: Function1<*, *>,
        enabled: Boolean,
        draft: Function1<*, *>,
        itemsState: MutableState<QuestionPack?>,
        errorState: Function1<*, *>,
        warningState: Function1<*, *>
    ) {
        kind = 0
        this.pack = pack
        this.strings = strings
        this.item = item
        this.extra = extra
        this.enabled = enabled
        this.draft = draft
        this.itemsState = itemsState
        this.errorState = errorState
        this.warningState = warningState
    }

    constructor(
        enabled: Boolean,
        itemsState: MutableState<*>,
        strings: LocaleStrings,
        pack: QuizController,
        item: ClassInfo,
        extra: UserInfo,
        draft: MutableState<*>,
        errorState: MutableState<String?>,
        warningState: MutableState<*>
    ) {
        kind = 1
        this.enabled = enabled
        this.itemsState = itemsState
        this.strings = strings
        this.pack = pack
        this.item = item
        this.extra = extra
        this.draft = draft
        this.errorState = errorState
        this.warningState = warningState
    }

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // These casts mirror the first constructor's parameter types; a mismatched type
                // would throw ClassCastException here.
                val pack = pack as QuestionPack
                val item = item as ThemeColors
                val errorState = errorState as Function1<*, *>
                val warningState = warningState as Function1<*, *>
                val extra = extra as Function1<*, *>
                val draft = draft as Function1<*, *>
                val header = PackEditorHeader(
                    pack, strings, item, extra, enabled, draft, itemsState, errorState, warningState, 1
                )
                // The header and details items always come first, ahead of either the loading item
                // or the question rows.
                scope.item(content = composableLambdaInstance(-767879230, true, header))
                val details = PackDetailsItem(strings, item, 2)
                scope.item(content = composableLambdaInstance(791015019, true, details))
                // A null pack and a pack with null items are treated alike.
                val value = itemsState.value as QuestionPack?
                val items = value?.items
                if (items == null) {
                    // While items are null, one loading item stands in for every question row, so
                    // the list still has three items.
                    scope.item(content = PackListSingletons.loadingItem)
                } else {
                    val keyOf = KeyLambda(7)
                    // Adds one row per question, each drawn by PackQuestionRow. For example, 5
                    // questions give 2 + 5 = 7 list items.
                    scope.items(
                        items.size,
                        IndexLambda(keyOf, 11, items),
                        ItemLambda(items, 13),
                        composableLambdaInstance(-1091073711, true, PackQuestionRow(items, item, strings, 3))
                    )
                }
            }
            else -> {
                // Bank items come in a fixed order: the entries, then the controls, then the
                // optional actions, then the optional error message last.
                val value = itemsState.value as List<*>
                val keyOf = BankLambda(4)
                // Adds one row per entry, with keys, content types and row content all drawn from
                // the same list.
                scope.items(
                    value.size,
                    ListItemKey(29, value, keyOf),
                    ListItemContentType(value, 25),
                    composableLambdaInstance(-632812321, true, ItemContentLambda(value, strings, 7))
                )
                val controller = pack as QuizController
                val user = extra as UserInfo
                val info = item as ClassInfo
                val draftState = draft as MutableState<*>
                val errorState = errorState as MutableState<*>
                val warningState = warningState as MutableState<*>
                val controls = QuestionBankControls(controller, strings, draftState, errorState, warningState, info, user)
                scope.item(content = composableLambdaInstance(1968647716, true, controls))
                // The actions item is added only when enabled is true.
                if (enabled) {
                    val actions = PackActionsItem(user, info, strings)
                    scope.item(content = composableLambdaInstance(885101737, true, actions))
                }
                // A non-null error string adds a trailing message item, and null adds nothing. For
                // example, 3 entries with enabled set and an error give 3 + 1 + 1 + 1 = 6 items.
                val message = errorState.value as String?
                if (message != null) {
                    val messageItem = ErrorMessageItem(message, 17, warningState)
                    scope.item(content = composableLambdaInstance(415733572, true, messageItem))
                }
            }
        }
    }
}

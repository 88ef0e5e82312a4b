/*
 * Holds the composable bodies for a question pack card and for a count picker, chosen by kind.
 * Kind 1 wraps a ZCard around a kind 0 instance built from its own fields. Kind 0 draws the pack's
 * title, an optional description, its details, an optional author line and two button rows. Kind 2
 * emits one menu entry per count. The second constructor always sets kind 2 and reuses the same
 * fields for other values, so each field's real type depends on kind. Click handlers are kept in
 * composer slots and rebuilt only when their inputs change.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.dialogs.CountOptionClick
import app.localization.LocaleStrings
import app.options.OptionTarget
import app.theme.ThemeColors
import app.ui.ZCard
import ltd.adamcodes.zclass.data.QuestionPack

class SlotCardContent : Function3<Any, Any, Any, Unit> {
    /**
     * The constructors set this to 0, 1 or 2; any other value is handled like 2.
     */
    @JvmField val kind: Int
    /**
     * Holds a QuestionPack for kinds 0 and 1, and an OptionTarget for kind 2.
     */
    @JvmField val item: Any
    @JvmField val locale: LocaleStrings
    /**
     * Holds ThemeColors for kinds 0 and 1; for kind 2 it holds the onPick callback.
     */
    @JvmField val style: Any
    /**
     * Holds the select callback for kinds 0 and 1; for kind 2 it holds onApply.
     */
    @JvmField val onSelect: Function<*>
    @JvmField val editable: Boolean
    /**
     * Holds the edit callback for kinds 0 and 1; for kind 2 it holds countState.
     */
    @JvmField val onEdit: Any
    /**
     * For kinds 0 and 1, a non-null value here, read as a QuestionPack, enables the edit button.
     * Kind 2 passes it to each option click.
     */
    @JvmField val selectedCourse: a0.W_2
    /**
     * Holds the open callback for kinds 0 and 1; for kind 2 it holds menuState.
     */
    @JvmField val onOpenSlot: Any
    /**
     * Holds the remove callback for kinds 0 and 1; for kind 2 it holds pendingState.
     */
    @JvmField val onRemove: Any

    constructor(
        pack: QuestionPack,
        locale: LocaleStrings,
        style: ThemeColors,
        onSelect: Function1<*, *>,
        editable: Boolean,
        onEdit: Function1<*, *>,
        selectedCourse: a0.W_2,
        onOpenSlot: Function1<*, *>,
        onRemove: Function1<*, *>,
        kind: Int
    ) {
        // Callers pass 0 for the bare card body or 1 for the body wrapped in a ZCard. The pack and
        // callbacks are stored the same way for both.
        this.kind = kind
        this.item = pack
        this.locale = locale
        this.style = style
        this.onSelect = onSelect
        this.editable = editable
        this.onEdit = onEdit
        this.selectedCourse = selectedCourse
        this.onOpenSlot = onOpenSlot
        this.onRemove = onRemove
    }

    // Content of the dropdown that offers the counts 2 to 10
    constructor(
        editable: Boolean,
        target: OptionTarget,
        onPick: Function2<*, *, *>,
        locale: LocaleStrings,
        onApply: Function2<*, *, *>,
        selectedCourse: a0.W_2,
        countState: a0.a0_2,
        menuState: a0.W_2,
        pendingState: a0.W_2
    ) {
        // The kind is fixed at 2, and the arguments go into fields named for the card use, as
        // noted on each field.
        this.kind = 2
        this.editable = editable
        this.item = target
        this.style = onPick
        this.locale = locale
        this.onSelect = onApply
        this.selectedCourse = selectedCourse
        this.onEdit = countState
        this.onOpenSlot = menuState
        this.onRemove = pendingState
    }

    override fun invoke(scopeArg: Any, composerArg: Any, changedArg: Any) {
        when (kind) {
            0 -> {
                // Kind 0 needs a ColumnScope receiver; any other scope throws on this cast.
                scopeArg as ColumnScope
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                // The body is skipped only when the flag bits masked by 0x11 equal 16 and the
                // composer allows skipping. In that case the last composed content stays as it is.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val pack = item as QuestionPack
                    W.h3_2.b(pack.title, null, 0L, f2.r_2.S(18), Z0.t_2.m, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 199680, 0, 131030)
                    var description = pack.description
                    // A blank description is treated like a missing one, so no empty text line is
                    // drawn.
                    if (description == null || description.isBlank()) {
                        description = null
                    }
                    // This fixed group key wraps the optional description, so the slots after it
                    // line up whether or not it is shown. The same pattern wraps the author line,
                    // the edit button and the remove button.
                    composer.startReplaceableGroup(1300760952)
                    val theme = style as ThemeColors
                    if (description != null) {
                        val descriptionSize = f2.r_2.S(13)
                        W.h3_2.b(description, null, theme.secondary, descriptionSize, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3072, 0, 131058)
                    }
                    composer.endReplaceableGroup()
                    val modifier = Modifier
                    val gap = 8f
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, gap))
                    f2.r_2.r(pack, locale, theme, true, composer, 3072, 0)
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, gap))
                    f2.r_2.k(pack.easy, pack.medium, pack.hard, null, 0, composer, 0, 24)
                    val createdByName = pack.created_by_name
                    composer.startReplaceableGroup(1300770938)
                    // The author line is drawn only when created_by_name is non-null.
                    if (createdByName != null) {
                        D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, 6f))
                        // The prefix follows locale.isPersian(), and the name is appended as
                        // given.
                        val byline = (if (locale.isPersian()) "\u0633\u0627\u062e\u062a\u0647 " else "by ") + createdByName
                        val bylineSize = f2.r_2.S(11)
                        W.h3_2.b(byline, null, theme.secondary, bylineSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3072, 0, 131058)
                    }
                    composer.endReplaceableGroup()
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, 10f))

                    // First row: select and edit buttons
                    val rowArrangement = D.k_2.g(gap)
                    val rowAlignment = m0.b_2.o
                    val rowPolicy = D.o0_2.b(rowArrangement, rowAlignment, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = m0.a_2.c(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    // Each button row is emitted as a reusable node. It is created when inserting
                    // and reused otherwise; then its measure policy, locals and modifier are set.
                    // The matching endNode closes the row after its buttons.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    a0.d_2.Y(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    a0.d_2.Y(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is written only on insertion, or when the remembered
                    // value differs from it.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        c.t_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    a0.d_2.Y(composer, rowModifier, setModifier)
                    val selectLabel = locale.primaryActionLabel()
                    val selectModifier = D.r0_2.a(modifier, 1.0f)
                    val selectIcon = n2.f_2.A()
                    composer.startReplaceableGroup(493353106)
                    val select = onSelect as Function1<*, *>
                    // The select action is rebuilt when the callback or the pack changes, or when
                    // the slot still holds Composer.Empty. Otherwise the remembered instance is
                    // reused across recompositions.
                    val selectChanged = composer.changed(select) or composer.changedInstance(pack)
                    var selectAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (selectChanged || selectAction === empty) {
                        selectAction = ItemCallback(select, pack, 0)
                        composer.updateRememberedValue(selectAction)
                    }
                    composer.endReplaceableGroup()
                    // The select button is always shown in the first row.
                    f2.r_2.s(selectLabel, true, theme, selectModifier, selectIcon, false, selectAction as Function0<*>,
                        composer, 48, 32)
                    // The edit action binds to this selected value, not to the card's own pack.
                    val editPack = selectedCourse.value as QuestionPack?
                    composer.startReplaceableGroup(493355565)
                    // The edit button appears only when the card is editable and a selected value
                    // exists.
                    if (editable && editPack != null) {
                        val editLabel = if (locale.isPersian())
                            "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062f\u0631 \u0633\u0627\u0632\u0646\u062f\u0647"
                        else
                            "Edit in builder"
                        val editModifier = D.r0_2.a(modifier, 1.0f)
                        composer.startReplaceableGroup(493359759)
                        val edit = onEdit as Function1<*, *>
                        val editChanged = composer.changed(edit) or composer.changedInstance(editPack)
                        var editAction = composer.rememberedValue()
                        if (editChanged || editAction === empty) {
                            editAction = ItemCallback(edit, editPack, 1)
                            composer.updateRememberedValue(editAction)
                        }
                        composer.endReplaceableGroup()
                        f2.r_2.s(editLabel, false, theme, editModifier, null, false, editAction as Function0<*>,
                            composer, 48, 48)
                    }
                    composer.endReplaceableGroup()
                    composer.endNode()

                    // Second row: icon buttons
                    val iconGap = 6f
                    // A 6 dp gap separates the two rows and also spaces the icon buttons apart.
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, iconGap))
                    val iconRowPolicy = D.o0_2.b(D.k_2.g(iconGap), rowAlignment, composer, 6)
                    val iconRowKeyHash = composer.compoundKeyHash
                    val iconRowLocals = composer.currentCompositionLocalMap
                    val iconRowModifier = m0.a_2.c(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    a0.d_2.Y(composer, iconRowPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, iconRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != iconRowKeyHash) {
                        c.t_2.v(iconRowKeyHash, composer, iconRowKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, iconRowModifier, setModifier)
                    composer.startReplaceableGroup(493366647)
                    val openSlot = onOpenSlot as Function1<*, *>
                    val openChanged = composer.changed(openSlot) or composer.changedInstance(pack)
                    var openAction = composer.rememberedValue()
                    if (openChanged || openAction === empty) {
                        // The open icon button is always shown. Its ItemCallback gets 2 as the
                        // third argument, while select, edit and remove use 0, 1 and 3.
                        openAction = ItemCallback(openSlot, pack, 2)
                        composer.updateRememberedValue(openAction)
                    }
                    composer.endReplaceableGroup()
                    W.C0_2.i(openAction as Function0<*>, null, false, null, null, null,
                        i0.f_2.b(1325218574, ThemedIconContent(theme, locale, 1), composer),
                        composer, 805306368, 510)
                    composer.startReplaceableGroup(493377099)
                    // The remove button is shown only on editable cards.
                    if (editable) {
                        composer.startReplaceableGroup(493378708)
                        val remove = onRemove as Function1<*, *>
                        val removeChanged = composer.changed(remove) or composer.changedInstance(pack)
                        var removeAction = composer.rememberedValue()
                        if (removeChanged || removeAction === empty) {
                            removeAction = ItemCallback(remove, pack, 3)
                            composer.updateRememberedValue(removeAction)
                        }
                        composer.endReplaceableGroup()
                        W.C0_2.i(removeAction as Function0<*>, null, false, null, null, null,
                            i0.f_2.b(9743721, LocaleIconContent(8, locale), composer), composer,
                            805306368, 510)
                    }
                    composer.endReplaceableGroup()
                    composer.endNode()
                }
            }
            1 -> {
                // Kind 1 needs a LazyItemScope receiver, because it is used as a lazy list item.
                scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val pack = item as QuestionPack
                    val theme = style as ThemeColors
                    val openSlot = onOpenSlot as Function1<*, *>
                    val remove = onRemove as Function1<*, *>
                    // Kind 1 repacks its own fields into a kind 0 instance for the card body, so
                    // both kinds need the same field types.
                    ZCard(
                        null, null, null,
                        i0.f_2.b(
                            1231938614,
                            SlotCardContent(
                                pack,
                                locale,
                                theme,
                                onSelect as Function1<*, *>,
                                editable,
                                onEdit as Function1<*, *>,
                                selectedCourse,
                                openSlot,
                                remove,
                                0
                            ),
                            composer
                        ),
                        composer,
                        3072,
                        7
                    )
                }
            }
            else -> {
                // Kind 2 needs a ColumnScope receiver for the menu entries.
                scopeArg as ColumnScope
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits five entries, for 2, 4, 6, 8 and 10, in that order.
                    for (option in listOf(2, 4, 6, 8, 10)) {
                        val label = i0.f_2.b(-1470306990, OptionLabelContent(locale, option, 4), composer)
                        // The same group key is used on every pass, so each option's remembered
                        // click is found by its position in the loop.
                        composer.startReplaceableGroup(-237108148)
                        val optionChanged = composer.changed(option)
                        val editableChanged = optionChanged or composer.changed(editable)
                        val target = item as OptionTarget
                        val targetChanged = editableChanged or composer.changedInstance(target)
                        val onPick = style as Function2<*, *, *>
                        val pickChanged = targetChanged or composer.changed(onPick) or composer.changed(locale)
                        val onApply = onSelect as Function2<*, *, *>
                        val applyChanged = pickChanged or composer.changedInstance(onApply)
                        var onClick = composer.rememberedValue()
                        // A new CountOptionClick is built on first composition, or when the
                        // option, editable flag, target, onPick, locale or onApply changes.
                        if (applyChanged || onClick === Composer.Empty) {
                            // The reused fields return to their kind 2 roles here: onEdit is
                            // countState, onOpenSlot is menuState and onRemove is pendingState.
                            val click = CountOptionClick(
                                option,
                                selectedCourse,
                                onEdit as a0.a0_2,
                                onApply,
                                editable,
                                target,
                                onOpenSlot as a0.W_2,
                                onPick,
                                onRemove as a0.W_2,
                                locale
                            )
                            composer.updateRememberedValue(click)
                            onClick = click
                        }
                        composer.endReplaceableGroup()
                        // Each entry gets its own label content and the click remembered for its
                        // option.
                        W.n_2.b(label, onClick as Function0<*>, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }
        }
    }
}

/*
 * Renders one of four kinds of composable content behind a single three-argument function object:
 * a list area that picks between loading, error, empty and item states; a bottom sheet with cached
 * dismiss and save callbacks; a row of clickable option chips; and a settings card of toggles,
 * text fields and a channel picker. Each secondary constructor fixes kind and packs its arguments
 * into the generic fields first through sixth, and invoke casts those fields back by kind. invoke
 * reads the composer from its second argument and an Int change mask from its third, and never
 * reads the first. Callbacks are kept in the composer through composer.K and composer.e0 and
 * rebuilt only when their inputs change.
 */
package app.ui

import W.C0_2
import W.C1_2
import W.h3_2
import W.o3_2
import W.p3_2
import W.r1_2
import app.chat.FieldLabel
import app.chat.ToggleSetter
import app.classroom.Option
import app.content.ButtonLabel
import app.filters.FilterController
import app.localization.Strings
import app.school.DetailState
import app.school.ListState
import app.theme.AppPalette
import app.theme.AppStyles
import app.theme.ThemeState
import app.ui2.ChipClick
import app.ui2.ItemActions
import app.ui2.SheetController
import app.ui2.StateActions
import app.ui2.ValueSetter
import ltd.adamcodes.zclass.data.ClassRecord

/**
 * Composable content lambdas; [kind] selects which body runs:
 * 0 = pull-to-refresh list content, 1 = bottom sheet content,
 * 2 = flow row of option chips, 3 = notification settings card.
 */
class Question private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val strings: Strings,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Sheet variant (kind 1): fields become first=state, second=record, third=theme,
     * fourth=controller, fifth=visibleState, sixth=editState. invoke relies on exactly this slot
     * mapping when it casts them back.
     */
    constructor(
        state: DetailState,
        record: ClassRecord,
        enabled: Boolean,
        strings: Strings,
        theme: ThemeState,
        controller: SheetController,
        visibleState: a0.W_2,
        editState: a0.W_2,
    ) : this(1, state, record, enabled, strings, theme, controller, visibleState, editState)

    /**
     * List variant (kind 0): the slot order differs from the parameter order, so first=state,
     * second=listContent, third=emptyAction, fourth=onRetry, fifth=emptyIcon, sixth=emptyMessage.
     * Reordering here without changing the casts in invoke would cause ClassCastException at
     * render time.
     */
    constructor(
        state: ListState,
        enabled: Boolean,
        listContent: i0.a_2,
        strings: Strings,
        onRetry: Function0<*>,
        emptyIcon: z0.f_2,
        emptyMessage: String,
        emptyAction: i0.a_2,
    ) : this(0, state, listContent, enabled, strings, emptyAction, onRetry, emptyIcon, emptyMessage)

    /**
     * Settings-card variant (kind 3): first=absenceState, second=callState, third=credentialState,
     * fourth=messageState, fifth=secondMessageState, sixth=channelState.
     */
    constructor(
        strings: Strings,
        enabled: Boolean,
        absenceState: a0.W_2,
        callState: a0.W_2,
        credentialState: a0.W_2,
        messageState: a0.W_2,
        secondMessageState: a0.W_2,
        channelState: a0.W_2,
    ) : this(3, absenceState, callState, enabled, strings, credentialState, messageState, secondMessageState, channelState)

    /**
     * Chip-row variant (kind 2): first=options, second=controller, third=onSelect,
     * fourth=onChange, fifth=selectedState, sixth=extraState.
     */
    constructor(
        options: ArrayList<*>,
        enabled: Boolean,
        controller: FilterController,
        onSelect: Function2<*, *, *>,
        strings: Strings,
        onChange: Function3<*, *, *, *>,
        selectedState: a0.W_2,
        extraState: a0.W_2,
    ) : this(2, options, controller, enabled, strings, onSelect, onChange, selectedState, extraState)

    /**
     * Every branch starts with the same guard: when the change mask ANDed with 0x11 equals 16 and
     * composer.B() returns true, only composer.O() runs and nothing else is emitted. For example,
     * changed = 16 gives 16 and 0x11 = 16, so the guard can apply; changed = 17 gives 17, so the
     * body always renders. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The private primary constructor is reached only through the four secondary constructors,
        // which set kind to 0, 1, 2 or 3, so the else branch runs for kind 3.
        when (kind) {
            0 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Branches are tested in order: loading with no items, then an error with no
                    // items, then no items with enabled false, and otherwise the list content.
                    // Items that are present always win; for example, isLoading true with three
                    // items goes straight to the list content.
                    val state = first as ListState
                    val loading = state.isLoading
                    val centerHorizontally = m0.b_2.s
                    val center = m0.b_2.j
                    val base = m0.n_2.a
                    val items = state.items
                    val texts = strings
                    if (loading && items.isEmpty()) {
                        // Each of the four list-area branches passes its own constant to
                        // composer.U before emitting anything, so the branches never share that
                        // key.
                        composer.U(-753646686)
                        // The node setup below is repeated in every layout of this file in the
                        // same order: composer.Y, then composer.l(constructor) when composer.O is
                        // true or composer.h0 otherwise, then the policy, the locals, the key when
                        // needed, and finally the modifier.
                        val fillMax = androidx.compose.foundation.layout.d_2.c
                        val boxPolicy = D.r_2.e(center, false)
                        val boxKey = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = m0.a_2.c(composer, fillMax)
                        val constructor = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        val setPolicy = L0.j_2.f
                        a0.d_2.Y(composer, boxPolicy, setPolicy)
                        val setLocals = L0.j_2.e
                        a0.d_2.Y(composer, boxLocals, setLocals)
                        val setKey = L0.j_2.g
                        // The key setter runs only when composer.O is true or the value read
                        // through composer.K differs from the key captured before the node was
                        // opened.
                        if (composer.O || composer.K() != boxKey) {
                            c.t_2.v(boxKey, composer, boxKey, setKey)
                        }
                        val setModifier = L0.j_2.d
                        a0.d_2.Y(composer, boxModifier, setModifier)
                        // A column with centerHorizontally alignment is nested inside the box,
                        // which uses center alignment, so the column repeats the same setup steps
                        // with its own policy, key, locals and modifier.
                        val columnPolicy = D.w_2.a(D.k_2.c, centerHorizontally, composer, 48)
                        val columnKey = composer.P
                        val columnLocals = composer.m()
                        val columnModifier = m0.a_2.c(composer, base)
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, columnPolicy, setPolicy)
                        a0.d_2.Y(composer, columnLocals, setLocals)
                        if (composer.O || composer.K() != columnKey) {
                            c.t_2.v(columnKey, composer, columnKey, setKey)
                        }
                        a0.d_2.Y(composer, columnModifier, setModifier)
                        // Inside the column, C1_2.a comes first, then a 10f spacer built by
                        // D.b_2.b, then the localized loading text styled with field k of the o3_2
                        // value read from p3_2.a.
                        C1_2.a(3, 0, 384, 27, 0L, 0L, composer, null)
                        D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(base, 10f))
                        h3_2.b(texts.loadingText(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                (composer.k(p3_2.a) as o3_2).k, composer, 0, 0, 65534)
                        A2.h_2.p(composer, true, true, false)
                    } else if (state.error != null && items.isEmpty()) {
                        // This box-and-column setup is a copy of the loading branch; only the
                        // column content differs.
                        composer.U(-753634257)
                        val fillMax = androidx.compose.foundation.layout.d_2.c
                        val boxPolicy = D.r_2.e(center, false)
                        val boxKey = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = m0.a_2.c(composer, fillMax)
                        val constructor = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        val setPolicy = L0.j_2.f
                        a0.d_2.Y(composer, boxPolicy, setPolicy)
                        val setLocals = L0.j_2.e
                        a0.d_2.Y(composer, boxLocals, setLocals)
                        val setKey = L0.j_2.g
                        if (composer.O || composer.K() != boxKey) {
                            c.t_2.v(boxKey, composer, boxKey, setKey)
                        }
                        val setModifier = L0.j_2.d
                        a0.d_2.Y(composer, boxModifier, setModifier)
                        val columnPolicy = D.w_2.a(D.k_2.c, centerHorizontally, composer, 48)
                        val columnKey = composer.P
                        val columnLocals = composer.m()
                        val columnModifier = m0.a_2.c(composer, base)
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, columnPolicy, setPolicy)
                        a0.d_2.Y(composer, columnLocals, setLocals)
                        if (composer.O || composer.K() != columnKey) {
                            c.t_2.v(columnKey, composer, columnKey, setKey)
                        }
                        a0.d_2.Y(composer, columnModifier, setModifier)
                        // The error text takes its color from field w of the W.U value read
                        // through W.W_2.a and is passed f1.i_2(3) as its alignment argument.
                        val errorColor = (composer.k(W.W_2.a) as W.U).w
                        val textAlign = f1.i_2(3)
                        h3_2.b(state.error, null, errorColor, 0L, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 130554)
                        D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(base, 12f))
                        val buttonShape = AppStyles.buttonShape
                        // The retry button's label is ButtonLabel(12, texts), wrapped by i0.f_2.b,
                        // and its click handler is the onRetry function held in fourth.
                        val buttonContent = i0.f_2.b(2107881472, ButtonLabel(12, texts), composer)
                        C0_2.b(fourth as Function0<*>, null, false, buttonShape, null, null, null, null, buttonContent,
                                composer, 805309440, 502)
                        A2.h_2.p(composer, true, true, false)
                    } else if (items.isEmpty() && !enabled) {
                        composer.U(-753620588)
                        // The empty view sits in a full-size box padded by 16f and aligned with
                        // m0.b_2.g, instead of the centered box-plus-column used by the two
                        // branches above.
                        val padded = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c,
                                16f)
                        val boxPolicy = D.r_2.e(m0.b_2.g, false)
                        val boxKey = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = m0.a_2.c(composer, padded)
                        val constructor = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, boxPolicy, L0.j_2.f)
                        a0.d_2.Y(composer, boxLocals, L0.j_2.e)
                        val setKey = L0.j_2.g
                        if (composer.O || composer.K() != boxKey) {
                            c.t_2.v(boxKey, composer, boxKey, setKey)
                        }
                        a0.d_2.Y(composer, boxModifier, L0.j_2.d)
                        // The empty view uses fifth as the icon, sixth as the message and third as
                        // the action content; the two null arguments and the mask 44 are passed
                        // through unchanged.
                        EmptyView.render(fifth as z0.f_2, sixth as String, null, null, third as i0.a_2, composer, 0, 44)
                        // Only this branch closes with composer.p(true) followed by
                        // composer.p(false); the loading and error branches end with A2.h_2.p
                        // instead.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.U(-753615188)
                        (second as i0.a_2).invoke(items, composer, 0)
                        composer.p(false)
                    }
                }
                return Unit
            }
            1 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The dismiss callback is created once: the value read through composer.K is
                    // replaced only when it is the a0.l_2.a sentinel, because there is no input
                    // check. It captures visibleState, so visibleState must be the same object for
                    // the whole life of this content.
                    composer.U(-576889101)
                    var dismissValue = composer.K()
                    val empty = a0.l_2.a
                    val visibleState = fifth as a0.W_2
                    if (dismissValue === empty) {
                        dismissValue = StateActions(7, visibleState)
                        composer.e0(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0<*>
                    composer.p(false)
                    composer.U(-576887360)
                    val texts = strings
                    val stringsChanged = composer.f(texts)
                    val controller = fourth as SheetController
                    // Kotlin's Boolean or evaluates both sides, so composer.f(texts) and
                    // composer.h(controller) are both called on every pass, whatever the first one
                    // returns.
                    val invalid = stringsChanged or composer.h(controller)
                    var saveValue = composer.K()
                    if (invalid || saveValue === empty) {
                        // The save callback bundles the strings, the controller, the edit state in
                        // sixth and the visible state, and it is rebuilt whenever the strings or
                        // the controller change.
                        val actions = ItemActions(texts, controller, sixth as a0.W_2, visibleState, 1)
                        composer.e0(actions)
                        saveValue = actions
                    }
                    val onSave = saveValue as Function1<*, *>
                    composer.p(false)
                    val theme = third as ThemeState
                    val record = second as ClassRecord
                    val locked = enabled
                    val sheetStrings = strings
                    // The sheet body gets the detail state, the record, the enabled flag, the
                    // strings, the theme and the two cached callbacks in that order, plus the
                    // constant mask 196608.
                    f2.r_2.q(first as DetailState, record, locked, sheetStrings, theme, onDismiss, onSave, composer, 196608)
                }
                return Unit
            }
            2 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    for (option in first as ArrayList<Option>) {
                        val selectedState = fifth as a0.W_2
                        // The selected value is read again for each chip and may be null when
                        // nothing is selected.
                        val selected = selectedState.value as Int?
                        val label = option.label
                        val textColor = AppPalette.chipTextColor
                        val fontWeight = AppStyles.chipFontWeight
                        val fontSize = f2.r_2.S(11)
                        val base = m0.n_2.a
                        val radius = 999f
                        val background = androidx.compose.foundation.a_2.b(i1.b_2.e(base, L.e_2.a(radius)), t0.w_2.c,
                                t0.P_2.a)
                        var clickEnabled = true
                        val bordered = j4.b_2.d(background, 1f, AppPalette.chipBorderColor, L.e_2.a(radius))
                        val locked = enabled
                        // A chip is clickable only when enabled is false and a selection exists.
                        // For example, enabled false with selected 3 gives a clickable chip,
                        // enabled true disables every chip, and selected null also disables them.
                        if (locked || selected == null) {
                            clickEnabled = false
                        }
                        composer.U(653549282)
                        // The chip's click callback is rebuilt when any of these inputs changes:
                        // the selected value, the enabled flag, the controller, onSelect, the
                        // strings, onChange or the option itself. Every check runs on each pass
                        // because or does not short-circuit.
                        val selectionChanged = composer.f(selected) or composer.g(locked)
                        val controller = second as FilterController
                        val controllerChanged = selectionChanged or composer.h(controller)
                        val onSelect = third as Function2<*, *, *>
                        val selectChanged = controllerChanged or composer.f(onSelect)
                        val texts = strings
                        val stringsChanged = selectChanged or composer.f(texts)
                        val onChange = fourth as Function3<*, *, *, *>
                        val invalid = stringsChanged or composer.h(onChange) or composer.f(option)
                        var clickValue = composer.K()
                        if (invalid || clickValue === a0.l_2.a) {
                            // ChipClick is given the selected value, onChange, the option, the
                            // enabled flag, the controller, the extra state in sixth, onSelect,
                            // the selection state and the strings.
                            clickValue = ChipClick(selected, onChange, option, locked, controller, sixth as a0.W_2,
                                    onSelect, selectedState, texts)
                            composer.e0(clickValue)
                        }
                        val onClick = clickValue as Function0<*>
                        composer.p(false)
                        // The label's modifier chain is the bordered background, then the
                        // clickable wrapper carrying clickEnabled and onClick, then the 10f and 5f
                        // padding from a_2.l. The text also gets the chip color, the 11 size from
                        // f2.r_2.S and the chip font weight.
                        h3_2.b(label,
                                androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.f(bordered,
                                        clickEnabled, null, onClick, 6), 10f, 5f), textColor, fontSize, null, fontWeight,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 1576320, 0, 130992)
                    }
                }
                return Unit
            }
            else -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val texts = strings
                    // Each label in the card picks one of two literal strings based on
                    // texts.isPersian(); that check is repeated for every label on every pass.
                    val absenceLabel = if (texts.isPersian()) "\u067e\u06cc\u0627\u0645\u06a9 \u063a\u06cc\u0628\u062a" else "Absence SMS"
                    val absenceState = first as a0.W_2
                    val absenceOn = absenceState.value as Boolean
                    composer.U(1198606621)
                    // Toggle pattern used three times below: the setter is rebuilt only when the
                    // state object changes or nothing is stored yet. Each toggle uses ToggleSetter
                    // with its own number, here 6, then 7 and 8.
                    val absenceChanged = composer.f(absenceState)
                    var absenceValue = composer.K()
                    val empty = a0.l_2.a
                    if (absenceChanged || absenceValue === empty) {
                        absenceValue = ToggleSetter(6, absenceState)
                        composer.e0(absenceValue)
                    }
                    val onAbsenceChange = absenceValue as Function1<*, *>
                    composer.p(false)
                    // The enabled flag is passed straight through to each toggle row, together
                    // with the label, the current value and the cached setter.
                    app.collections.B_2.k(absenceLabel, absenceOn, enabled, onAbsenceChange, composer, 0)
                    val callLabel = if (texts.isPersian()) "\u062a\u0645\u0627\u0633 \u062e\u0648\u062f\u06a9\u0627\u0631" else "Automated call"
                    val callState = second as a0.W_2
                    val callOn = callState.value as Boolean
                    composer.U(1198609982)
                    val callChanged = composer.f(callState)
                    var callValue = composer.K()
                    if (callChanged || callValue === empty) {
                        callValue = ToggleSetter(7, callState)
                        composer.e0(callValue)
                    }
                    val onCallChange = callValue as Function1<*, *>
                    composer.p(false)
                    app.collections.B_2.k(callLabel, callOn, enabled, onCallChange, composer, 0)
                    val credentialLabel = if (texts.isPersian())
                        "\u067e\u06cc\u0627\u0645\u06a9 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u0631\u0648\u062f"
                    else
                        "Credential SMS"
                    val credentialState = third as a0.W_2
                    val credentialOn = credentialState.value as Boolean
                    composer.U(1198613829)
                    val credentialChanged = composer.f(credentialState)
                    var credentialValue = composer.K()
                    if (credentialChanged || credentialValue === empty) {
                        credentialValue = ToggleSetter(8, credentialState)
                        composer.e0(credentialValue)
                    }
                    val onCredentialChange = credentialValue as Function1<*, *>
                    composer.p(false)
                    app.collections.B_2.k(credentialLabel, credentialOn, enabled, onCredentialChange, composer, 0)
                    val messageState = fourth as a0.W_2
                    val message = messageState.value as String?
                    val locked = enabled
                    var messageEnabled = true
                    // The first message field is editable only when enabled is true and the call
                    // toggle is on. For example, enabled true with the call toggle off disables
                    // it, and it re-enables as soon as the call state reads true.
                    if (!locked || !(callState.value as Boolean)) {
                        messageEnabled = false
                    }
                    // Both message fields use the same M.Z_2(3, 0, 123) keyboard argument and a
                    // full-width modifier built with d_2.e(base, 1.0f).
                    val messageKeyboard = M.Z_2(3, 0, 123)
                    val base = m0.n_2.a
                    val messageWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    composer.U(1198616286)
                    val messageChanged = composer.f(messageState)
                    var messageValue = composer.K()
                    if (messageChanged || messageValue === empty) {
                        // ToggleSetter also backs the text fields, with numbers 9 and 10, and it
                        // is cached in the same way as the switches.
                        messageValue = ToggleSetter(9, messageState)
                        composer.e0(messageValue)
                    }
                    val onMessageChange = messageValue as Function1<*, *>
                    composer.p(false)
                    // The field label comes from FieldLabel(1, texts); the second field uses
                    // FieldLabel(2, texts).
                    r1_2.a(message, onMessageChange, messageWidth, messageEnabled, null,
                            i0.f_2.b(72311395, FieldLabel(1, texts), composer), null, null, null, null, messageKeyboard,
                            null, true, 0, 0, null, null, composer, 1573248, 12779520, 0, 8224688)
                    val gap = 8f
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(base, gap))
                    val secondMessageState = fifth as a0.W_2
                    val secondMessage = secondMessageState.value as String?
                    val secondKeyboard = M.Z_2(3, 0, 123)
                    val secondWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    composer.U(1198631517)
                    val secondChanged = composer.f(secondMessageState)
                    var secondValue = composer.K()
                    if (secondChanged || secondValue === empty) {
                        secondValue = ToggleSetter(10, secondMessageState)
                        composer.e0(secondValue)
                    }
                    val onSecondChange = secondValue as Function1<*, *>
                    composer.p(false)
                    val secondLabel = i0.f_2.b(-1440475430, FieldLabel(2, texts), composer)
                    // Unlike the first field, the second message field depends only on enabled,
                    // not on the call toggle.
                    r1_2.a(secondMessage, onSecondChange, secondWidth, enabled, null, secondLabel, null, null, null, null,
                            secondKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 0, 8224688)
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(base, gap))
                    // The channel heading uses field m of the o3_2 text styles, where the loading
                    // text uses field k.
                    h3_2.b(if (texts.isPersian()) "\u06a9\u0627\u0646\u0627\u0644 \u0627\u0639\u0644\u0627\u0646" else "Notification channel",
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.k(p3_2.a) as o3_2).m, composer, 0, 0, 65534)
                    // The channel options sit in a row whose policy comes from D.o0_2.b with a 6f
                    // arrangement from D.k_2.g. The row uses the same node setup order as the
                    // boxes above.
                    val rowPolicy = D.o0_2.b(D.k_2.g(6f), m0.b_2.o, composer, 6)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m0.a_2.c(composer, base)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, rowLocals, L0.j_2.e)
                    val setKey = L0.j_2.g
                    if (composer.O || composer.K() != rowKey) {
                        c.t_2.v(rowKey, composer, rowKey, setKey)
                    }
                    a0.d_2.Y(composer, rowModifier, L0.j_2.d)
                    composer.U(-1356980667)
                    val smsLabel = if (texts.isPersian()) "\u067e\u06cc\u0627\u0645\u06a9" else "SMS"
                    val smsOption = Pair("sms", smsLabel)
                    val pushLabel = if (texts.isPersian()) "\u0627\u0639\u0644\u0627\u0646" else "Push"
                    val pushOption = Pair("push", pushLabel)
                    val bothLabel = if (texts.isPersian()) "\u0647\u0631 \u062f\u0648" else "Both"
                    val bothOption = Pair("both", bothLabel)
                    val failoverLabel = if (texts.isPersian()) "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646" else "Failover"
                    // Four channels are offered in a fixed order; the first element of each pair
                    // is the stored key and the second is the displayed title.
                    for (channel in listOf(smsOption, pushOption, bothOption, Pair("failover", failoverLabel))) {
                        val key = channel.first
                        val title = channel.second
                        val channelState = sixth as a0.W_2
                        // A channel is selected only when the state's string equals its key
                        // exactly. A null value or an unknown key leaves all four options
                        // unselected.
                        val isSelected = (channelState.value as String?) == key
                        composer.U(1204446818)
                        // Each option's setter is rebuilt when the channel state or its key
                        // changes. ValueSetter(key, channelState, 11) is given that option's key
                        // and the shared channel state.
                        val invalid = composer.f(channelState) or composer.f(key)
                        var selectValue = composer.K()
                        if (invalid || selectValue === empty) {
                            selectValue = ValueSetter(key, channelState, 11)
                            composer.e0(selectValue)
                        }
                        val onSelect = selectValue as Function0<*>
                        composer.p(false)
                        // The title is wrapped as TextContent(title, 9), and enabled is passed as
                        // the fifth argument of W.T.a for every option.
                        W.T.a(isSelected, onSelect, i0.f_2.b(-256791565, TextContent(title, 9), composer), null, enabled,
                                null, null, null, null, composer, 384, 4072)
                    }
                    // After the loop, composer.p(false) comes first and composer.p(true) second;
                    // this order follows the U call made before the options and the row node
                    // opened before that.
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}

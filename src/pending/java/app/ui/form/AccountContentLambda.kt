/*
 * Renders one of five Compose pieces from a single function object, picking the branch of invoke
 * by the integer kind that its constructor fixes. The constructors store their arguments in the
 * same six slots (first through fifth, plus state). Each branch of invoke casts those slots back
 * to the types it needs, so a slot means something different for each kind. Every branch follows
 * one pattern: a skip check on flags, then layout nodes opened and filled in a fixed setter order,
 * then lambdas cached behind a sentinel or change check, then child content. Visible text is
 * picked between Persian and English by LocaleStrings.isPersian().
 */
package app.ui.form

import D.V_2
import D.o0_2
import D.q0_2
import D.r0_2
import M.Z_2
import M0.m0_2
import U0.K_2
import W.C0_2
import W.U
import W.h3_2
import W.o3_2
import W.p3_2
import W.r1_2
import a0.P0_2
import a0.P_2
import a0.Q0_2
import a0.W_2
import a0.b0_2
import a0.g0_2
import android.content.Context
import app.content.ActionLambda
import app.content.ComposeContent
import app.content.TextContentLambda
import app.localization.LocaleStrings
import app.school.AccountsViewModel
import app.school.CreatedCredentials
import app.school.MainViewModel
import app.screens.ScreenComponentsKt
import app.theme.AppFonts
import app.ui.fields.CopyButtonLabel
import app.ui.fields.DateFieldKt
import app.ui.state.StateViews
import app.ui2.ButtonScope
import app.ui2.CredentialFieldAction
import app.ui2.EventFormLabels
import app.ui2.FieldLabelContent
import app.school.OneTimeCredentials
import app.ui2.ShareTextTask
import app.ui2.TypeSelectAction
import app.ui2.ValueSetterLambda
import ltd.adamcodes.zclass.data.User
import t0.X_2

/**
 * Composable content shared by several forms; [kind] selects what [invoke] renders:
 * 0 phone field with country prefix, 1 message/loading/error state, 2 event form,
 * 3 one-time credentials, 4 account action button.
 */
class AccountContentLambda : p4.e_2 {
    /**
     * Set only by the constructors: two of them fix 0 or 3, the view-model one fixes 4, and the
     * seven-argument one takes the caller's value. invoke sends any value other than 0 to 3 to the
     * account-button branch, so a value such as 7 ends up casting first to AccountsViewModel.
     */
    val kind: Int
    /**
     * Holds the phone text for kind 0, LocaleStrings for kinds 1 and 2, the share text for kind 3
     * and the AccountsViewModel for kind 4. invoke casts it without checks, so a constructor and
     * kind mismatch surfaces as a ClassCastException during rendering.
     */
    val first: Any?
    val second: Any?
    val state: W_2
    /**
     * Holds the phone-change callback (kind 0), a value read through e() (kind 1), the description
     * state (kind 2), LocaleStrings (kind 3) or a state handed to MainViewModel (kind 4).
     */
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        viewModel: AccountsViewModel,
        user: User,
        state: W_2,
        otherState: W_2,
        thirdState: W_2,
        strings: LocaleStrings
    ) {
        // The view model and user go into first and second, the three states into state, third and
        // fourth, and the strings into fifth. This is the order in which the fallback branch of
        // invoke reads them back.
        kind = 4
        first = viewModel
        second = user
        this.state = state
        third = otherState
        fourth = thirdState
        fifth = strings
    }

    /**
     * Casts composerArg to a0.p_2 and flags to Number in every branch, renders the part picked by
     * kind, and always returns Unit. A branch either runs only composer.O() or emits its whole
     * tree. It runs only composer.O() when the low two bits of flags equal 2 and composer.B()
     * returns true.
     */
    override fun invoke(composerArg: Any?, flags: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = composerArg as a0.p_2
                // The same test appears in all five branches. For example, flags 6 (binary 110)
                // has low bits 2 and can take the short path, while flags 7 has low bits 3 and
                // always renders.
                if (((flags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = m0.n_2.a
                    // The outer row takes full width through d_2.e(modifier, 1.0f) and a fixed 52f
                    // height. The same height value is reused for the prefix box and the text
                    // field so all three line up.
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val height = 52f
                    val rowModifier = androidx.compose.foundation.layout.d_2.g(fillWidth, height)
                    val centerVertically = m0.b_2.p
                    val start: V_2 = D.k_2.a
                    // Start arrangement with vertical centering, built with flag 48. The inner
                    // prefix row reuses the same start and centerVertically values.
                    val rowPolicy: q0_2 = o0_2.b(start, centerVertically, composer, 48)
                    // The key hash, locals and materialized modifier are read before composer.Y()
                    // opens the node. The L0.j_2 setters then write them into it.
                    val keyHash = composer.P
                    val locals: g0_2 = composer.m()
                    val materialized = m0.a_2.c(composer, rowModifier)
                    val constructor = L0.j_2.b
                    // Opens the row node. When composer.O is true, composer.l creates the node
                    // from L0.j_2.b; otherwise composer.h0() runs instead. The matching
                    // composer.p(true) comes after the text field, so everything in between is a
                    // child of this row.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = L0.j_2.f
                    // Every node in this class applies its setters in the same order: measure
                    // policy (f), locals (e), key hash (g), then modifier (d).
                    a0.d_2.Y(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, locals, setLocals)
                    val setKeyHash = L0.j_2.g
                    // The key hash is written for a new node (composer.O true) or when the value
                    // read from composer.K() differs from the hash captured before opening.
                    // Otherwise the write is skipped.
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, materialized, setModifier)
                    // This composer.U(key) is paired with the composer.p(false) that follows the
                    // cached lambda. Every cached lambda in this class sits inside such a pair
                    // with its own constant key.
                    composer.U(1523525868)
                    var cachedClick = composer.K()
                    val empty: P_2 = a0.l_2.a
                    // The click lambda is built only when the value read back equals the sentinel
                    // a0.l_2.a. There is no change check, so ComposeContent(5, ...) keeps the
                    // pickerState it was first built with.
                    if (cachedClick === empty) {
                        val pickerState = state
                        cachedClick = ComposeContent(5, pickerState)
                        composer.e0(cachedClick)
                    }
                    val onPrefixClick = cachedClick as p4.a_2
                    composer.p(false)
                    // The prefix click target is built by a_2.f on the bare modifier with 7 as the
                    // last argument. It is then padded by 12f on the horizontal axis only (a_2.m
                    // with 0.0f and 2) and given the shared 52f height.
                    val clickable = androidx.compose.foundation.a_2.f(modifier, false, null, onPrefixClick, 7)
                    val horizontalPadding = 12f
                    val prefixModifier = androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.a_2.m(clickable, horizontalPadding, 0.0f, 2), height
                    )
                    val prefixPolicy: q0_2 = o0_2.b(start, centerVertically, composer, 48)
                    val prefixKeyHash = composer.P
                    val prefixLocals: g0_2 = composer.m()
                    val prefixMaterialized = m0.a_2.c(composer, prefixModifier)
                    // Opens the inner prefix row as a child of the outer row, reusing the
                    // constructor and setter references fetched for the outer node. It closes at
                    // composer.p(true) after the suffix text.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, prefixPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, prefixLocals, setLocals)
                    if (composer.O || composer.K() != prefixKeyHash) {
                        c.t_2.v(prefixKeyHash, composer, prefixKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, prefixMaterialized, setModifier)
                    // fifth must be a Country. Its flag and dialCode feed the prefix texts; for
                    // example, a dialCode of 44 produces the label "+44".
                    val country = fifth as Country
                    // The flag text is drawn at f2.r_2.S(20) with defaults elsewhere. A 6f spacer
                    // from D.b_2.b then separates it from the dial code.
                    h3_2.b(country.flag, null, 0L, f2.r_2.S(20), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3072, 0, 131062)
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 6f))
                    val dialCodeText = "+" + country.dialCode
                    val fontFamily = AppFonts.fontFamily
                    val fontWeight = Z0.t_2.l
                    val dialCodeSize = f2.r_2.S(16)
                    // The dial code uses AppFonts.fontFamily, weight Z0.t_2.l, size 16 and
                    // FormColors.dialCodeColor. The short suffix text after it uses
                    // FormColors.arrowColor at size 12.
                    h3_2.b(dialCodeText, null, FormColors.dialCodeColor, dialCodeSize, fontWeight, fontFamily, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1772928, 0, 130962)
                    h3_2.b(" \u25be", null, FormColors.arrowColor, f2.r_2.S(12), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3462, 0, 131058)
                    // Closes the prefix row. The divider and text field below are therefore its
                    // siblings inside the outer row.
                    composer.p(true)
                    // Divider box, 1f wide and 28f tall, filled with FormColors.dividerColor using
                    // shape t0.P_2.a. It sits between the prefix and the field.
                    D.r_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.g(
                                androidx.compose.foundation.layout.d_2.q(modifier, 1f), 28f
                            ),
                            FormColors.dividerColor, t0.P_2.a
                        ),
                        composer, 6
                    )
                    val cursorColor = FormColors.cursorColor
                    // The cursor brush wraps FormColors.cursorColor in X_2. The keyboard options
                    // are built from the fixed arguments Z_2(4, 0, 123).
                    val cursorBrush = X_2(cursorColor)
                    val keyboardOptions = Z_2(4, 0, 123)
                    // The field takes the remaining row width through r0_2.a(modifier, 1.0f), then
                    // full width and the 52f height. It uses the same 12f horizontal padding as
                    // the prefix.
                    val fieldModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.e(r0_2.a(modifier, 1.0f), 1.0f), height
                        ),
                        horizontalPadding, 0.0f, 2
                    )
                    composer.U(1523544874)
                    val onPhoneChange = third as p4.c_2
                    // Unlike the prefix click, this lambda has a change check. It is rebuilt
                    // whenever composer.f(onPhoneChange) returns true, so a new callback from the
                    // caller replaces the cached ActionLambda(2, ...).
                    val changed = composer.f(onPhoneChange)
                    var cachedChange = composer.K()
                    if (changed || cachedChange === empty) {
                        cachedChange = ActionLambda(2, onPhoneChange)
                        composer.e0(cachedChange)
                    }
                    val onValueChange = cachedChange as p4.c_2
                    composer.p(false)
                    // second is the hint and fourth the text style. Both go into TextContentLambda
                    // together with the same phone value that M.j_2.a receives as the field text.
                    val hint = second as String
                    val textStyle = fourth as K_2
                    val phone = first as String
                    // Passes the phone value, the cached change lambda, the field modifier, the
                    // style, the keyboard options and the cursor brush. The i0.f_2.b wrapper
                    // around TextContentLambda is built on every pass, not cached.
                    M.j_2.a(phone, onValueChange, fieldModifier, false, textStyle, keyboardOptions, null, true, 0, 0, null,
                        null, null, cursorBrush,
                        i0.f_2.b(1164799094, TextContentLambda(phone, hint, textStyle, 1), composer), composer,
                        102236160, 221184, 16024)
                    // Closes the outer row opened before the prefix.
                    composer.p(true)
                }
            }
            // Shows exactly one of three outcomes in priority order: a non-null message from
            // state, else the middle view when the error in second is null, else the error text.
            // For example, message "Saved" with error "Timeout" shows only "Saved", while message
            // null with error "Timeout" shows the error.
            1 -> {
                val composer = composerArg as a0.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val messageState: P0_2 = state
                    if (messageState.value as String? != null) {
                        composer.U(1670951010)
                        // The value is read again after the null check. The !! below relies on it
                        // still being non-null at that point.
                        val message = messageState.value as String?
                        val color = (composer.k(W.W_2.a) as U).w
                        h3_2.b(message!!, androidx.compose.foundation.layout.a_2.k(m0.n_2.a, 16f), color, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
                        composer.p(false)
                    } else {
                        val errorState: P0_2 = second as W_2
                        if (errorState.value as String? == null) {
                            composer.U(-1470115308)
                            // third and fourth are read through e() on b0_2, and fifth through e()
                            // on a0.Z_2. These reads, and the call to b_2.d with the strings in
                            // first, happen only on this path.
                            val firstColor = (third as b0_2).e()
                            val secondColor = (fourth as b0_2).e()
                            val progress = (fifth as a0.Z_2).e()
                            android.support.v4.media.session.b_2.d(first as LocaleStrings, firstColor, secondColor, progress,
                                composer, 0)
                            composer.p(false)
                        } else {
                            composer.U(-1470113232)
                            val error = errorState.value as String?
                            StateViews.errorMessage(error!!, androidx.compose.foundation.layout.d_2.c, composer, 48)
                            composer.p(false)
                        }
                    }
                }
            }
            // Builds a column with 8f spacing. It holds a date field, title and description
            // fields, a row of two type choices and a notify row. Each state gets a
            // ValueSetterLambda with a fixed first argument: 2 for date, 3 for title, 4 for
            // description, 5 for notify.
            2 -> {
                val composer = composerArg as a0.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = 8f
                    val arrangement = D.k_2.g(spacing)
                    val modifier = m0.n_2.a
                    val columnPolicy = D.w_2.a(arrangement, m0.b_2.r, composer, 6)
                    val keyHash = composer.P
                    val locals: g0_2 = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = L0.j_2.f
                    a0.d_2.Y(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, locals, setLocals)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, materialized, setModifier)
                    val dateState = state
                    // date is read as String?, so a null date reaches dateField unchanged.
                    val date = dateState.value as String?
                    composer.U(-5412950)
                    var cachedDate = composer.K()
                    val empty: P_2 = a0.l_2.a
                    // Only the sentinel comparison gates creation here. The setter therefore stays
                    // bound to the date state it was first built with; the title, description and
                    // notify setters below follow the same rule.
                    if (cachedDate === empty) {
                        cachedDate = ValueSetterLambda(2, dateState)
                        composer.e0(cachedDate)
                    }
                    val onDateChange = cachedDate as p4.c_2
                    composer.p(false)
                    val strings = first as LocaleStrings
                    // The label text is picked by isPersian(), with "Date" as the English text.
                    // Flags 48 and 16 are fixed.
                    DateFieldKt.dateField(date, onDateChange,
                        if (strings.isPersian()) "\u062a\u0627\u0631\u06cc\u062e" else "Date", strings, null, composer, 48, 16)
                    val titleState = second as W_2
                    val title = titleState.value as String?
                    composer.U(-5410005)
                    var cachedTitle = composer.K()
                    if (cachedTitle === empty) {
                        cachedTitle = ValueSetterLambda(3, titleState)
                        composer.e0(cachedTitle)
                    }
                    val onTitleChange = cachedTitle as p4.c_2
                    composer.p(false)
                    // Text field with its value, its setter and a label from FieldLabelContent(1,
                    // strings). The description field below uses FieldLabelContent(2, strings)
                    // with the same trailing arguments.
                    r1_2.a(title, onTitleChange, null, false, null,
                        i0.f_2.b(2086152307, FieldLabelContent(1, strings), composer), null, null, null, null, null, null,
                        false, 0, 0, null, null, composer, 1572912, 0, 0, 8388540)
                    val descriptionState = third as W_2
                    val description = descriptionState.value as String?
                    composer.U(-5406319)
                    var cachedDescription = composer.K()
                    if (cachedDescription === empty) {
                        cachedDescription = ValueSetterLambda(4, descriptionState)
                        composer.e0(cachedDescription)
                    }
                    val onDescriptionChange = cachedDescription as p4.c_2
                    composer.p(false)
                    r1_2.a(description, onDescriptionChange, null, false, null,
                        i0.f_2.b(-1981030870, FieldLabelContent(2, strings), composer), null, null, null, null, null, null,
                        false, 0, 0, null, null, composer, 1572912, 0, 0, 8388540)
                    // The type row spaces its children 8f apart with vertical alignment m0.b_2.o.
                    // It closes at the composer.p(true) after the loop.
                    val typeRowPolicy: q0_2 = o0_2.b(D.k_2.g(spacing), m0.b_2.o, composer, 6)
                    val typeRowKeyHash = composer.P
                    val typeRowLocals: g0_2 = composer.m()
                    val typeRowMaterialized = m0.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, typeRowPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, typeRowLocals, setLocals)
                    if (composer.O || composer.K() != typeRowKeyHash) {
                        c.t_2.v(typeRowKeyHash, composer, typeRowKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, typeRowMaterialized, setModifier)
                    // Wraps the loop and pairs with the composer.p(false) after it. Each iteration
                    // opens and closes its own inner pair.
                    composer.U(581596150)
                    val eventLabel = if (strings.isPersian()) "\u0631\u0648\u06cc\u062f\u0627\u062f" else "Event"
                    val eventType = Pair("event", eventLabel)
                    val holidayLabel = if (strings.isPersian()) "\u062a\u0639\u0637\u06cc\u0644\u06cc" else "Holiday"
                    // Iterates two fixed entries in order, "event" then "holiday", each with a
                    // label picked by isPersian().
                    for ((type, label) in listOf(eventType, Pair("holiday", holidayLabel))) {
                        composer.U(1843561512)
                        // The change check covers only the type string. fourth's state is read on
                        // every iteration but is not part of the check, so the cached
                        // TypeSelectAction(type, typeState, 2) is reused as long as the type is
                        // the same.
                        val typeChanged = composer.f(type)
                        var cachedSelect = composer.K()
                        val typeState = fourth as W_2
                        if (typeChanged || cachedSelect === empty) {
                            cachedSelect = TypeSelectAction(type, typeState, 2)
                            composer.e0(cachedSelect)
                        }
                        val onSelect = cachedSelect as p4.a_2
                        composer.p(false)
                        // Each choice calls C0_2.i with its select lambda and with content built
                        // from TextContentLambda(type, label, typeState, 3).
                        C0_2.i(onSelect, null, false, null, null, null,
                            i0.f_2.b(-317439303, TextContentLambda(type, label, typeState, 3), composer), composer,
                            805306368, 510)
                    }
                    composer.p(false)
                    // Closes the type row. The notify row that follows is the column's last child.
                    composer.p(true)
                    val centerVertically = m0.b_2.p
                    // The notify row uses start arrangement D.k_2.a with vertical centering, built
                    // with flag 48 like the phone row in kind 0.
                    val notifyRowPolicy: q0_2 = o0_2.b(D.k_2.a, centerVertically, composer, 48)
                    val notifyRowKeyHash = composer.P
                    val notifyRowLocals: g0_2 = composer.m()
                    val notifyRowMaterialized = m0.a_2.c(composer, modifier)
                    val notifyRowConstructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(notifyRowConstructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, notifyRowPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, notifyRowLocals, L0.j_2.e)
                    val setNotifyRowKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != notifyRowKeyHash) {
                        c.t_2.v(notifyRowKeyHash, composer, notifyRowKeyHash, setNotifyRowKeyHash)
                    }
                    a0.d_2.Y(composer, notifyRowMaterialized, L0.j_2.d)
                    val notifyState = fifth as W_2
                    // fifth's state must hold a non-null Boolean, because the unchecked as Boolean
                    // cast throws on null.
                    val notify = notifyState.value as Boolean
                    composer.U(581604971)
                    var cachedNotify = composer.K()
                    if (cachedNotify === empty) {
                        cachedNotify = ValueSetterLambda(5, notifyState)
                        composer.e0(cachedNotify)
                    }
                    val onNotifyChange = cachedNotify as p4.c_2
                    composer.p(false)
                    // W.K_2.a receives the Boolean and its cached setter. A label with the English
                    // text "Notify the school" follows it.
                    W.K_2.a(notify, onNotifyChange, null, false, null, composer, 48)
                    h3_2.b(
                        if (strings.isPersian())
                            "\u0627\u0637\u0644\u0627\u0639\u200c\u0631\u0633\u0627\u0646\u06cc \u0628\u0647 \u0645\u062f\u0631\u0633\u0647"
                        else "Notify the school",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                    // The first p(true) closes the notify row; the second closes the column opened
                    // at the start of this branch.
                    composer.p(true)
                    composer.p(true)
                }
            }
            // Shows created credentials in a column with 12f spacing: title, a one-time notice,
            // copyable username and password rows, optional parent rows, an SMS status line and a
            // row with copy-all and share buttons. The string in state marks the value last copied
            // and is compared with a fixed code for each row.
            3 -> {
                val composer = composerArg as a0.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val arrangement = D.k_2.g(12f)
                    val modifier = m0.n_2.a
                    val columnPolicy = D.w_2.a(arrangement, m0.b_2.r, composer, 6)
                    val keyHash = composer.P
                    val locals: g0_2 = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = L0.j_2.f
                    a0.d_2.Y(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, locals, setLocals)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, materialized, setModifier)
                    val credentials = second as CreatedCredentials
                    val localTypography: Q0_2 = p3_2.a
                    // The title uses style field h and the body texts use field l of the o3_2 read
                    // through p3_2.a. The notice also takes its color from the w field read
                    // through W.W_2.a.
                    val titleStyle: K_2 = (composer.k(localTypography) as o3_2).h
                    h3_2.b(credentials.title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                        0, 65534)
                    val strings = third as LocaleStrings
                    val notice = if (strings.isPersian())
                        "\u0627\u06cc\u0646 \u0631\u0645\u0632 \u0641\u0642\u0637 \u0647\u0645\u06cc\u0646 \u06cc\u06a9\u200c\u0628\u0627\u0631 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u0628\u0639\u062f\u0627\u064b \u0642\u0627\u0628\u0644 \u0645\u0634\u0627\u0647\u062f\u0647 \u0646\u06cc\u0633\u062a."
                    else "This password is shown only once and cannot be viewed again."
                    val bodyStyle: K_2 = (composer.k(localTypography) as o3_2).l
                    h3_2.b(notice, null, (composer.k(W.W_2.a) as U).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 0, 65530)
                    val usernameLabel = if (strings.isPersian()) "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc" else "Username"
                    val copiedState = state
                    // A row counts as copied when state holds its code: "u" for username, "p" for
                    // password, "pu" for parent username, "pp" for parent password. For example,
                    // "p" marks only the password row and null marks none.
                    val usernameCopied = (copiedState.value as String?) == "u"
                    composer.U(-719618440)
                    val clipboard = fourth as m0_2
                    // The action is rebuilt when composer.h(clipboard) or composer.f(credentials)
                    // reports a change. The username and password actions use
                    // CredentialFieldAction with the same inputs and differ only in the last
                    // argument, 0 or 1.
                    val usernameChanged = composer.h(clipboard) or composer.f(credentials)
                    var cachedUsername = composer.K()
                    val empty: P_2 = a0.l_2.a
                    if (usernameChanged || cachedUsername === empty) {
                        cachedUsername = CredentialFieldAction(credentials, clipboard, copiedState, 0)
                        composer.e0(cachedUsername)
                    }
                    val onCopyUsername = cachedUsername as p4.a_2
                    composer.p(false)
                    ScreenComponentsKt.credentialRow(usernameLabel, credentials.username, usernameCopied, strings,
                        onCopyUsername, composer, 0)
                    val passwordLabel = if (strings.isPersian()) "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631" else "Password"
                    val passwordCopied = (copiedState.value as String?) == "p"
                    composer.U(-719613288)
                    val passwordChanged = composer.h(clipboard) or composer.f(credentials)
                    var cachedPassword = composer.K()
                    if (passwordChanged || cachedPassword === empty) {
                        cachedPassword = CredentialFieldAction(credentials, clipboard, copiedState, 1)
                        composer.e0(cachedPassword)
                    }
                    val onCopyPassword = cachedPassword as p4.a_2
                    composer.p(false)
                    ScreenComponentsKt.credentialRow(passwordLabel, credentials.password, passwordCopied, strings,
                        onCopyPassword, composer, 0)
                    // This U and p(false) pair runs whether or not parentUsername is null. Only
                    // what is emitted inside it depends on the null check; the parent-password
                    // block below has the same shape.
                    composer.U(-719609201)
                    val parentUsername = credentials.parentUsername
                    // Parent rows appear only for non-null values. Their ShareTextTask takes the
                    // string itself, so the change check follows that string rather than the whole
                    // credentials object.
                    if (parentUsername != null) {
                        val parentUsernameLabel = if (strings.isPersian())
                            "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0648\u0627\u0644\u062f"
                        else "Parent username"
                        val parentUsernameCopied = (copiedState.value as String?) == "pu"
                        composer.U(1074548868)
                        val parentUsernameChanged = composer.h(clipboard) or composer.f(parentUsername)
                        var cachedParentUsername = composer.K()
                        if (parentUsernameChanged || cachedParentUsername === empty) {
                            cachedParentUsername = ShareTextTask(parentUsername, clipboard, copiedState, 0)
                            composer.e0(cachedParentUsername)
                        }
                        val onCopyParentUsername = cachedParentUsername as p4.a_2
                        composer.p(false)
                        ScreenComponentsKt.credentialRow(parentUsernameLabel, parentUsername, parentUsernameCopied, strings,
                            onCopyParentUsername, composer, 0)
                    }
                    composer.p(false)
                    composer.U(-719598452)
                    val parentPassword = credentials.parentPassword
                    if (parentPassword != null) {
                        val parentPasswordLabel = if (strings.isPersian())
                            "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0648\u0627\u0644\u062f"
                        else "Parent password"
                        val parentPasswordCopied = (copiedState.value as String?) == "pp"
                        composer.U(1074559524)
                        val parentPasswordChanged = composer.h(clipboard) or composer.f(parentPassword)
                        var cachedParentPassword = composer.K()
                        if (parentPasswordChanged || cachedParentPassword === empty) {
                            cachedParentPassword = ShareTextTask(parentPassword, clipboard, copiedState, 1)
                            composer.e0(cachedParentPassword)
                        }
                        val onCopyParentPassword = cachedParentPassword as p4.a_2
                        composer.p(false)
                        ScreenComponentsKt.credentialRow(parentPasswordLabel, parentPassword, parentPasswordCopied, strings,
                            onCopyParentPassword, composer, 0)
                    }
                    composer.p(false)
                    val smsStatus: String
                    // smsSent takes priority over smsError. For example, smsSent false with
                    // smsError "timeout" gives "SMS failed: timeout" in English, and with both
                    // unset the status is an empty string that is still passed to h3_2.b.
                    if (credentials.smsSent) {
                        smsStatus = if (strings.isPersian())
                            "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f."
                        else "SMS sent successfully."
                    } else {
                        val smsError = credentials.smsError
                        smsStatus = if (smsError != null)
                            (if (strings.isPersian())
                                "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f: "
                            else "SMS failed: ") + smsError
                        else ""
                    }
                    h3_2.b(smsStatus, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(localTypography) as o3_2).l, composer, 0, 0, 65534)
                    // Button row with 8f spacing and alignment m0.b_2.o. It closes at the first of
                    // the two final composer.p(true) calls.
                    val buttonRowPolicy: q0_2 = o0_2.b(D.k_2.g(8f), m0.b_2.o, composer, 6)
                    val buttonRowKeyHash = composer.P
                    val buttonRowLocals: g0_2 = composer.m()
                    val buttonRowMaterialized = m0.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, buttonRowPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, buttonRowLocals, setLocals)
                    if (composer.O || composer.K() != buttonRowKeyHash) {
                        c.t_2.v(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, buttonRowMaterialized, setModifier)
                    composer.U(1074579786)
                    val clipboardChanged = composer.h(clipboard)
                    // first holds the combined share text. Copy-all uses the three-argument
                    // ShareTextTask(clipboard, shareText, copiedState) and is rebuilt when the
                    // clipboard or the text changes.
                    val shareText = first as String
                    val copyAllChanged = clipboardChanged or composer.f(shareText)
                    var cachedCopyAll = composer.K()
                    if (copyAllChanged || cachedCopyAll === empty) {
                        cachedCopyAll = ShareTextTask(clipboard, shareText, copiedState)
                        composer.e0(cachedCopyAll)
                    }
                    val onCopyAll = cachedCopyAll as p4.a_2
                    composer.p(false)
                    // The copy button's content is CopyButtonLabel(strings, copiedState, 10), so
                    // it reads the same copied marker as the rows.
                    C0_2.g(onCopyAll, null, false, null, null, null, null,
                        i0.f_2.b(413826545, CopyButtonLabel(strings, copiedState, 10), composer), composer, 805306368, 510)
                    composer.U(1074587160)
                    // fifth is the Context used only by the share action. ButtonScope(context,
                    // shareText) is rebuilt when composer.h(context) or composer.f(shareText)
                    // reports a change.
                    val context = fifth as Context
                    val shareChanged = composer.h(context) or composer.f(shareText)
                    var cachedShare = composer.K()
                    if (shareChanged || cachedShare === empty) {
                        cachedShare = ButtonScope(context, shareText)
                        composer.e0(cachedShare)
                    }
                    val onShare = cachedShare as p4.a_2
                    composer.p(false)
                    C0_2.g(onShare, null, false, null, null, null, null,
                        i0.f_2.b(803833690, EventFormLabels(17, strings), composer), composer, 805306368, 510)
                    // Closes the button row, then the outer column.
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> {
                // Handles kind 4 and every kind outside 0 to 3. The click action is a
                // MainViewModel built from the view model, the user and three states with 6 as the
                // last argument, then cast to p4.a_2.
                val composer = composerArg as a0.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-669875207)
                    val viewModelChanged = composer.h(first as AccountsViewModel)
                    val user = second as User
                    // Only the view model and the user feed the change check. Replacing just one
                    // of the three states keeps the previously cached action.
                    val changed = viewModelChanged or composer.h(user)
                    var cachedAction = composer.K()
                    if (changed || cachedAction === a0.l_2.a) {
                        val otherState = third as W_2
                        val firstState = state
                        val viewModel = first as AccountsViewModel
                        val thirdState = fourth as W_2
                        val action = MainViewModel(viewModel as Any, user as Any, firstState as Any, otherState as Any,
                            thirdState as Any, 6)
                        composer.e0(action)
                        cachedAction = action
                    }
                    val onClick = cachedAction as p4.a_2
                    composer.p(false)
                    val strings = fifth as LocaleStrings
                    // Button C0_2.b whose content is OneTimeCredentials(6, strings), built from
                    // the strings in fifth.
                    C0_2.b(onClick, null, false, null, null, null, null, null,
                        i0.f_2.b(-935988334, OneTimeCredentials(6, strings), composer), composer, 805306368, 510)
                }
            }
        }
        // Every branch falls through to this return.
        return Unit
    }

    /**
     * Kind 3 constructor. The share text goes into first and the Context into fifth, matching the
     * casts in the kind 3 branch.
     */
    constructor(
        credentials: CreatedCredentials,
        strings: LocaleStrings,
        clipboard: m0_2,
        copiedState: W_2,
        shareText: String,
        context: Context
    ) {
        kind = 3
        second = credentials
        third = strings
        fourth = clipboard
        state = copiedState
        first = shareText
        fifth = context
    }

    /**
     * Takes kind from the caller, stores the strings in first and five states in state and second
     * through fifth. This layout fits branches 1 and 2, which read first as LocaleStrings. With
     * kind 2, the arguments map to date, title, description, type and notify in order.
     */
    constructor(
        strings: LocaleStrings,
        state: W_2,
        otherState: W_2,
        thirdState: W_2,
        fourthState: W_2,
        fifthState: W_2,
        kind: Int
    ) {
        this.kind = kind
        first = strings
        this.state = state
        second = otherState
        third = thirdState
        fourth = fourthState
        fifth = fifthState
    }

    /**
     * Kind 0 constructor, whose slot order differs from its argument order: phone in first, hint
     * in second, callback in third, style in fourth, picker state in state and country in fifth.
     */
    constructor(
        phone: String,
        onPhoneChange: p4.c_2,
        textStyle: K_2,
        pickerState: W_2,
        country: Country,
        hint: String
    ) {
        kind = 0
        first = phone
        third = onPhoneChange
        fourth = textStyle
        state = pickerState
        fifth = country
        second = hint
    }
}

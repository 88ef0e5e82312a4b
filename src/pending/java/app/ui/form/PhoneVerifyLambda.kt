/*
 * Draws one of two screen sections from a single function object, chosen by the kind fixed at
 * construction: a phone verification panel or a row for an academic year. The phone panel shows a
 * title and a hint. It then shows either the verified number with a change button, or the country
 * and number inputs, a send-code button held back by a countdown, and a code field with a verify
 * button. The year row shows a label, a date range and an optional current-year badge, plus an
 * action button when allowed and the year's items looked up in a map. Every click or edit handler
 * is rebuilt only when the values it was built from change, and it receives the state holders
 * passed to the constructors.
 */
package app.ui.form

import M0.q0_2
import W.C0_2
import W.U
import W.h3_2
import W.o3_2
import W.p3_2
import a0.W_2
import a0.b0_2
import app.localization.LocaleStrings
import app.ui.components.ListRow
import app.ui.labels.ButtonLabelLambda
import app.ui.phone.CountryHint
import app.ui.phone.normalizedCode
import app.ui.screen.ScreenScope
import app.ui.text.SelectorLambda
import app.viewmodel.AppViewModel
import app.viewmodel.PhoneChangeAction
import app.viewmodel.SendCodeAction
import app.viewmodel.VerifyCodeAction
import app.viewmodel.YearAction
import app.viewmodel.YearSelectAction
import c4.F_2
import java.util.Locale
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.User

/**
 * The fields are shared by both kinds and mean different things in each, so a cast that fits one
 * kind throws for the other. In kind 0, subject holds the colors, flag the verified flag, holder
 * the User and phone the phone string. In kind 1, subject holds the AcademicYear and flag the
 * editable flag. holder holds the ScreenScope, countryState the selection state and numberState
 * the confirm state. phone holds the error state, resultState the progress state and codeState the
 * per-year items map.
 */
class PhoneVerifyLambda private constructor(
    private val kind: Int,
    private val strings: LocaleStrings,
    private val subject: Any?,
    private val flag: Boolean,
    private val holder: Any?,
    private val countryState: W_2<Any?>,
    private val numberState: W_2<Any?>,
    private val viewModel: AppViewModel,
    private val phone: Any?,
    private val resultState: W_2<Any?>,
    private val codeState: W_2<Any?>,
) : (D.z_2, a0.p_2, Int) -> Any {

    /**
     * Kind 0 constructor; phone is the number that sending and verifying check, kept apart from
     * the editable numberState.
     */
    constructor(
        strings: LocaleStrings,
        colors: U,
        verified: Boolean,
        user: User,
        countryState: W_2<Any?>,
        numberState: W_2<Any?>,
        viewModel: AppViewModel,
        phone: String,
        resultState: W_2<Any?>,
        codeState: W_2<Any?>,
    ) : this(0, strings, colors, verified, user, countryState, numberState, viewModel, phone, resultState, codeState)

    /**
     * Kind 1 constructor; errorState, progressState and itemsState land in phone, resultState and
     * codeState, which YearAction and the items lookup rely on.
     */
    constructor(
        year: AcademicYear,
        strings: LocaleStrings,
        editable: Boolean,
        viewModel: AppViewModel,
        scope: ScreenScope,
        selectionState: W_2<Any?>,
        confirmState: W_2<Any?>,
        progressState: W_2<Any?>,
        itemsState: W_2<Any?>,
        errorState: W_2<Any?>,
    ) : this(1, strings, year, editable, scope, selectionState, confirmState, viewModel, errorState, progressState, itemsState)

    /**
     * Any kind other than 0 runs the year-row body; both bodies return F_2.a.
     */
    override fun invoke(scope: D.z_2, composer: a0.p_2, changed: Int): Any {
        when (kind) {
            0 -> {
                // Only when changed masked with 0x11 equals 16 and composer.B() is true does it
                // call composer.O() and emit nothing else; any other bit pattern composes the full
                // panel.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val strings = this.strings
                    // Persian text is used when strings.isPersian() is true and English otherwise;
                    // the hint and the verified label follow the same choice.
                    val title = if (strings.isPersian()) "\u062a\u0623\u06cc\u06cc\u062f \u0645\u0648\u0628\u0627\u06cc\u0644" else "Verify phone"
                    val typography = p3_2.a
                    val titleStyle = (composer.k(typography) as o3_2).i
                    // weight is reused for the verified-number line below.
                    val weight = Z0.t_2.l
                    h3_2.b(
                        title,
                        null,
                        0L,
                        0L,
                        weight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        196608,
                        0,
                        65502
                    )
                    val hint = if (strings.isPersian())
                        "\u06a9\u062f \u06a9\u0634\u0648\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f \u0648 \u0634\u0645\u0627\u0631\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f \u062a\u0627 \u06a9\u062f \u067e\u06cc\u0627\u0645\u06a9 \u0628\u0631\u0627\u06cc\u062a\u0627\u0646 \u0628\u06cc\u0627\u06cc\u062f."
                    else "Pick a country code and enter your mobile number to receive an SMS code."
                    val hintStyle = (composer.k(typography) as o3_2).l
                    // subject holds the colors only in kind 0; colors.s tints the hint and
                    // CountryHint, and colors.a is used by CountryHint and the verified line.
                    val colors = subject as U
                    h3_2.b(
                        hint,
                        null,
                        colors.s,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        hintStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    CountryHint(this.strings, colors.s, colors.a, composer, 0)
                    val modifierCompanion = m0.n_2.a
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 8f))
                    // Whenever composer.K() hands back this marker, the code below builds a new
                    // handler and passes it to composer.e0 instead of reusing the returned one.
                    val empty = a0.l_2.a
                    val numberState = this.numberState
                    val countryState = this.countryState
                    // flag is the verified flag here: true shows the verified number with a change
                    // button, false shows the input form with send and verify.
                    if (flag) {
                        composer.U(-981594584)
                        val verifiedLabel = if (strings.isPersian()) "\u062a\u0623\u06cc\u06cc\u062f \u0634\u062f\u0647" else "Verified"
                        val user = holder as User
                        h3_2.b(
                            verifiedLabel + ": " + user.phone,
                            null,
                            colors.a,
                            0L,
                            weight,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            196608,
                            0,
                            131034
                        )
                        composer.U(-585849424)
                        // PhoneChangeAction is rebuilt when composer.h or composer.f reports a
                        // change for the user or either input state; resultState and codeState are
                        // not keys, so replacing only those keeps the old action.
                        val changeChanged = composer.h(user) or composer.f(countryState) or composer.f(numberState)
                        var change = composer.K()
                        if (changeChanged || change === empty) {
                            val resultState = this.resultState
                            val codeState = this.codeState
                            val action = PhoneChangeAction(user, resultState, countryState, numberState, codeState, 2)
                            composer.e0(action)
                            change = action
                        }
                        val onChange = change as () -> Unit
                        composer.p(false)
                        // The change button's label comes from ButtonLabelLambda with variant 7
                        // and the current strings.
                        C0_2.i(
                            onChange,
                            null,
                            false,
                            null,
                            null,
                            null,
                            i0.f_2.b(663038292, ButtonLabelLambda(7, strings), composer),
                            composer,
                            805306368,
                            510
                        )
                        composer.p(false)
                    } else {
                        composer.U(-981119416)
                        val fullWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                        val cornerRadius = 14f
                        // Bordered, rounded box around the country picker and number field
                        val boxModifier = j4.b_2.d(
                            androidx.compose.foundation.a_2.b(
                                i1.b_2.e(fullWidth, L.e_2.a(cornerRadius)),
                                t0.w_2.c,
                                t0.P_2.a
                            ),
                            1f,
                            t0.w_2.b(0.35f, colors.A),
                            L.e_2.a(cornerRadius)
                        )
                        val measurePolicy = D.r_2.e(m0.b_2.f, false)
                        val compoundKey = composer.P
                        val locals = composer.m()
                        val materialized = m0.a_2.c(composer, boxModifier)
                        val nodeFactory = L0.j_2.b
                        // When composer.O is true the box node is made by passing nodeFactory to
                        // composer.l, otherwise composer.h0 is called. Afterwards the measure
                        // policy, locals and materialized modifier are each passed to a0.d_2.Y
                        // with their own L0.j_2 slot.
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                        a0.d_2.Y(composer, locals, L0.j_2.e)
                        val setCompoundKey = L0.j_2.g
                        // The compound key is written only when composer.O is true or composer.K()
                        // returns something other than the current key, so an unchanged key is not
                        // set again.
                        if (composer.O || composer.K() != compoundKey) {
                            c.t_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                        }
                        a0.d_2.Y(composer, materialized, L0.j_2.d)
                        // countryState must hold a PhoneCountry and numberState a String, or these
                        // casts throw.
                        val country = countryState.value as PhoneCountry
                        composer.U(1197800978)
                        val countryChanged = composer.f(countryState)
                        var countryUpdate = composer.K()
                        if (countryChanged || countryUpdate === empty) {
                            // StateUpdateLambda variant 2 receives countryState and is rebuilt
                            // only when countryState itself changes; variant 3 below does the same
                            // for numberState.
                            countryUpdate = StateUpdateLambda(2, countryState)
                            composer.e0(countryUpdate)
                        }
                        val onCountryChange = countryUpdate as (Any?) -> Unit
                        composer.p(false)
                        val number = numberState.value as String
                        composer.U(1197803824)
                        val numberChanged = composer.f(numberState)
                        var numberUpdate = composer.K()
                        if (numberChanged || numberUpdate === empty) {
                            numberUpdate = StateUpdateLambda(3, numberState)
                            composer.e0(numberUpdate)
                        }
                        val onNumberChange = numberUpdate as (Any?) -> Unit
                        composer.p(false)
                        // PhoneInput gets the current country and number and reports edits through
                        // the two update lambdas built above.
                        PhoneInput(country, onCountryChange, number, onNumberChange, this.strings, composer, 0)
                        // nowState is created from System.currentTimeMillis() only when the
                        // returned value is the empty marker and is kept afterwards; the countdown
                        // is measured against it, not against a fresh clock read.
                        var now = A2.h_2.f(-585822178, composer, true)
                        if (now === empty) {
                            now = a0.d_2.O(System.currentTimeMillis())
                            composer.e0(now)
                        }
                        val nowState = now as b0_2
                        composer.p(false)
                        val viewModel = this.viewModel
                        // cooldownEnd is read from the view model on each pass and handed with the
                        // tick coroutine to a0.d_2.f; the coroutine itself is rebuilt only when
                        // the view model instance changes.
                        val cooldownEnd: Long = (viewModel.codeCooldownUntil.value as Number).toLong()
                        composer.U(-585818539)
                        val viewModelChanged = composer.h(viewModel)
                        var tick = composer.K()
                        if (viewModelChanged || tick === empty) {
                            tick = CooldownTickCoroutine(viewModel, nowState, null)
                            composer.e0(tick)
                        }
                        val tickEffect = tick as (Any?, Any?) -> Any?
                        composer.p(false)
                        a0.d_2.f(composer, cooldownEnd, tickEffect)
                        // Seconds left before another code may be requested
                        var remaining = (((viewModel.codeCooldownUntil.value as Number).toLong() - nowState.e()) / 1000L).toInt()
                        // A cooldown already past gives a negative count, clamped to 0 so the
                        // timer shows 0:00.
                        if (remaining < 0) {
                            remaining = 0
                        }
                        // Locale.US keeps ASCII digits whatever the device locale; minutes are
                        // unpadded and seconds padded to two, so 605 seconds shows as 10:05.
                        val timer = String.format(Locale.US, "%d:%02d", remaining / 60, remaining % 60)
                        val phone = this.phone as String
                        // Sending needs at least ten characters after normalizedPhone and no
                        // seconds left; it checks the phone given to the constructor, not
                        // numberState's current text.
                        val canSend = normalizedPhone(phone).length >= 10 && remaining <= 0
                        val sendModifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                        composer.U(-585803783)
                        // SendCodeAction is keyed on the view model and the phone string.
                        val sendChanged = composer.h(viewModel) or composer.f(phone)
                        var send = composer.K()
                        if (sendChanged || send === empty) {
                            send = SendCodeAction(viewModel, phone, 13)
                            composer.e0(send)
                        }
                        val onSend = send as () -> Unit
                        composer.p(false)
                        // The send button is enabled by canSend and labelled by SendCodeLabel,
                        // which receives the strings, the timer text and the remaining seconds.
                        C0_2.b(
                            onSend,
                            sendModifier,
                            canSend,
                            null,
                            null,
                            null,
                            null,
                            null,
                            i0.f_2.b(1501497744, SendCodeLabel(strings, timer, remaining), composer),
                            composer,
                            805306416,
                            504
                        )
                        // The code entry is composed under a value built from the Ltr layout
                        // direction, whatever the direction of the locale.
                        val leftToRight = q0_2.l.a(g1.k_2.Ltr)
                        val codeState = this.codeState
                        a0.d_2.a(leftToRight, i0.f_2.b(915204704, CodeFieldContent(colors, codeState, strings), composer), composer, 56)
                        // Verifying needs at least four characters after normalizedCode, read from
                        // codeState on each pass.
                        val canVerify = normalizedCode(codeState.value as String).length >= 4
                        val verifyModifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                        composer.U(-585766734)
                        // VerifyCodeAction is keyed only on the view model and phone; it receives
                        // codeState and resultState themselves rather than their values.
                        val verifyChanged = composer.h(viewModel) or composer.f(phone)
                        var verify = composer.K()
                        if (verifyChanged || verify === empty) {
                            val resultState = this.resultState
                            verify = VerifyCodeAction(viewModel, phone, codeState, resultState)
                            composer.e0(verify)
                        }
                        val onVerify = verify as () -> Unit
                        composer.p(false)
                        C0_2.b(
                            onVerify,
                            verifyModifier,
                            canVerify,
                            null,
                            null,
                            null,
                            null,
                            null,
                            i0.f_2.b(-570562553, ButtonLabelLambda(8, strings), composer),
                            composer,
                            805306416,
                            504
                        )
                        // Closes the composer.U(-981119416) group opened for the unverified
                        // branch; each composer.U here is matched by one composer.p(false) on the
                        // same path.
                        composer.p(false)
                    }
                }
                return F_2.a
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // In this kind subject must be an AcademicYear; its label, a date range and an
                    // optional badge are passed to ListRow.
                    val year = subject as AcademicYear
                    val label = year.label
                    // starts_on and ends_on each go through y4.j_2.g0 with 10 and are joined with
                    // a spaced dash.
                    val range = y4.j_2.g0(10, year.starts_on) + " \u2014 " + y4.j_2.g0(10, year.ends_on)
                    val isCurrent = year.is_current
                    val strings = this.strings
                    // The badge is set only for the current year, in Persian or English by locale,
                    // and is null for every other year.
                    val badge = if (isCurrent) (if (strings.isPersian()) "\u0633\u0627\u0644 \u062c\u0627\u0631\u06cc" else "Current year") else null
                    composer.U(1740531501)
                    val editable = flag
                    // YearSelectAction is keyed on the editable flag and the year and receives
                    // countryState, which in this kind holds the selection state.
                    val selectChanged = composer.g(editable) or composer.h(year)
                    var select = composer.K()
                    val empty = a0.l_2.a
                    if (selectChanged || select === empty) {
                        val selectionState = countryState
                        select = YearSelectAction(editable, year, selectionState)
                        composer.e0(select)
                    }
                    val onSelect = select as () -> Unit
                    composer.p(false)
                    ListRow(label, range, badge, false, 0, onSelect, null, composer, 0, 88)
                    composer.U(1740534273)
                    // The year action button appears only for an editable year that isn't current;
                    // the group opened just above is closed whether or not it shows.
                    if (editable && !year.is_current) {
                        composer.U(1740536892)
                        val keysChanged = composer.h(viewModel) or composer.h(year)
                        val screenScope = holder as ScreenScope
                        // The action is rebuilt when the view model, the year or the screen scope
                        // changes; holder must be a ScreenScope in this kind.
                        val actionChanged = keysChanged or composer.h(screenScope)
                        var yearAction = composer.K()
                        if (actionChanged || yearAction === empty) {
                            // Under their kind-0 field names, numberState is the confirm state,
                            // resultState the progress state, codeState the items map and phone
                            // the error state.
                            yearAction = YearAction(
                                viewModel,
                                subject as AcademicYear,
                                screenScope,
                                numberState,
                                resultState,
                                codeState,
                                phone as W_2<Any?>,
                                2
                            )
                            composer.e0(yearAction)
                        }
                        val onYearAction = yearAction as () -> Unit
                        composer.p(false)
                        // The action button's label comes from ButtonLabelLambda variant 19.
                        C0_2.g(
                            onYearAction,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            i0.f_2.b(-508870358, ButtonLabelLambda(19, strings), composer),
                            composer,
                            805306368,
                            510
                        )
                    }
                    composer.p(false)
                    // In this kind codeState holds a map from year id to a list. A missing entry
                    // falls back to d4.v_2.f, and any empty list is turned into null, so no items
                    // text is drawn.
                    var items: List<*>? = (codeState.value as Map<*, *>)[year.id] as List<*>?
                    if (items == null) {
                        items = d4.v_2.f
                    }
                    if (items.isEmpty()) {
                        items = null
                    }
                    if (items != null) {
                        composer.U(1434770400)
                        // SelectorLambda(20) has no keys, so it is built only when composer.K()
                        // returns the empty marker and is kept after that.
                        var selector = composer.K()
                        if (selector === empty) {
                            selector = SelectorLambda(20)
                            composer.e0(selector)
                        }
                        val toText = selector as (Any?) -> CharSequence
                        composer.p(false)
                        // Each item goes through toText; the results are passed with a spaced
                        // separator and 30 to d4.m_2.z0 and drawn in the same l style as the phone
                        // hint.
                        h3_2.b(
                            d4.m_2.z0(items, " \u00b7 ", null, null, toText, 30),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (composer.k(p3_2.a) as o3_2).l,
                            composer,
                            0,
                            0,
                            65534
                        )
                    }
                }
                return F_2.a
            }
        }
    }
}

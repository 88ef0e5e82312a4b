/*
 * Builds one of six pieces of Compose UI content, picked by lambdaId inside a single
 * invoke(composer, changed) entry point. Each branch reads its inputs from the untyped host,
 * payload and state fields that a constructor filled, and casts them to the types that branch
 * expects, so a lambdaId paired with the wrong field types throws ClassCastException. Branch 0
 * wires a W_2 text state and a derived colour set into r1_2.a, branch 1 picks an
 * environment-switch message, and branch 2 lays out a month navigator with previous/next actions
 * plus Gregorian and, in Persian mode, Hijri month labels. Branch 3 builds subject chips from a
 * catalog, branch 4 pairs a heading with a lesson title, and every other id builds a header bar;
 * all return Unit.
 */
package app.ui.form

import D.o0_2
import D.r0_2
import M.Z_2
import U0.K_2
import W.C0_2
import W.T2_2
import W.U
import W.h3_2
import W.k1_2
import W.n3
import W.o3_2
import W.p3_2
import W.r1_2
import a0.W_2
import a0.b0_2
import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import components.CalendarUtils
import components.HeaderLambda
import components.IconContent
import components.MonthStepAction
import ltd.adamcodes.zclass.data.ClassDetails
import ltd.adamcodes.zclass.data.Lesson
import ltd.adamcodes.zclass.data.Subject
import ltd.adamcodes.zclass.data.SubjectCatalog
import screens.ScreenModel
import screens.SubjectChipsLambda
import theme.AppColors
import theme.AppFonts
import theme.Palette
import app.school.MainViewModel
import widgets.HeaderActionsLambda
import widgets.LabelContent

class ScreenContent : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: the two typed constructors fix it at 0 or 1, while the two
     * generic ones take it from the caller, and any value other than 0–4 (negatives included)
     * falls to the header-bar branch.
     */
    @JvmField
    val lambdaId: Int

    /**
     * Holds a MainViewModel for branches 0, 1, 2, 4 and the default branch, but branch 3 casts it
     * to Palette, so its real type depends on lambdaId.
     */
    @JvmField
    val host: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val state: Any?

    constructor(viewModel: MainViewModel, payload: Any?, state: Any?, lambdaId: Int) {
        // The view model always becomes host, but payload and state are stored untouched, so the
        // caller must match them to what the chosen branch casts them to.
        this.lambdaId = lambdaId
        host = viewModel
        this.payload = payload
        this.state = state
    }

    /**
     * Every branch first casts composerArg to a0.p_2 and changedArg to Number, so other argument
     * types throw before any UI work is done.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Compared by identity with what composer.K() returns: on a match a new handler is built
        // and handed to composer.e0, otherwise the object K() returned is reused as is.
        val empty = a0.l_2.a
        val modifier = m0.n_2.a
        when (lambdaId) {
            0 -> {
                val composer = composerArg as a0.p_2
                // The skip test repeated in every branch: only when the low two bits of changedArg
                // equal 2 (for example 6, since 6 and 3 is 2) and composer.B() is true is
                // composer.O() called and nothing built; values such as 0 or 3 always build.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // state must be a W_2 whose value is a String; a null or non-String value
                    // throws at the cast on the next line.
                    val textState = state as W_2
                    val text = app.collections.B_2.n(textState.value as String)
                    val fieldModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val keyboardOptions = Z_2(3, 0, 123)
                    val textColor = AppColors.textPrimary
                    val textStyle = K_2(textColor, f2.r_2.S(20), null, null, 0L, 5, 0L, 16744444)
                    val fieldDefaults = k1_2.a
                    // payload is the U colour scheme, and only its a member is used, as the
                    // override for colour slot i.
                    val accent = (payload as U).a
                    val transparent = t0.w_2.g
                    // The fallback colours come from the scheme read through composer.k(W.W_2.a),
                    // not from payload, so the two schemes can differ.
                    val baseColors = k1_2.c(composer.k(W.W_2.a) as U, composer)

                    // A value of 16L means no color was given, so the default one is used.
                    fun orDefault(color: Long, fallback: Long): Long = if (color != 16L) color else fallback

                    // Each slot keeps its baseColors value unless the override is not 16L:
                    // textColor overrides the first two slots, accent overrides slot i, slot k is
                    // always taken from baseColors, and every other slot takes transparent. For
                    // example, if accent were 16L, slot i would get baseColors.i.
                    val colors = T2_2(
                        orDefault(textColor, baseColors.a),
                        orDefault(textColor, baseColors.b),
                        orDefault(transparent, baseColors.c_3),
                        orDefault(transparent, baseColors.d),
                        orDefault(transparent, baseColors.e),
                        orDefault(transparent, baseColors.f),
                        orDefault(transparent, baseColors.g),
                        orDefault(transparent, baseColors.h),
                        orDefault(accent, baseColors.i),
                        orDefault(transparent, baseColors.j),
                        baseColors.k,
                        orDefault(transparent, baseColors.l),
                        orDefault(transparent, baseColors.m),
                        orDefault(transparent, baseColors.n),
                        orDefault(transparent, baseColors.o),
                        orDefault(transparent, baseColors.p),
                        orDefault(transparent, baseColors.q),
                        orDefault(transparent, baseColors.r),
                        orDefault(transparent, baseColors.s),
                        orDefault(transparent, baseColors.t),
                        orDefault(transparent, baseColors.u),
                        orDefault(transparent, baseColors.v),
                        orDefault(transparent, baseColors.w),
                        orDefault(transparent, baseColors.x),
                        orDefault(transparent, baseColors.y),
                        orDefault(transparent, baseColors.z),
                        orDefault(transparent, baseColors.A),
                        orDefault(transparent, baseColors.B),
                        orDefault(transparent, baseColors.C),
                        orDefault(transparent, baseColors.D),
                        orDefault(transparent, baseColors.E),
                        orDefault(transparent, baseColors.F),
                        orDefault(transparent, baseColors.G),
                        orDefault(transparent, baseColors.H),
                        orDefault(transparent, baseColors.I),
                        orDefault(transparent, baseColors.J),
                        orDefault(transparent, baseColors.K),
                        orDefault(transparent, baseColors.L),
                        orDefault(transparent, baseColors.M),
                        orDefault(transparent, baseColors.N),
                        orDefault(transparent, baseColors.O),
                        orDefault(transparent, baseColors.P),
                        orDefault(transparent, baseColors.Q)
                    )
                    // Each composer.U call in this method is matched by a later composer.p(false);
                    // keep the pairs matched if steps are added in between.
                    composer.U(1197839688)
                    var remembered = composer.K()
                    if (remembered === empty) {
                        // Built only when K() returns empty; unlike branches 2 and 3 there is no
                        // composer.f or composer.h check, so the stored handler keeps the
                        // textState it first captured.
                        remembered = ValueChangeLambda(4, textState)
                        composer.e0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onValueChange = remembered as Function1<Any?, Any?>
                    composer.p(false)
                    // The label lambda is built from LabelContent with host, which is why host
                    // must be a MainViewModel in this branch too.
                    r1_2.a(text, onValueChange, fieldModifier, false, textStyle,
                            i0.f_2.b(1098792570, LabelContent(2, host as MainViewModel), composer), null, null,
                            null, null, keyboardOptions, null, true, 0, 0, null, colors, composer, 1573296, 12779520, 0,
                            4030360)
                }
            }
            1 -> {
                val composer = composerArg as a0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Only the exact string "env-staging" counts as staging; null, other casing or
                    // any other value selects the production message.
                    val isStaging = (state as String?) == "env-staging"
                    val viewModel = host as MainViewModel
                    // One of four messages: the staging flag picks the pair and
                    // viewModel.isPersian() picks the non-English or English text within it.
                    val message = if (isStaging) {
                        if (viewModel.isPersian())
                            "\u0628\u0647 \u0633\u0631\u0648\u0631 \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0631\u062f."
                        else
                            "Switched to staging."
                    } else {
                        if (viewModel.isPersian())
                            "\u0628\u0647 \u0633\u0631\u0648\u0631 \u0627\u0635\u0644\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0631\u062f."
                        else
                            "Switched to production."
                    }
                    val fontFamily = AppFonts.fontFamily
                    val fontSize = f2.r_2.S(16)
                    // The colour is the q member of payload, so payload must be a U scheme in this
                    // branch.
                    h3_2.b(message, null, (payload as U).q, fontSize, null, fontFamily, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 1575936, 0, 130994)
                }
            }
            2 -> {
                val composer = composerArg as a0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val verticalAlignment = m0.b_2.p
                    // Row layout policy built from D.k_2.a and m0.b_2.p; the same node sequence
                    // that follows is repeated for the column below and in branch 4.
                    val rowPolicy = o0_2.b(D.k_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m0.a_2.c(composer, rowModifier)
                    val nodeFactory = L0.j_2.b
                    // Node setup order: composer.l(nodeFactory) runs when composer.O is true,
                    // otherwise composer.h0(); then policy, locals, key and modifier are applied
                    // in that order.
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = L0.j_2.f
                    a0.d_2.Y(composer, rowPolicy, setPolicy)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, rowLocals, setLocals)
                    val setKey = L0.j_2.g
                    // The key setter runs only when composer.O is true or the value K() returns
                    // differs from rowKey, so an unchanged key skips the call.
                    if (composer.O || composer.K() != rowKey) {
                        c.t_2.v(rowKey, composer, rowKey, setKey)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, rowMaterialized, setModifier)
                    composer.U(-293635560)
                    val viewModel = host as MainViewModel
                    // The previous action is rebuilt when composer.f(viewModel) is true or nothing
                    // is stored; changes to dateState or monthState alone do not rebuild it.
                    val viewModelChanged = composer.f(viewModel)
                    var previousAction = composer.K()
                    // state holds the month W_2 and payload the b0_2 date state; both go into the
                    // step actions, and dateState.e() gives the millisecond instant behind every
                    // label here.
                    val monthState = state as W_2
                    val dateState = payload as b0_2
                    if (viewModelChanged || previousAction === empty) {
                        // Last argument 0 builds the previous-month action; the next-month action
                        // below passes 1.
                        previousAction = MonthStepAction(viewModel, dateState, monthState, 0)
                        composer.e0(previousAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPrevious = previousAction as Function0<Any?>
                    composer.p(false)
                    C0_2.e(onPrevious, null, false, null, i0.f_2.b(-927531254, IconContent(3, viewModel), composer),
                            composer, 196608, 30)
                    val columnModifier = r0_2.a(modifier, 1.0f)
                    val horizontalAlignment = m0.b_2.s
                    val columnPolicy = D.w_2.a(D.k_2.c, horizontalAlignment, composer, 48)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m0.a_2.c(composer, columnModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnPolicy, setPolicy)
                    a0.d_2.Y(composer, columnLocals, setLocals)
                    if (composer.O || composer.K() != columnKey) {
                        c.t_2.v(columnKey, composer, columnKey, setKey)
                    }
                    a0.d_2.Y(composer, columnMaterialized, setModifier)
                    val zone = CalendarUtils.zone
                    val selectedMillis = dateState.e()
                    val persian = viewModel.isPersian()
                    val calendar = CalendarUtils.calendarFor(persian)
                    calendar.setTimeInMillis(selectedMillis)
                    // Month index from ICU field 2 (MONTH) is passed through j0.c_2.f with bounds
                    // 0 and 11 before it indexes a month-name array.
                    val monthIndex = j0.c_2.f(calendar.get(2), 0, 11)
                    val year = CalendarUtils.formatYear(calendar.get(1), persian)
                    // Persian mode uses CalendarUtils.persianMonthNames, otherwise US ICU names;
                    // for example index 2 gives "March", then a space and the year from
                    // formatYear.
                    val title = if (persian) CalendarUtils.persianMonthNames[monthIndex] + " " + year
                    else DateFormatSymbols.getInstance(ULocale.US).getMonths()[monthIndex] + " " + year
                    val titleStyle = (composer.k(p3_2.a) as o3_2).g
                    val fontWeight = Z0.t_2.m
                    val contentColorKey = W.W_2.a
                    h3_2.b(title, null, (composer.k(contentColorKey) as U).q, 0L, fontWeight, null, 0L, f1.i_2(3), 0L,
                            0, false, 0, 0, titleStyle, composer, 196608, 0, 64986)

                    // Gregorian months covered by the shown month
                    val rangeMillis = dateState.e()
                    // The shown month's bounds: day field 5 is set to 1 for monthStart and to
                    // getActualMaximum(5) for monthEnd, while the time of day is kept from the
                    // selected instant, so both ends share it.
                    val monthCalendar = CalendarUtils.calendarFor(viewModel.isPersian())
                    monthCalendar.setTimeInMillis(rangeMillis)
                    monthCalendar.set(5, 1)
                    val monthStart = monthCalendar.getTimeInMillis()
                    monthCalendar.set(5, monthCalendar.getActualMaximum(5))
                    val monthEnd = monthCalendar.getTimeInMillis()
                    // Both bounds are read back in a Gregorian calendar for Asia/Tehran with US
                    // month names.
                    val timeZone = TimeZone.getTimeZone("Asia/Tehran")
                    val locale = ULocale.US
                    val gregorian = Calendar.getInstance(timeZone, locale)
                    val months = DateFormatSymbols.getInstance(locale).getMonths()
                    gregorian.setTimeInMillis(monthStart)
                    val startMonth = months[gregorian.get(2)]
                    val startYear = gregorian.get(1)
                    gregorian.setTimeInMillis(monthEnd)
                    val endMonth = months[gregorian.get(2)]
                    val endYear = gregorian.get(1)
                    // The same month and year gives "March" plus the year; otherwise the two names
                    // are joined by an en dash with only the end year, so a range crossing a year
                    // boundary omits the start year.
                    val gregorianLabel = if (startMonth == endMonth && startYear == endYear) startMonth + " " + endYear
                    else startMonth + " \u2013 " + endMonth + " " + endYear
                    val gregorianSize = f2.r_2.S(12)
                    h3_2.b(gregorianLabel, null, (composer.k(contentColorKey) as U).s, gregorianSize, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                    composer.U(-1788266467)
                    // The Hijri line is built only when isPersian() is true.
                    if (viewModel.isPersian()) {
                        // Hijri months covered by the shown month
                        val hijriMillis = dateState.e()
                        val hijriSource = CalendarUtils.calendarFor(true)
                        hijriSource.setTimeInMillis(hijriMillis)
                        hijriSource.set(5, 1)
                        val hijriStart = hijriSource.getTimeInMillis()
                        hijriSource.set(5, hijriSource.getActualMaximum(5))
                        val hijriEnd = hijriSource.getTimeInMillis()
                        // Month indices come from an umalqura calendar with an en locale and names
                        // from the ar umalqura symbols, so both use the same calendar system and
                        // index range.
                        val hijri = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"),
                                ULocale("en@calendar=islamic-umalqura"))
                        val hijriMonths = DateFormatSymbols.getInstance(ULocale("ar@calendar=islamic-umalqura"))
                                .getMonths()
                        hijri.setTimeInMillis(hijriStart)
                        val firstIndex = hijri.get(2)
                        var endName = ""
                        // An index outside the names array yields an empty name instead of
                        // throwing; if both ends are out of range, the label stays empty.
                        var hijriLabel = if (firstIndex >= 0 && firstIndex < hijriMonths.size) {
                            hijriMonths[firstIndex]
                        } else {
                            ""
                        }
                        hijri.setTimeInMillis(hijriEnd)
                        val lastIndex = hijri.get(2)
                        if (lastIndex >= 0 && lastIndex < hijriMonths.size) {
                            endName = hijriMonths[lastIndex]
                        }
                        // Names, not indices, are compared: different names are joined with an en
                        // dash, and this label never shows a year.
                        if (hijriLabel != endName) {
                            hijriLabel = hijriLabel + " \u2013 " + endName
                        }
                        val hijriSize = f2.r_2.S(11)
                        h3_2.b(hijriLabel, null, (composer.k(contentColorKey) as U).s, hijriSize, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                    }
                    composer.p(false)
                    composer.p(true)
                    composer.U(-293606409)
                    val viewModelChangedAgain = composer.f(viewModel)
                    var nextAction = composer.K()
                    if (viewModelChangedAgain || nextAction === empty) {
                        // Built the same way as the previous action but with 1, and rebuilt under
                        // the same composer.f(viewModel) condition.
                        nextAction = MonthStepAction(viewModel, dateState, monthState, 1)
                        composer.e0(nextAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onNext = nextAction as Function0<Any?>
                    composer.p(false)
                    C0_2.e(onNext, null, false, null, i0.f_2.b(-547281229, IconContent(4, viewModel), composer),
                            composer, 196608, 30)
                    composer.p(true)
                }
            }
            3 -> {
                val composer = composerArg as a0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // subjectList stays null when the catalog is null, its subjects are null or
                    // the list is empty, so the chips lambda gets null in all three cases.
                    var subjectList: List<Subject>? = null
                    val catalog = payload as SubjectCatalog?
                    if (catalog != null) {
                        val subjects: List<Subject>? = catalog.subjects
                        if (subjects != null && !subjects.isEmpty()) {
                            subjectList = subjects
                        }
                    }
                    // Spacing of 6 between chips is passed to b_2.h as its spacing argument.
                    val spacing = D.k_2.g(6)
                    composer.U(231039512)
                    // The chips lambda is rebuilt when composer.h(subjectList) or
                    // composer.f(palette) is true or nothing is stored; state is captured but not
                    // checked.
                    val listChanged = composer.h(subjectList)
                    // host is a Palette here, so this branch needs the generic constructor rather
                    // than the MainViewModel one.
                    val palette = host as Palette
                    val changed = listChanged or composer.f(palette)
                    var remembered = composer.K()
                    if (changed || remembered === empty) {
                        remembered = SubjectChipsLambda(subjectList, palette, state as W_2, 4)
                        composer.e0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val chipsContent = remembered as Function1<Any?, Any?>
                    composer.p(false)
                    android.support.v4.media.session.b_2.h(null, null, null, spacing, null, null, false, chipsContent,
                            composer, 24576, 239)
                }
            }
            4 -> {
                val composer = composerArg as a0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Column built with alignment m0.b_2.r and the plain base modifier, using the
                    // same node sequence as branch 2.
                    val columnPolicy = D.w_2.a(D.k_2.c, m0.b_2.r, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m0.a_2.c(composer, modifier)
                    val nodeFactory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, columnLocals, L0.j_2.e)
                    val setKey = L0.j_2.g
                    if (composer.O || composer.K() != columnKey) {
                        c.t_2.v(columnKey, composer, columnKey, setKey)
                    }
                    a0.d_2.Y(composer, columnMaterialized, L0.j_2.d)
                    // The heading is chosen by isPersian(): the non-English string when true,
                    // "After class materials" otherwise.
                    h3_2.b(if ((host as MainViewModel).isPersian())
                        "\u0645\u0633\u062a\u0646\u062f\u0627\u062a \u067e\u0633 \u0627\u0632 \u06a9\u0644\u0627\u0633"
                    else
                        "After class materials", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070)
                    // payload must be a Lesson, and only its title is shown.
                    val lessonTitle = (payload as Lesson).title
                    val bodyStyle = (composer.k(p3_2.a) as o3_2).l
                    // state must be a Palette here; its textSecondary colour styles the title, and
                    // the body style comes from composer.k(p3_2.a).
                    h3_2.b(lessonTitle, null, (state as Palette).textSecondary, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, bodyStyle, composer, 0, 0, 65530)
                    composer.p(true)
                }
            }
            else -> {
                val composer = composerArg as a0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Default branch: payload must be a ScreenModel, host a MainViewModel and
                    // state a ClassDetails, or the casts throw.
                    val screenModel = payload as ScreenModel
                    val viewModel = host as MainViewModel
                    val title = i0.f_2.b(945254073, HeaderLambda(screenModel, viewModel, 3), composer)
                    val actions = i0.f_2.b(895406564,
                            HeaderActionsLambda(screenModel, viewModel, state as ClassDetails, 9), composer)
                    val barDefault = n3.a
                    // Bar colours come from n3.b with the p member of the scheme read through
                    // composer.k(W.W_2.a).
                    W.u_2.b(title, null, null, actions, 0.0f, null,
                            n3.b((composer.k(W.W_2.a) as U).p, 0L, 0L, composer, 30), composer, 3078, 182)
                }
            }
        }
        return Unit
    }

    /**
     * Fixes lambdaId at 0 and stores exactly the scheme, W_2 text state and view model that branch
     * 0 casts.
     */
    constructor(colorScheme: U, textState: W_2, viewModel: MainViewModel) {
        lambdaId = 0
        payload = colorScheme
        state = textState
        host = viewModel
    }

    /**
     * Generic form with payload first and host second, unlike the view-model constructor; it is
     * the only way to give host a non-MainViewModel type such as branch 3's Palette.
     */
    constructor(payload: Any?, host: Any?, state: Any?, lambdaId: Int) {
        this.lambdaId = lambdaId
        this.payload = payload
        this.host = host
        this.state = state
    }

    /**
     * Fixes lambdaId at 1; environment becomes state, which branch 1 compares with "env-staging",
     * and the scheme becomes payload.
     */
    constructor(environment: String, viewModel: MainViewModel, colorScheme: U) {
        lambdaId = 1
        state = environment
        host = viewModel
        payload = colorScheme
    }
}

/*
 * Renders the body that caseIndex selects, reading p1 as the receiver scope, p2 as the composer
 * and p3 as the change flags. The fields data, settings and resources hold a different type in
 * each case, so an instance must carry the types its caseIndex reads, or the first mismatching
 * cast throws. Each branch first tests its flags and composer.B() and may call composer.O()
 * instead of drawing. Layout cases open nodes with composer.Y() and close them with
 * composer.p(true) in nesting order. The School case fills static icon fields that later
 * compositions reuse.
 */
package app.content

import D.o0_2
import D.q0_2
import D.r0_2
import D.w_2
import D.y_2
import D.z_2
import J0.G_2
import U0.K_2
import W.C0_2
import W.h3_2
import W.o3_2
import W.p3_2
import a0.P_2
import a0.Q0_2
import a0.W_2
import a0.g0_2
import a0.h0_2
import app.classroom.ClassroomScreens
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.screens.TopBarActions
import app.theme.ThemeColors
import app.ui.ParentComponentsKt
import app.ui.UserButtonContent
import app.ui.form.PasswordRecoveryKt
import app.ui.form.PhoneNumbers
import app.ui.home.DashboardComposables
import app.widgets.DateFormats
import app.widgets.InfoRow
import app.widgets.PathOutlines
import app.widgets.SemanticsBlocks
import app.widgets.ViewModelActions
import java.time.ZoneId
import ltd.adamcodes.zclass.MainActivity
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.LearningHealth
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.School
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.SchoolStats
import ltd.adamcodes.zclass.data.User
import t0.X_2
import z0.H_2
import z0.u_2


// The cases of ComposeContent.invoke (src/main/java/app/content/ComposeContent.kt) whose callees
// are not in the build yet; each joins the class's `when` there once it compiles.

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A remembered callback below is rebuilt when its slot read returns this exact object. The
        // test is identity (===), so an equal but distinct value does not count as empty.
        val empty: P_2 = a0.l_2.a
        val companion: m0.n_2 = m0.n_2.a
        // Every branch ends in this value, so invoke always returns Unit although its declared
        // type is Any?.
        val unit: Unit = Unit
        // caseIndex 7, and any value other than 0 to 6 and 8, reaches else, which casts data to
        // MainViewModel. An index without a case of its own therefore runs the else body or fails
        // at a cast, rather than drawing nothing.
        return when (caseIndex) {
            0 -> {
                val columnScope = p1 as z_2
                val composer = p2 as a0.p_2
                // p3 may be any Number. toInt() drops a fractional part, so only the integer value
                // takes part in the bit tests below.
                val intValue: Int = (p3 as Number).toInt()
                // This test holds when bit 0 of the flags is clear and bit 4 is set. For example,
                // 16 gives 16 and 17 gives 1. Only then, and only if composer.B() also returns
                // true, does the branch call composer.O() and return without drawing.
                if ((intValue and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    // Case 0 reads data as MainActivity, settings as a W_2 and resources as
                    // LocaleStrings. The casts are spread through the branch, so a wrong settings
                    // or resources type fails after composer.U has already run.
                    val activity = data as MainActivity
                    // Read on every composition that draws, so RecoverAccountScreen always gets
                    // the view model's current recoveryState. The two callbacks, in contrast, may
                    // come from earlier compositions.
                    val mainViewModel: MainViewModel = activity.viewModel
                    composer.U(456689850)
                    val changed: Boolean = composer.h(activity)
                    var rememberedValue: Any? = composer.K()
                    val sheetState = settings as W_2<*>
                    // The callback is rebuilt only when composer.h(activity) reports a change or
                    // the slot still holds the `empty` sentinel. Otherwise the stored instance is
                    // reused, so a new sheetState alone does not replace it.
                    if (changed || rememberedValue === empty) {
                        rememberedValue = ActivityCallbacks(activity, sheetState, 0)
                        composer.e0(rememberedValue)
                    }
                    val onSubmit = rememberedValue as Function2<*, *, *>
                    // Unlike the callback above, this one has no change check of its own. It is
                    // built only while the returned slot value is the `empty` sentinel.
                    var rememberedValue2: Any? = A2.h_2.f(456697803, composer, false)
                    if (rememberedValue2 === empty) {
                        rememberedValue2 = StateCallbacks(2, sheetState)
                        composer.e0(rememberedValue2)
                    }
                    val onDismiss = rememberedValue2 as Function0<*>
                    // Pairs with composer.U(456689850) at the start of this branch. Both
                    // remembered callbacks must be read between the two calls.
                    composer.p(false)
                    PasswordRecoveryKt.RecoverAccountScreen(
                        mainViewModel.recoveryState,
                        resources as LocaleStrings,
                        onSubmit,
                        onDismiss,
                        composer,
                        3072
                    )
                    unit
                }
            }

            // Case 1 wraps the content lambda p1 in a box. data is the value whose emptiness
            // decides whether the resources text is drawn with it, and settings is the style that
            // text copies.
            1 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as a0.p_2
                var intValue2: Int = (p3 as Number).toInt()
                // Bits 1 and 2 are filled in only when the caller left both clear. In that case 4
                // is added if composer.h(inner) is true, otherwise 2. For example, flags 0 become
                // 2 or 4, while flags 18 already have bit 1 set and stay 18.
                if ((intValue2 and 6) == 0) {
                    intValue2 = intValue2 or if (composer.h(inner)) 4 else 2
                }
                // Skipping needs bits 1 and 4 set and bit 0 clear. For example, 18 & 19 = 18 may
                // skip, but 2 & 19 = 2 always draws. This is why the adjustment above must come
                // first.
                if ((intValue2 and 19) == 18 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    val modifier: m0.q_2 = androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.d_2.e(companion, 1.0f),
                        52f
                    )
                    val measurePolicy: G_2 = D.r_2.e(m0.b_2.i, false)
                    // compoundKeyHash, the locals map and the materialized modifier are all taken
                    // before composer.Y() runs. Cases 2 and 4 take them in the same order before
                    // each node they open.
                    val compoundKeyHash: Int = composer.P
                    val localMap: g0_2 = composer.m()
                    val materialized: m0.q_2 = m0.a_2.c(composer, modifier)
                    val constructor: L0.i_2 = L0.j_2.b
                    // Emit the layout node, then apply measure policy, locals, key hash and modifier
                    composer.Y()
                    // Exactly one of composer.l(constructor) and composer.h0() runs per pass,
                    // chosen by composer.O. The key-hash test below reads the same flag, so on
                    // that path the hash is always written.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    // The node receives measurePolicy, localMap, the key hash and materialized in
                    // that order, through L0.j_2.f, .e, .g and .d. Every node opened in this
                    // invoke follows that same order.
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val updater: L0.h_2 = L0.j_2.g
                    // The key hash is written only on the composer.O path or when the stored value
                    // differs from compoundKeyHash. For example, a stored 7 against a hash of 7
                    // skips the write.
                    if (composer.O || composer.K() != compoundKeyHash) {
                        c.t_2.v(compoundKeyHash, composer, compoundKeyHash, updater)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)
                    // Paired with the composer.p(false) below, which runs on both paths, so the
                    // calls around the optional text are the same whether data is empty or not.
                    composer.U(1900286198)
                    // Only an empty `data` string draws the `resources` text in placeholderColor
                    // over `inner`. Any non-empty string shows `inner` alone.
                    if ((data as String).length == 0) {
                        // placeholderColor is read from PhoneNumbers each time the text is drawn,
                        // not kept in the instance.
                        val d: Long = PhoneNumbers.placeholderColor
                        // Copies the style held in `settings` with only the colour replaced. This
                        // branch therefore expects `settings` to be a K_2, not ThemeColors.
                        val style: K_2 = K_2.a(settings as K_2, d, 0L, null, null, 0L, 0L, null, 16777214)
                        // Neither settings nor resources is read while data is non-empty. A wrong
                        // type in either therefore goes unnoticed until data becomes empty and
                        // these casts run.
                        h3_2.b(
                            resources as String,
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
                            style,
                            composer,
                            0,
                            0,
                            65534
                        )
                    }
                    composer.p(false)
                    // `inner` runs whether or not the placeholder was drawn. It receives only bits
                    // 1 to 3 of the flags, so 22 becomes 6.
                    inner.invoke(composer, intValue2 and 14)
                    // Pairs with the composer.Y() above. Content emitted between them belongs to
                    // the box with measurePolicy.
                    composer.p(true)
                    unit
                }
            }

            // Case 2 draws a fee plan. A row holds the title and an optional grade badge, and a
            // spacer and the amount follow below the row. data must be a FeePlan, settings
            // ThemeColors and resources LocaleStrings.
            2 -> {
                val cardScope2 = p1 as z_2
                val composer = p2 as a0.p_2
                val intValue3: Int = (p3 as Number).toInt()
                // Same skip test as case 0. Flags 16 skip when composer.B() is true, while 17 or 0
                // always draw, because 17 & 17 = 17 and 0 & 17 = 0.
                if ((intValue3 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    val modifier: m0.q_2 = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                    val e2: q0_2 = o0_2.b(D.k_2.f, m0.b_2.p, composer, 54)
                    val compoundKeyHash2: Int = composer.P
                    val localMap2: g0_2 = composer.m()
                    val materialized2: m0.q_2 = m0.a_2.c(composer, modifier)
                    val constructor2: L0.i_2 = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor2)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, e2, L0.j_2.f)
                    a0.d_2.Y(composer, localMap2, L0.j_2.e)
                    val updater2: L0.h_2 = L0.j_2.g
                    if (composer.O || composer.K() != compoundKeyHash2) {
                        c.t_2.v(compoundKeyHash2, composer, compoundKeyHash2, updater2)
                    }
                    a0.d_2.Y(composer, materialized2, L0.j_2.d)
                    // data is cast only after the row node is opened, so a value that is not a
                    // FeePlan fails inside the open row.
                    val feePlan: FeePlan = data as FeePlan
                    val title: String = feePlan.title
                    val typography: Q0_2 = p3_2.a
                    // The title takes the .h style from composer.k(typography), and the amount
                    // below takes .i from the same call, each cast to o3_2.
                    val titleStyle: K_2 = (composer.k(typography) as o3_2).h
                    // One weight value is passed to both the title and the amount text, so a
                    // change here affects both.
                    val weight: Z0.t_2 = Z0.t_2.m
                    // The title gets r0_2.a(companion, 1.0f) as its modifier, the same call case 4
                    // passes for its column. It passes 0L in the slot where the amount passes
                    // themeColors.onPrimary.
                    h3_2.b(
                        title,
                        r0_2.a(companion, 1.0f),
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
                        65500
                    )
                    // Pairs with composer.p(false) at 248. That group wraps only the optional
                    // grade badge, so a missing grade does not shift the groups that follow.
                    composer.U(-999459011)
                    val grade: String? = feePlan.grade
                    // Both casts run before the grade test because the amount below needs
                    // themeColors and localeStrings whatever the grade is.
                    val themeColors = settings as ThemeColors
                    val localeStrings = resources as LocaleStrings
                    // A null, empty or whitespace-only grade shows no badge. The badge text reads
                    // feePlan.grade again rather than the checked local.
                    if (!grade.isNullOrBlank()) {
                        // With isPersian() false and grade "7", the badge reads "Grade 7". A grade
                        // of only spaces fails the blank test and shows no badge.
                        ParentComponentsKt.Badge(
                            (if (localeStrings.isPersian()) "\u067e\u0627\u06cc\u0647" else "Grade") + " " + feePlan.grade,
                            themeColors.onPrimary,
                            0L,
                            composer,
                            0
                        )
                    }
                    composer.p(false)
                    // Pairs with the composer.Y() at 197. The spacer and amount below are emitted
                    // after the title row, not inside it.
                    composer.p(true)
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(companion, 6f))
                    // The amount is formatted by LocaleStrings and then drawn in
                    // themeColors.onPrimary.
                    val s: String = localeStrings.formatAmount(feePlan.amount)
                    val amountStyle: K_2 = (composer.k(typography) as o3_2).i
                    // The amount uses the same weight as the title but adds themeColors.onPrimary,
                    // the colour also given to the badge.
                    h3_2.b(
                        s,
                        null,
                        themeColors.onPrimary,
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
                        amountStyle,
                        composer,
                        196608,
                        0,
                        65498
                    )
                    unit
                }
            }

            // Case 3 draws one option. data is this option's value, settings a W_2 whose value is
            // the current selection, and resources the label.
            3 -> {
                val buttonScope = p1 as r0_2
                val composer = p2 as a0.p_2
                val intValue4: Int = (p3 as Number).toInt()
                if ((intValue4 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    val zoneId: ZoneId = DateFormats.zone
                    // A null selection matches a null `data`. In that case the entry is shown as
                    // selected, so this comparison treats a null data value as a real option.
                    val selected: Boolean = ((settings as W_2<*>).value as String?) == (data as String?)
                    // resources is cast to a non-null String, so a null label fails here even
                    // though data and the selection may both be null.
                    val label: String = resources as String
                    // Only the selected entry gets the prefix. Others show the plain label.
                    val text: String = if (selected) "\u2713 $label" else label
                    // Selected and unselected entries pass identical arguments apart from the
                    // text, so the prefix is the only visible difference between them.
                    h3_2.b(
                        text,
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
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    unit
                }
            }

            // Case 4 draws a question pack: a row holding a column of title and summary, followed
            // by the difficulty counts. data must be a QuestionPack, settings ThemeColors and
            // resources LocaleStrings.
            4 -> {
                val cardScope3 = p1 as z_2
                val composer = p2 as a0.p_2
                val intValue5: Int = (p3 as Number).toInt()
                // Same skip test as case 0. Flags 48 may skip, because 48 & 17 = 16.
                if ((intValue5 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    val centerVertically: m0.h_2 = m0.b_2.p
                    val e3: q0_2 = o0_2.b(D.k_2.g(12f), centerVertically, composer, 54)
                    val compoundKeyHash3: Int = composer.P
                    val localMap3: g0_2 = composer.m()
                    val materialized3: m0.q_2 = m0.a_2.c(composer, companion)
                    val constructor3: L0.i_2 = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor3)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy: L0.h_2 = L0.j_2.f
                    a0.d_2.Y(composer, e3, setMeasurePolicy)
                    val setLocals: L0.h_2 = L0.j_2.e
                    a0.d_2.Y(composer, localMap3, setLocals)
                    val updater3: L0.h_2 = L0.j_2.g
                    if (composer.O || composer.K() != compoundKeyHash3) {
                        c.t_2.v(compoundKeyHash3, composer, compoundKeyHash3, updater3)
                    }
                    val setModifier: L0.h_2 = L0.j_2.d
                    a0.d_2.Y(composer, materialized3, setModifier)
                    // The column gets the same r0_2.a(companion, 1.0f) call that case 2 gives its
                    // title.
                    val columnModifier: m0.q_2 = r0_2.a(companion, 1.0f)
                    // The column is built inside the row opened at 327, and it reuses the setters
                    // taken from L0.j_2 above.
                    val columnPolicy: y_2 = w_2.a(D.k_2.g(3f), m0.b_2.r, composer, 6)
                    val columnKeyHash: Int = composer.P
                    val columnLocalMap: g0_2 = composer.m()
                    val columnMaterialized: m0.q_2 = m0.a_2.c(composer, columnModifier)
                    // The column node is opened with the row's constructor3 and goes through the
                    // same composer.O choice. It then receives the setters in the same order as
                    // the row.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor3)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, columnLocalMap, setLocals)
                    if (composer.O || composer.K() != columnKeyHash) {
                        c.t_2.v(columnKeyHash, composer, columnKeyHash, updater3)
                    }
                    a0.d_2.Y(composer, columnMaterialized, setModifier)
                    // data is cast only after both nodes are open, so a wrong type fails with the
                    // row and the column still open.
                    val questionPack: QuestionPack = data as QuestionPack
                    // The title is sized with f2.r_2.S(15) against S(12) for the summary below.
                    // Only the title passes Z0.t_2.m.
                    h3_2.b(
                        questionPack.title,
                        null,
                        0L,
                        f2.r_2.S(15),
                        Z0.t_2.m,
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
                        199680,
                        0,
                        131030
                    )
                    // item_count is read into a local while total_points is read inline. Both go
                    // to LocaleStrings with no range check here.
                    val itemCount: Int = questionPack.item_count
                    val localeStrings = resources as LocaleStrings
                    // The count and the points are formatted separately by LocaleStrings and
                    // joined with a separator. For example, item_count 10 and total_points 25
                    // produce both parts even when either is zero.
                    val summary: String =
                        localeStrings.formatItemCount(itemCount) + " \u00b7 " +
                            localeStrings.formatPoints(questionPack.total_points)
                    val fontSize: Long = f2.r_2.S(12)
                    // The summary takes textSecondary from settings. The title passes 0L in that
                    // position.
                    h3_2.b(
                        summary,
                        null,
                        (settings as ThemeColors).textSecondary,
                        fontSize,
                        null,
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
                        3072,
                        0,
                        131058
                    )
                    // Pairs with the composer.Y() at 348. The title and summary are emitted before
                    // it, so they sit inside the column.
                    composer.p(true)
                    // Called after the column is closed, so the difficulty display sits beside the
                    // column in the row rather than under the summary.
                    f2.r_2.k(
                        questionPack.easy,
                        questionPack.medium,
                        questionPack.hard,
                        androidx.compose.foundation.layout.d_2.q(companion, 90f),
                        0,
                        composer,
                        3072,
                        16
                    )
                    // Pairs with the composer.Y() at 327 and closes the row.
                    composer.p(true)
                    unit
                }
            }

            // Case 5 hands the whole item to f2.r_2.z, with data as QuestionBankItem, resources as
            // LocaleStrings and settings as ThemeColors. It draws nothing else itself.
            5 -> {
                val lazyItemScope = p1 as E.c_2
                val composer = p2 as a0.p_2
                val intValue6: Int = (p3 as Number).toInt()
                if ((intValue6 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    val themeColors = settings as ThemeColors
                    f2.r_2.z(
                        data as QuestionBankItem,
                        resources as LocaleStrings,
                        themeColors,
                        composer,
                        0
                    )
                    unit
                }
            }

            // Case 6 fills a School card with seven InfoRow.Entry rows in this order: address,
            // phone, email, working hours, working days, manager and principal. Each label is
            // Persian or English by isPersian().
            6 -> {
                val cardScope4 = p1 as z_2
                val composer = p2 as a0.p_2
                val intValue7: Int = (p3 as Number).toInt()
                if ((intValue7 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    // The icon is built only while n2.f_2.h is null. It is then stored there, so
                    // later compositions reuse the same vector instead of rebuilding the paths.
                    val locationIcon: z0.f_2 = n2.f_2.h ?: run {
                        // Only a composition that finds n2.f_2.h null runs this builder, named
                        // Outlined.LocationOn. It adds an outline path first and then a second
                        // path given as a node list.
                        val imageVectorBuilder = z0.e_2(
                            "Outlined.LocationOn",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fillType: Int = H_2.a
                        val color: Long = t0.w_2.b
                        val solidColor = X_2(color)
                        val pathBuilder: h0_2 = PathOutlines.startAt(12.0f, 2.0f)
                        pathBuilder.i(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f)
                        pathBuilder.j(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
                        pathBuilder.r(7.0f, -7.75f, 7.0f, -13.0f)
                        pathBuilder.j(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
                        pathBuilder.h()
                        pathBuilder.o(7.0f, 9.0f)
                        pathBuilder.j(0.0f, -2.76f, 2.24f, -5.0f, 5.0f, -5.0f)
                        pathBuilder.r(5.0f, 2.24f, 5.0f, 5.0f)
                        pathBuilder.j(0.0f, 2.88f, -2.88f, 7.19f, -5.0f, 9.88f)
                        pathBuilder.i(9.92f, 16.21f, 7.0f, 11.85f, 7.0f, 9.0f)
                        pathBuilder.h()
                        z0.e_2.a(
                            imageVectorBuilder,
                            pathBuilder.f,
                            0,
                            solidColor
                        )
                        // The second path is drawn over the first with its own SolidColor of the
                        // same colour.
                        val solidColor2 = X_2(color)
                        // The second path is given as a node list with room for 32 entries rather
                        // than through a path builder.
                        val list = ArrayList<Any>(32)
                        list.add(z0.n_2(12.0f, 9.0f))
                        list.add(z0.v_2(-2.5f, 0.0f))
                        list.add(
                            z0.r_2(
                                2.5f,
                                2.5f,
                                0.0f,
                                true,
                                true,
                                5.0f,
                                0.0f
                            )
                        )
                        list.add(
                            z0.r_2(
                                2.5f,
                                2.5f,
                                0.0f,
                                true,
                                true,
                                -5.0f,
                                0.0f
                            )
                        )
                        z0.e_2.a(
                            imageVectorBuilder,
                            list,
                            0,
                            solidColor2
                        )
                        // Storing the vector in n2.f_2.h is what lets the elvis above skip this
                        // block later. The field is shared by every composition that reaches this
                        // case.
                        val built = imageVectorBuilder.b()
                        n2.f_2.h = built
                        built
                    }
                    val localeStrings = resources as LocaleStrings
                    val addressLabel: String = if (localeStrings.isPersian()) "\u0622\u062f\u0631\u0633" else "Address"
                    // Address, phone, email, hours, days and names are all passed on as read from
                    // School, even when they are null. How a null value is shown depends on
                    // InfoRow.Entry.
                    val address: String? = (data as School).address
                    val themeColors = settings as ThemeColors
                    val onSurfaceVariant: Long = themeColors.onSurfaceVariant
                    InfoRow.Entry(locationIcon, addressLabel, address, onSurfaceVariant, composer, 0)
                    // Same pattern as above: the phone icon is built once and kept in a.a_2.i_3.
                    var icon: z0.f_2? = a.a_2.i_3
                    // icon starts with the cached phone vector, and this block runs only while
                    // that cache is still null.
                    if (icon == null) {
                        val phoneBuilder = z0.e_2(
                            "Outlined.Phone",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fillType: Int = H_2.a
                        val solidColor3 = X_2(t0.w_2.b)
                        val pathBuilder2: h0_2 = PathOutlines.startAt(6.54f, 5.0f)
                        pathBuilder2.j(0.06f, 0.89f, 0.21f, 1.76f, 0.45f, 2.59f)
                        pathBuilder2.n(-1.2f, 1.2f)
                        pathBuilder2.j(-0.41f, -1.2f, -0.67f, -2.47f, -0.76f, -3.79f)
                        pathBuilder2.l(1.51f)
                        pathBuilder2.p(9.86f, 12.02f)
                        pathBuilder2.j(0.85f, 0.24f, 1.72f, 0.39f, 2.6f, 0.45f)
                        pathBuilder2.w(1.49f)
                        pathBuilder2.j(-1.32f, -0.09f, -2.59f, -0.35f, -3.8f, -0.75f)
                        pathBuilder2.n(1.2f, -1.19f)
                        pathBuilder2.o(7.5f, 3.0f)
                        pathBuilder2.k(4.0f)
                        pathBuilder2.j(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        pathBuilder2.j(0.0f, 9.39f, 7.61f, 17.0f, 17.0f, 17.0f)
                        pathBuilder2.j(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder2.w(-3.49f)
                        pathBuilder2.j(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder2.j(-1.24f, 0.0f, -2.45f, -0.2f, -3.57f, -0.57f)
                        pathBuilder2.j(-0.1f, -0.04f, -0.21f, -0.05f, -0.31f, -0.05f)
                        pathBuilder2.j(-0.26f, 0.0f, -0.51f, 0.1f, -0.71f, 0.29f)
                        pathBuilder2.n(-2.2f, 2.2f)
                        pathBuilder2.j(-2.83f, -1.45f, -5.15f, -3.76f, -6.59f, -6.59f)
                        pathBuilder2.n(2.2f, -2.2f)
                        pathBuilder2.j(0.28f, -0.28f, 0.36f, -0.67f, 0.25f, -1.02f)
                        pathBuilder2.i(8.7f, 6.45f, 8.5f, 5.25f, 8.5f, 4.0f)
                        pathBuilder2.j(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder2.h()
                        z0.e_2.a(phoneBuilder, pathBuilder2.f, 0, solidColor3)
                        val phoneIcon = phoneBuilder.b()
                        // Like the location icon, the phone vector is stored before it is used, so
                        // the next composition skips the build.
                        a.a_2.i_3 = phoneIcon
                        icon = phoneIcon
                    }
                    val phoneLabel: String = if (localeStrings.isPersian()) "\u062a\u0644\u0641\u0646" else "Phone"
                    // By here icon holds the phone vector on both paths, whether it came from the
                    // cache or was just built.
                    InfoRow.Entry(
                        icon as z0.f_2,
                        phoneLabel,
                        (data as School).phone,
                        themeColors.onSurfaceVariant,
                        composer,
                        0
                    )
                    // The `also` copies the current cache value into `icon` before the null test,
                    // so a non-null cache value is used as is and no rebuild happens.
                    if (i5.l_2.i_3.also { icon = it } == null) {
                        val emailBuilder = z0.e_2(
                            "Outlined.Email",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fillType: Int = H_2.a
                        val solidColor4 = X_2(t0.w_2.b)
                        val pathBuilder3: h0_2 = PathOutlines.startAt(22.0f, 6.0f)
                        pathBuilder3.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder3.m(4.0f, 4.0f)
                        pathBuilder3.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        pathBuilder3.w(12.0f)
                        pathBuilder3.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder3.l(16.0f)
                        pathBuilder3.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder3.m(22.0f, 6.0f)
                        pathBuilder3.h()
                        pathBuilder3.o(20.0f, 6.0f)
                        pathBuilder3.n(-8.0f, 5.0f)
                        pathBuilder3.n(-8.0f, -5.0f)
                        pathBuilder3.l(16.0f)
                        pathBuilder3.h()
                        pathBuilder3.o(20.0f, 18.0f)
                        pathBuilder3.m(4.0f, 18.0f)
                        pathBuilder3.m(4.0f, 8.0f)
                        pathBuilder3.n(8.0f, 5.0f)
                        pathBuilder3.n(8.0f, -5.0f)
                        pathBuilder3.w(10.0f)
                        pathBuilder3.h()
                        z0.e_2.a(emailBuilder, pathBuilder3.f, 0, solidColor4)
                        val emailIcon = emailBuilder.b()
                        i5.l_2.i_3 = emailIcon
                        icon = emailIcon
                    }
                    val emailLabel: String =
                        if (localeStrings.isPersian()) "\u0627\u06cc\u0645\u06cc\u0644" else "Email"
                    // The email row uses icon, which now holds the email vector from the cache or
                    // from the block above.
                    InfoRow.Entry(
                        icon as z0.f_2,
                        emailLabel,
                        (data as School).email,
                        themeColors.onSurfaceVariant,
                        composer,
                        0
                    )
                    // The schedule, calendar and person icons come from i5.l_2.M(), b_2.q() and
                    // D0.c_2.K() on every draw. This branch keeps no field of its own for them.
                    val scheduleIcon: z0.f_2 = i5.l_2.M()
                    val hoursLabel: String =
                        if (localeStrings.isPersian()) "ساعات کاری" else "Working hours"
                    // working_hours and working_days are nullable Strings passed on as they are.
                    val workingHours: String? = (data as School).working_hours
                    val onSurfaceVariant2: Long = themeColors.onSurfaceVariant
                    InfoRow.Entry(scheduleIcon, hoursLabel, workingHours, onSurfaceVariant2, composer, 0)
                    val calendarIcon: z0.f_2 = android.support.v4.media.session.b_2.q()
                    val str: String = if (localeStrings.isPersian()) "روزهای کاری" else "Working days"
                    InfoRow.Entry(
                        calendarIcon,
                        str,
                        (data as School).working_days,
                        themeColors.onSurfaceVariant,
                        composer,
                        0
                    )
                    val personIcon: z0.f_2 = D0.c_2.K()
                    val str2: String = if (localeStrings.isPersian()) "مدیر" else "Manager"
                    InfoRow.Entry(
                        personIcon,
                        str2,
                        (data as School).manager_name,
                        themeColors.onSurfaceVariant,
                        composer,
                        0
                    )
                    // Same read-then-test pattern as 582. The first path is built by h0_2(5), not
                    // PathOutlines.startAt.
                    if (android.support.v4.media.session.b_2.p.also { icon = it } == null) {
                        val verifiedBuilder = z0.e_2(
                            "Outlined.Verified",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fillType: Int = H_2.a
                        val color: Long = t0.w_2.b
                        val solidColor5 = X_2(color)
                        val pathBuilder4 = h0_2(5)
                        pathBuilder4.o(23.0f, 11.99f)
                        pathBuilder4.n(-2.44f, -2.79f)
                        pathBuilder4.n(0.34f, -3.69f)
                        pathBuilder4.n(-3.61f, -0.82f)
                        pathBuilder4.m(15.4f, 1.5f)
                        pathBuilder4.m(12.0f, 2.96f)
                        pathBuilder4.m(8.6f, 1.5f)
                        pathBuilder4.m(6.71f, 4.69f)
                        pathBuilder4.m(3.1f, 5.5f)
                        pathBuilder4.m(3.44f, 9.2f)
                        pathBuilder4.m(1.0f, 11.99f)
                        pathBuilder4.n(2.44f, 2.79f)
                        pathBuilder4.n(-0.34f, 3.7f)
                        pathBuilder4.n(3.61f, 0.82f)
                        pathBuilder4.m(8.6f, 22.5f)
                        pathBuilder4.n(3.4f, -1.47f)
                        pathBuilder4.n(3.4f, 1.46f)
                        pathBuilder4.n(1.89f, -3.19f)
                        pathBuilder4.n(3.61f, -0.82f)
                        pathBuilder4.n(-0.34f, -3.69f)
                        pathBuilder4.m(23.0f, 11.99f)
                        pathBuilder4.h()
                        pathBuilder4.o(19.05f, 13.47f)
                        pathBuilder4.n(-0.56f, 0.65f)
                        pathBuilder4.n(0.08f, 0.85f)
                        pathBuilder4.n(0.18f, 1.95f)
                        pathBuilder4.n(-1.9f, 0.43f)
                        pathBuilder4.n(-0.84f, 0.19f)
                        pathBuilder4.n(-0.44f, 0.74f)
                        pathBuilder4.n(-0.99f, 1.68f)
                        pathBuilder4.n(-1.78f, -0.77f)
                        pathBuilder4.m(12.0f, 18.85f)
                        pathBuilder4.n(-0.79f, 0.34f)
                        pathBuilder4.n(-1.78f, 0.77f)
                        pathBuilder4.n(-0.99f, -1.67f)
                        pathBuilder4.n(-0.44f, -0.74f)
                        pathBuilder4.n(-0.84f, -0.19f)
                        pathBuilder4.n(-1.9f, -0.43f)
                        pathBuilder4.n(0.18f, -1.96f)
                        pathBuilder4.n(0.08f, -0.85f)
                        pathBuilder4.n(-0.56f, -0.65f)
                        pathBuilder4.n(-1.29f, -1.47f)
                        pathBuilder4.n(1.29f, -1.48f)
                        pathBuilder4.n(0.56f, -0.65f)
                        pathBuilder4.m(5.43f, 9.01f)
                        pathBuilder4.m(5.25f, 7.07f)
                        pathBuilder4.n(1.9f, -0.43f)
                        pathBuilder4.n(0.84f, -0.19f)
                        pathBuilder4.n(0.44f, -0.74f)
                        pathBuilder4.n(0.99f, -1.68f)
                        pathBuilder4.n(1.78f, 0.77f)
                        pathBuilder4.m(12.0f, 5.14f)
                        pathBuilder4.n(0.79f, -0.34f)
                        pathBuilder4.n(1.78f, -0.77f)
                        pathBuilder4.n(0.99f, 1.68f)
                        pathBuilder4.n(0.44f, 0.74f)
                        pathBuilder4.n(0.84f, 0.19f)
                        pathBuilder4.n(1.9f, 0.43f)
                        pathBuilder4.n(-0.18f, 1.95f)
                        pathBuilder4.n(-0.08f, 0.85f)
                        pathBuilder4.n(0.56f, 0.65f)
                        pathBuilder4.n(1.29f, 1.47f)
                        pathBuilder4.m(19.05f, 13.47f)
                        pathBuilder4.h()
                        z0.e_2.a(verifiedBuilder, pathBuilder4.f, 0, solidColor5)
                        // The check path is a second filled path over the outline, in the same
                        // colour.
                        val solidColor6 = X_2(color)
                        val list2 = ArrayList<Any>(32)
                        // The check list starts with z0.n_2 and ends with z0.j_2.c. The location
                        // icon's second list has no such closing entry.
                        list2.add(z0.n_2(10.09f, 13.75f))
                        list2.add(u_2(-2.32f, -2.33f))
                        list2.add(u_2(-1.48f, 1.49f))
                        list2.add(u_2(3.8f, 3.81f))
                        list2.add(u_2(7.34f, -7.36f))
                        list2.add(u_2(-1.48f, -1.49f))
                        list2.add(z0.j_2.c)
                        z0.e_2.a(
                            verifiedBuilder,
                            list2,
                            0,
                            solidColor6
                        )
                        val verifiedIcon = verifiedBuilder.b()
                        // Stored like the other cached icons, so later compositions reuse the
                        // verified vector.
                        android.support.v4.media.session.b_2.p = verifiedIcon
                        icon = verifiedIcon
                    }
                    val principalLabel: String =
                        if (localeStrings.isPersian()) "معاون / مدیر آموزشی" else "Principal"
                    // The principal row is the last row. Its icon is the verified vector now held
                    // in icon.
                    InfoRow.Entry(
                        icon as z0.f_2,
                        principalLabel,
                        (data as School).principal_name,
                        themeColors.onSurfaceVariant,
                        composer,
                        0
                    )
                    unit
                }
            }

            // Case 8 shows one session. data must be a JoinResponse, settings a SchoolApiClient
            // and resources LocaleStrings.
            8 -> {
                val lazyItemScope3 = p1 as E.c_2
                val composer = p2 as a0.p_2
                val intValue10: Int = (p3 as Number).toInt()
                if ((intValue10 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    // `data` must be a JoinResponse with a non-null session, or the cast or the
                    // property read fails here.
                    val id: String = (data as JoinResponse).session.id
                    // Built on every draw from m0.n_2.a, the same value that companion holds.
                    val modifier: m0.q_2 =
                        androidx.compose.foundation.layout.a_2.o(m0.n_2.a, 0.0f, 12f, 0.0f, 0.0f, 13)
                    val localeStrings = resources as LocaleStrings
                    // Only the session id is passed, together with the client from settings and
                    // the strings. The rest of the JoinResponse is not handed on.
                    ClassroomScreens.SessionDetails(
                        id,
                        settings as SchoolApiClient,
                        localeStrings,
                        modifier,
                        composer,
                        3072
                    )
                    unit
                }
            }

            else -> {
                // The else case passes a remembered onClick, a modifier carrying the remembered
                // semantics block, and a UserButtonContent to C0_2.e. data must be a
                // MainViewModel, settings a User and resources LocaleStrings.
                val actionsScope = p1 as r0_2
                val composer = p2 as a0.p_2
                val intValue11: Int = (p3 as Number).toInt()
                if ((intValue11 and 17) == 16 && composer.B()) {
                    composer.O()
                    unit
                } else {
                    // Paired with the composer.p(false) after onClick is read. The semantics block
                    // gets its own pairing under a different key.
                    composer.U(1919986261)
                    val mainViewModel2: MainViewModel = data as MainViewModel
                    // The two callbacks are keyed separately. A new view model rebuilds only
                    // onClick, and new strings rebuild only the semantics block.
                    val changed3: Boolean = composer.h(mainViewModel2)
                    var rememberedValue4: Any? = composer.K()
                    if (changed3 || rememberedValue4 === empty) {
                        rememberedValue4 = TopBarActions(mainViewModel2, 0)
                        composer.e0(rememberedValue4)
                    }
                    val onClick = rememberedValue4 as Function0<*>
                    composer.p(false)
                    composer.U(1919988672)
                    val localeStrings = resources as LocaleStrings
                    // Uses composer.f, not composer.h as the other callbacks do, to decide whether
                    // localeStrings changed.
                    val changed4: Boolean = composer.f(localeStrings)
                    var rememberedValue5: Any? = composer.K()
                    if (changed4 || rememberedValue5 === empty) {
                        rememberedValue5 = SemanticsBlocks(3, localeStrings)
                        composer.e0(rememberedValue5)
                    }
                    val semanticsBlock = rememberedValue5 as Function1<*, *>
                    composer.p(false)
                    // UserButtonContent is constructed anew on each draw from settings and
                    // mainViewModel2, then passed through i0.f_2.b under its fixed key. Only
                    // onClick and the semantics block come from remembered slots.
                    C0_2.e(
                        onClick,
                        S0.l_2.a(companion, false, semanticsBlock),
                        false,
                        null,
                        i0.f_2.b(-1850329113, UserButtonContent(settings as User, 15, mainViewModel2), composer),
                        composer,
                        196608,
                        28
                    )
                    unit
                }
            }
        }
    }

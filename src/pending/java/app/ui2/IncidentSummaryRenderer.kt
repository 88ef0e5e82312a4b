/*
 * Draws three kinds of composable content from one three-argument function, and the secondary
 * constructor that is used picks the mode. Mode 0 reads o2 as the composer and o3 as an integer
 * and lays out a row of three stat cards. Modes 1 and 2 read o1 as a list and o2 as the composer
 * and emit a grid whose columns come from F.a_2(highSeverityCount). All modes share the viewModel
 * and language fields: the viewModel supplies counts or grid data, and the language chooses the
 * labels.
 */
package app.ui2

import app.components.StatCards
import app.errors.ChequeComposables
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.stats.StatCardContent

// Mode 0 draws the summary row of counters, modes 1 and 2 draw item grids.
internal class IncidentSummaryRenderer private constructor(
    private val mode: Int,
    private val highSeverityCount: Int,
    private val viewModel: MainViewModel,
    private val language: LocaleStrings
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The three public constructors differ only in parameter order, so passing the same values in
     * another order silently selects a different mode.
     */
    constructor(highSeverityCount: Int, viewModel: MainViewModel, language: LocaleStrings) : this(1, highSeverityCount, viewModel, language)

    constructor(highSeverityCount: Int, language: LocaleStrings, viewModel: MainViewModel) : this(2, highSeverityCount, viewModel, language)

    constructor(viewModel: MainViewModel, language: LocaleStrings, highSeverityCount: Int) : this(0, highSeverityCount, viewModel, language)

    /**
     * Mode 0 ignores o1, and modes 1 and 2 ignore o3.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?) {
        when (this.mode) {
            0 -> {
                val composer = o2 as a0.p_2
                val changed = (o3 as Number).toInt()
                // When the bits of changed masked with 0x11 equal 16 and composer.B() is true,
                // only composer.O() runs and no row is emitted; for example, changed = 16 takes
                // this branch, while 17 gives 17 and falls through.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The same 8f value spaces the cards apart in the row's measure policy.
                    val spacing = D.k_2.g(8f)
                    val companion = m0.n_2.a
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(companion, 1.0f)
                    val measurePolicy = D.o0_2.b(spacing, m0.b_2.o, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val modifier = m0.a_2.c(composer, rowModifier)
                    val factory = L0.j_2.b
                    // The factory is passed only on the composer.O branch. After that, the measure
                    // policy, locals and modifier are always written, but the key hash is written
                    // only when composer.O is set or composer.K() differs from keyHash.
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, locals, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, modifier, L0.j_2.d)
                    composer.U(-1412987041)
                    // The incident count is the number of items in the library state, and the
                    // label comes from language.isPersian().
                    val incidents = Triple(
                        this.viewModel.getLibraryState().items.size,
                        if (!this.language.isPersian()) "Incidents" else "\u062a\u062e\u0644\u0641\u200c\u0647\u0627",
                        ChequeComposables.getOutlinedWarningAmber()
                    )
                    // This count comes from the constructor rather than the view model, and it
                    // reuses the same warning icon as the incident card.
                    val highSeverity = Triple(
                        this.highSeverityCount,
                        if (!this.language.isPersian()) "High severity" else "\u0634\u062f\u062a \u0628\u0627\u0644\u0627",
                        ChequeComposables.getOutlinedWarningAmber()
                    )
                    // The meetings count is the number of items in the loans state.
                    val meetings = this.viewModel.getLibraryLoansState().items.size
                    val meetings2: String = if (!this.language.isPersian()) "Meetings" else "\u062c\u0644\u0633\u0647\u200c\u0647\u0627"
                    // The People icon is built only while the cached n2.f_2.i is null; the result
                    // is stored back at the end of this block, so later renders skip all the path
                    // building.
                    var people = n2.f_2.i
                    if (people == null) {
                        val builder = z0.e_2("Outlined.People", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = t0.X_2(t0.w_2.b)
                        val path = IconPaths.begin(9.0f, 13.75f)
                        path.j(-2.34f, 0.0f, -7.0f, 1.17f, -7.0f, 3.5f)
                        path.m(2.0f, 19.0f)
                        path.l(14.0f)
                        path.w(-1.75f)
                        path.j(0.0f, -2.33f, -4.66f, -3.5f, -7.0f, -3.5f)
                        path.h()
                        path.o(4.34f, 17.0f)
                        path.j(0.84f, -0.58f, 2.87f, -1.25f, 4.66f, -1.25f)
                        path.r(3.82f, 0.67f, 4.66f, 1.25f)
                        path.m(4.34f, 17.0f)
                        path.h()
                        path.o(9.0f, 12.0f)
                        path.j(1.93f, 0.0f, 3.5f, -1.57f, 3.5f, -3.5f)
                        path.q(10.93f, 5.0f, 9.0f, 5.0f)
                        path.q(5.5f, 6.57f, 5.5f, 8.5f)
                        path.q(7.07f, 12.0f, 9.0f, 12.0f)
                        path.h()
                        path.o(9.0f, 7.0f)
                        path.j(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                        path.q(9.83f, 10.0f, 9.0f, 10.0f)
                        path.r(-1.5f, -0.67f, -1.5f, -1.5f)
                        path.q(8.17f, 7.0f, 9.0f, 7.0f)
                        path.h()
                        path.o(16.04f, 13.81f)
                        path.j(1.16f, 0.84f, 1.96f, 1.96f, 1.96f, 3.44f)
                        path.m(18.0f, 19.0f)
                        path.l(4.0f)
                        path.w(-1.75f)
                        path.j(0.0f, -2.02f, -3.5f, -3.17f, -5.96f, -3.44f)
                        path.h()
                        path.o(15.0f, 12.0f)
                        path.j(1.93f, 0.0f, 3.5f, -1.57f, 3.5f, -3.5f)
                        path.q(16.93f, 5.0f, 15.0f, 5.0f)
                        path.j(-0.54f, 0.0f, -1.04f, 0.13f, -1.5f, 0.35f)
                        path.j(0.63f, 0.89f, 1.0f, 1.98f, 1.0f, 3.15f)
                        path.r(-0.37f, 2.26f, -1.0f, 3.15f)
                        path.j(0.46f, 0.22f, 0.96f, 0.35f, 1.5f, 0.35f)
                        path.h()
                        z0.e_2.a(builder, path.f, 0, fill)
                        people = builder.b()
                        n2.f_2.i = people
                    }
                    // Cards appear in the order incidents, high severity, meetings, and each one
                    // gets the same D.r0_2.a(companion, 1.0f) modifier.
                    for ((count, label, icon) in listOf(incidents, highSeverity, Triple(meetings, meetings2, people))) {
                        StatCards.statCard(
                            D.r0_2.a(companion, 1.0f), null, null,
                            i0.f_2.b(306529708, StatCardContent(icon, count, label), composer), composer, 3072, 6
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            1 -> {
                val list = o1 as List<*>
                val composer = o2 as a0.p_2
                val columns = F.a_2(this.highSeverityCount)
                // One 10f value is used for both spacing arguments of the grid.
                val unspecified3 = 10.0f
                val spacing = D.k_2.g(unspecified3)
                val itemSpacing = D.k_2.g(unspecified3)
                val fillModifier = androidx.compose.foundation.layout.d_2.c
                composer.U(1939031489)
                // Kotlin's or on Booleans evaluates both sides, so all three change checks run on
                // every call.
                val invalid = composer.h(list) or composer.h(this.viewModel) or composer.f(this.language)
                var content = composer.K()
                // The cached GridItemsContent is reused unless one of the checked inputs changed
                // or the stored value equals a0.l_2.a; in either of those cases a new one is built
                // and stored with e0.
                if (invalid || content == a0.l_2.a) {
                    content = GridItemsContent(list, this.viewModel, this.language, 1)
                    composer.e0(content)
                }
                composer.p(false)
                h3.a_2.q(columns, fillModifier, null, null, itemSpacing, spacing, null, false, content as (Any?) -> Unit, composer, 1769520)
            }
            else -> {
                // The cast is unchecked, so a wrong element type fails only when grade is read on
                // the next line.
                val lessons = o1 as List<ltd.adamcodes.zclass.data.KbLesson>
                val composer = o2 as a0.p_2
                // Grades are deduplicated before sorting; for example, lessons with grades 9, 7
                // and 9 give two grades, which are then ordered by SortComparator(1).
                val sortedWith = lessons.map { it.grade }.distinct().sortedWith(SortComparator(1))
                val columns = F.a_2(this.highSeverityCount)
                val gridModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 16f)
                val unspecified = 12.0f
                val spacing = D.k_2.g(unspecified)
                val itemSpacing = D.k_2.g(unspecified)
                composer.U(1892438965)
                // The derived grade list is checked together with the lessons, the language and
                // the view model.
                val invalid = composer.h(sortedWith) or composer.h(lessons) or composer.f(this.language) or composer.h(this.viewModel)
                var content = composer.K()
                if (invalid || content == a0.l_2.a) {
                    // The builder gets both the sorted grades and the full lesson list.
                    content = ExamContentBuilder(sortedWith, lessons, this.language, this.viewModel, 2)
                    composer.e0(content)
                }
                composer.p(false)
                h3.a_2.q(columns, gridModifier, null, null, itemSpacing, spacing, null, false, content as (Any?) -> Unit, composer, 1769520)
            }
        }
    }
}

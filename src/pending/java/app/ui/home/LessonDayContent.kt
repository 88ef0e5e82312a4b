package app.ui.home

import app.localization.LocaleStrings
import app.ui.ParentComponentsKt
import app.ui.theme.AccentColors
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.WeeklyLesson

/**
 * Three renderings share this class, chosen by variant. Variant 0 draws one row per day in
 * content. Variant 1 wraps variant 0 in a ZCard. Any other value draws an icon, a count and a
 * label. Which field holds what depends on the constructor used.
 */
class LessonDayContent : Function3<Any, Any, Any, Any> {
    val variant: Int
    val content: Any
    val source: Any
    val selectedDay: Int
    val labels: Any

    /**
     * This constructor always sets variant 2. Here selectedDay carries the displayed count, labels
     * holds a plain String and source holds the icon.
     */
    constructor(colors: AccentColors, icon: z0.f_2, count: Int, label: String) {
        this.variant = 2
        this.content = colors
        this.source = icon
        this.selectedDay = count
        this.labels = label
    }

    /**
     * content must hold Numbers used as day values. Only variants 0 and 1 fit these fields,
     * because any other value reaches the else branch, whose casts to AccentColors and String
     * fail.
     */
    constructor(list: ArrayList<*>, viewModel: MainViewModel, strings: LocaleStrings, selectedDay: Int, variant: Int) {
        this.variant = variant
        this.content = list
        this.source = viewModel
        this.labels = strings
        this.selectedDay = selectedDay
    }

    override fun invoke(obj: Any, obj2: Any, obj3: Any): Any {
        when (variant) {
            0 -> {
                val composer = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                // Passes only when bit 4 is set and bit 0 is clear. For example, changed = 0x10 or
                // 0x12 gives 16 and passes, while 0x11 gives 17 and 0x00 gives 0, and neither
                // passes. B() is consulted only after that.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    for (number in content as ArrayList<*>) {
                        val day = (number as Number).toInt()
                        val destination = ArrayList<WeeklyLesson>()
                        // Every lesson is rescanned for each day, so the work is days × lessons. A
                        // day with no matching lesson leaves destination empty.
                        for (element in (source as MainViewModel).lessonsState().items) {
                            val lesson = element as WeeklyLesson
                            if (lesson.getDay_of_week() == day) {
                                destination.add(lesson)
                            }
                        }
                        val sortedWith = destination.sortedWith(LessonOrderComparator())
                        val items = ArrayList<String>()
                        for (element2 in sortedWith) {
                            // The text falls back from lesson label to subject, and a null subject
                            // becomes "". A lesson blank in both is dropped entirely, even if it
                            // has a session clock.
                            var label = element2.getLesson_label()
                            if (label.isBlank()) {
                                label = element2.getSubject() ?: ""
                            }
                            val text: String?
                            if (label.isBlank()) {
                                text = null
                            } else {
                                val sessionClock = element2.getSessionClock()
                                // A clock "08:00" and label "Math" give "08:00 Math". A blank
                                // clock leaves just "Math".
                                text = if (!sessionClock.isBlank()) "$sessionClock $label" else label
                            }
                            if (text != null) {
                                items.add(text)
                            }
                        }
                        // Entries are joined with " · ". No entries gives "", which becomes "—"
                        // before display.
                        var summary = items.joinToString(" · ")
                        val rowModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f),
                            0.0f,
                            4f,
                            1
                        )
                        // Row layout node: day name followed by that day's lessons
                        val policy: D.q0_2 = D.o0_2.b(D.k_2.g(8f), m0.b_2.o, composer, 6)
                        val keyHash = composer.P
                        val locals: a0.g0_2 = composer.m()
                        val materialized: m0.q_2 = m0.a_2.c(composer, rowModifier)
                        val factory: L0.i_2 = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, policy, L0.j_2.f)
                        a0.d_2.Y(composer, locals, L0.j_2.e)
                        val setKeyHash: L0.h_2 = L0.j_2.g
                        if (composer.O || composer.K() != keyHash) {
                            c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                        }
                        a0.d_2.Y(composer, materialized, L0.j_2.d)
                        val stringResource = (labels as LocaleStrings).dayName(day)
                        val weight = if (day == selectedDay) {
                            Z0.t_2.m
                        } else {
                            Z0.t_2.k
                        }
                        val textColor = if (day == selectedDay) {
                            // Each branch passes its own constant to U, and the single p(false)
                            // after the if/else follows both. Keep that pairing if another branch
                            // is added.
                            composer.U(1484359)
                            (composer.k(W.W_2.a) as W.U).a
                        } else {
                            composer.U(1485609)
                            (composer.k(W.W_2.a) as W.U).q
                        }
                        composer.p(false)
                        W.h3_2.b(
                            stringResource,
                            androidx.compose.foundation.layout.d_2.q(m0.n_2.a, 88f),
                            textColor,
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
                            48,
                            0,
                            131032
                        )
                        // A day with no displayable lesson shows "—" rather than empty text.
                        if (summary.isBlank()) {
                            summary = "—"
                        }
                        val style: U0.K_2 = (composer.k(W.p3_2.a) as W.o3_2).l
                        W.h3_2.b(
                            summary,
                            null,
                            (composer.k(W.W_2.a) as W.U).s,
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
                            65530
                        )
                        // Runs once per day inside the loop, after the Y() that began this row.
                        composer.p(true)
                    }
                }
                return Unit
            }
            1 -> {
                val composer2 = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer2.B()) {
                    composer2.O()
                } else {
                    // The wrapped content is a new variant-0 instance carrying the same list, view
                    // model, strings and selected day.
                    ParentComponentsKt.ZCard(
                        null,
                        null,
                        null,
                        i0.f_2.b(
                            -1539054957,
                            LessonDayContent(
                                content as ArrayList<*>,
                                source as MainViewModel,
                                labels as LocaleStrings,
                                selectedDay,
                                0
                            ),
                            composer2
                        ),
                        composer2,
                        3072,
                        7
                    )
                }
                return Unit
            }
            else -> {
                val composer3 = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer3.B()) {
                    composer3.O()
                } else {
                    val colors = content as AccentColors
                    val iconModifier: m0.q_2 = androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 18f)
                    W.u0_2.a(source as z0.f_2, null, iconModifier, colors.iconColor, composer3, 432, 0)
                    // Plain decimal digits, e.g. 3 becomes "3". No range check is applied.
                    val countText = selectedDay.toString()
                    val typography: a0.Q0_2 = W.p3_2.a
                    val countStyle: U0.K_2 = (composer3.k(typography) as W.o3_2).g
                    W.h3_2.b(
                        countText,
                        null,
                        0L,
                        0L,
                        Z0.t_2.m,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        countStyle,
                        composer3,
                        196608,
                        0,
                        65502
                    )
                    val style2: U0.K_2 = (composer3.k(typography) as W.o3_2).o
                    // The String cast holds only for instances built by the first constructor.
                    W.h3_2.b(
                        labels as String,
                        null,
                        colors.labelColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        style2,
                        composer3,
                        0,
                        3072,
                        57338
                    )
                }
                return Unit
            }
        }
    }
}

/*
 * Renders one of three dashboard pieces as a composable lambda, chosen by variant: a list column
 * whose content is a cached ListColumnContent, a learning-health row with completion stats, or the
 * overview header card. The private constructor stores its arguments in untyped slots. Each public
 * constructor fixes both the variant and which argument goes into which slot, so invoke casts each
 * slot back to the type that constructor stored there. invoke takes the scope or list in p1, the
 * composer in p2 and an Int mask in p3. The header summary is built from SchoolStats, with Persian
 * or English text picked through LocaleStrings.
 */
package app.ui2

import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import features.Feature
import home.persianMonthNames
import home.renderCompletionStats
import home.toLocalizedDigits
import icons.ArrowRightIconCache
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.LearningHealth
import ltd.adamcodes.zclass.data.SchoolStats
import ltd.adamcodes.zclass.data.User
import app.school.MainViewModel
import theme.Brushes
import theme.Fonts
import theme.ThemeColors
import ui.drawTitledRow

/**
 * The meaning of model, value, holder and payload depends on variant. wide is passed on in
 * variants 0 and 1, and in variant 2 it picks the card inset and the greeting size.
 */
class OverviewSection private constructor(
    val variant: Int,
    val strings: LocaleStrings,
    val model: Any?,
    val value: Any?,
    val holder: Any?,
    val payload: Any?,
    val wide: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variant 1 puts firstScore in model, secondScore in value, count in holder and health in
     * payload. They reach renderCompletionStats in that order, with health supplying only
     * teachers_total.
     */
    constructor(
        strings: LocaleStrings,
        firstScore: Double?,
        secondScore: Double?,
        count: Int?,
        health: LearningHealth,
        wide: Boolean
    ) : this(1, strings, firstScore, secondScore, count, health, wide)

    /**
     * Variant 0 keeps model in model and puts label in value, firstState in holder and secondState
     * in payload.
     */
    constructor(
        strings: LocaleStrings,
        wide: Boolean,
        model: MainViewModel,
        label: String,
        firstState: a0.W_2,
        secondState: a0.W_2
    ) : this(0, strings, model, label, firstState, secondState, wide)

    /**
     * Variant 2 keeps the view model in model and moves colors, user and stats into value, holder
     * and payload. stats may be null, and then every count reads as zero.
     */
    constructor(
        colors: ThemeColors,
        wide: Boolean,
        strings: LocaleStrings,
        user: User,
        model: MainViewModel,
        stats: SchoolStats?
    ) : this(2, strings, model, colors, user, stats, wide)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                (p3 as Number).toInt()
                val listModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 16f)
                val spacing = D.k_2.g(10f)
                composer.U(-2113563891)
                // The checks are joined with the non-short-circuit Boolean or, so every input is
                // checked even after one of them has already reported a change.
                val inputsChanged = composer.f(strings) or composer.g(wide) or
                    composer.h(model as MainViewModel) or composer.h(list)
                val label = value as String
                val invalid = inputsChanged or composer.f(label)
                var content = composer.K()
                // The value from K is reused unless strings, wide, model, list or label reports a
                // change, or the value is the a0.l_2.a sentinel; in either of those cases a new
                // ListColumnContent is built from the current slots and handed to e0.
                if (invalid || content === a0.l_2.a) {
                    // holder and payload are read back as the first and second state, matching the
                    // order the variant-0 constructor stored them in; swapping these casts would
                    // pass the states to ListColumnContent reversed.
                    val secondState = payload as a0.W_2
                    val firstState = holder as a0.W_2
                    content = ListColumnContent(wide, model, list, strings, label, firstState, secondState)
                    composer.e0(content)
                }
                val listContent = content as Function1<*, *>
                composer.p(false)
                android.support.v4.media.session.b_2.g(
                    listModifier, null, null, spacing, null, null, false, listContent, composer, 24582, 238
                )
                return Unit
            }
            1 -> {
                p1 as E.c_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // Only O is called, and nothing is drawn, when the mask has bit 0x10 set and bit
                // 0x01 clear and B returns true. Any other mask, such as 0x11 or 0, takes the
                // drawing branch.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    drawTitledRow(
                        if (strings.isPersian()) "\u0633\u0644\u0627\u0645\u062a \u06cc\u0627\u062f\u06af\u06cc\u0631\u06cc"
                        else "Learning health",
                        null, null, composer, 0, 6
                    )
                    // Only teachers_total is read from the health payload. The two scores and the
                    // count come from the other slots and are passed on as null when they are
                    // null.
                    val teachersTotal = (payload as LearningHealth).teachers_total
                    renderCompletionStats(
                        model as Double?, value as Double?, holder as Int?, teachersTotal, strings, wide, composer, 0
                    )
                }
                return Unit
            }
            else -> {
                p1 as E.c_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // base is the starting modifier reused for the full-width card, the school
                    // row, its icon and the summary text.
                    val base = m0.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    // The single corner value goes to L.e_2.a for both the background call and the
                    // border call, so both receive the same 26.
                    val corner = 26f
                    val background = androidx.compose.foundation.a_2.b(
                        i1.b_2.e(fullWidth, L.e_2.a(corner)), Brushes.header, t0.P_2.a
                    )
                    val colors = value as ThemeColors
                    val bordered = j4.b_2.d(background, 1f, t0.w_2.b(0.12f, colors.border), L.e_2.a(corner))
                    // The value given to a_2.k is 24 when wide and 18 otherwise, and the border
                    // colour is colors.border passed to t0.w_2.b with 0.12.
                    val padded = androidx.compose.foundation.layout.a_2.k(bordered, if (wide) 24f else 18f)

                    // Header column node
                    val columnPolicy = D.w_2.a(D.k_2.g(5f), m0.b_2.r, composer, 6)
                    // Hash and locals are read before the node call, then the measure policy,
                    // locals, hash and modifier are applied in that order. The school row repeats
                    // this sequence with the same setter values, which are read once here.
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m0.a_2.c(composer, padded)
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
                    a0.d_2.Y(composer, columnLocals, setLocals)
                    val setHash = L0.j_2.g
                    // c.t_2.v runs only when O is true or the value from K differs from
                    // columnHash; when neither holds, it is skipped.
                    if (composer.O || composer.K() != columnHash) {
                        c.t_2.v(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, columnModifier, setModifier)

                    // Today's date, in the Persian calendar when the UI is Persian
                    val todayLabel = if (strings.isPersian()) "\u0627\u0645\u0631\u0648\u0632" else "Today"
                    // The calendar always uses the Asia/Tehran time zone. It uses the ICU Persian
                    // calendar only for a Persian UI and the en_US default otherwise, so day,
                    // month and year come from whichever calendar applies.
                    val persian = strings.isPersian()
                    val calendar = Calendar.getInstance(
                        TimeZone.getTimeZone("Asia/Tehran"),
                        if (persian) ULocale("fa_IR@calendar=persian") else ULocale("en_US")
                    )
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    // month starts from the zero-based Calendar.MONTH and is then used as an index
                    // into persianMonthNames or the US month names, so it must lie within those
                    // arrays.
                    val month = j0.c_2.f(calendar.get(Calendar.MONTH), 0, 11)
                    val year = calendar.get(Calendar.YEAR)
                    // English output has the form "Today · <month> <day>, <year>". Persian output
                    // puts the day through toLocalizedDigits first, then the month name from
                    // persianMonthNames, then the localized year.
                    val dateLine = StringConcat.join(
                        todayLabel, " \u00b7 ",
                        if (persian) toLocalizedDigits(day, true) + " " + persianMonthNames[month] + " " +
                            toLocalizedDigits(year, true)
                        else DateFormatSymbols.getInstance(ULocale.US).months[month] + " " + day + ", " + year
                    )
                    val font = Fonts.main
                    val medium = Z0.t_2.n
                    val dateSize = ArrowRightIconCache.sp(11)
                    W.h3_2.b(
                        dateLine, null, colors.textSecondary, dateSize, medium, font, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 1772544, 0, 130962
                    )

                    val user = holder as User
                    val firstName = user.first_name
                    // When y4.j_2.M returns true for first_name, the greeting uses username
                    // instead.
                    val greeting = strings.greeting(if (y4.j_2.M(firstName)) user.username else firstName)
                    val semiBold = Z0.t_2.m
                    val greetingSize = ArrowRightIconCache.sp(if (wide) 28 else 23)
                    W.h3_2.b(
                        greeting, null, colors.textPrimary, greetingSize, semiBold, font, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 1769472, 0, 130962
                    )

                    val viewModel = model as MainViewModel
                    // A missing school, a null name, or a name for which M returns true all give
                    // null, and that hides the school row.
                    val schoolName = viewModel.currentSchool()?.name.let {
                        if (it == null || y4.j_2.M(it)) null else it
                    }
                    // U is paired with the p(false) after the if, which runs whether or not the
                    // school row is emitted.
                    composer.U(-39443693)
                    if (schoolName != null) {
                        // The school row is a nested node built like the column and ends with
                        // p(true). Its icon and text both use textPrimary at 0.78.
                        val rowPolicy = D.o0_2.b(D.k_2.g(6f), m0.b_2.p, composer, 54)
                        val rowHash = composer.P
                        val rowLocals = composer.m()
                        val rowModifier = m0.a_2.c(composer, base)
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, rowPolicy, setMeasurePolicy)
                        a0.d_2.Y(composer, rowLocals, setLocals)
                        if (composer.O || composer.K() != rowHash) {
                            c.t_2.v(rowHash, composer, rowHash, setHash)
                        }
                        a0.d_2.Y(composer, rowModifier, setModifier)
                        val icon = a.a_2.I()
                        val textColor = colors.textPrimary
                        val iconTint = t0.w_2.b(0.78f, textColor)
                        W.u0_2.a(
                            icon, null, androidx.compose.foundation.layout.d_2.m(base, 14f), iconTint, composer, 432, 0
                        )
                        val schoolText = strings.schoolLabel(schoolName)
                        val normal = Z0.t_2.l
                        val schoolSize = ArrowRightIconCache.sp(14)
                        W.h3_2.b(
                            schoolText, null, t0.w_2.b(0.78f, textColor), schoolSize, normal, font, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 1772544, 0, 130962
                        )
                        composer.p(true)
                    }
                    composer.p(false)

                    composer.U(-39426975)
                    // The academic-year line appears only outside institute mode, and only when
                    // current_academic_year_label is present and M returns false for it.
                    if (!strings.isInstitute()) {
                        val yearLabel = viewModel.currentSchool()?.current_academic_year_label.let {
                            if (it == null || y4.j_2.M(it)) null else it
                        }
                        if (yearLabel != null) {
                            val yearText = StringConcat.join(
                                if (strings.isPersian()) "\u0633\u0627\u0644 \u062c\u0627\u0631\u06cc" else "Current year",
                                ": ", yearLabel
                            )
                            val yearSize = ArrowRightIconCache.sp(12)
                            W.h3_2.b(
                                yearText, null, colors.textSecondary, yearSize, null, font, 0L, null, 0L, 0, false, 0,
                                0, null, composer, 1575936, 0, 130994
                            )
                        }
                    }
                    composer.p(false)

                    val stats = payload as SchoolStats?
                    var people = stats?.students ?: 0
                    val teachers = stats?.teachers ?: 0
                    val classes = stats?.classes ?: 0
                    val parents = stats?.parents ?: 0

                    // Setup steps that are still missing
                    var missingSteps = if (people == 0) 1 else 0
                    if (!strings.isTutor()) {
                        if (teachers == 0) {
                            missingSteps++
                        }
                        if (classes == 0) {
                            missingSteps++
                        }
                        if (!strings.isInstitute() && (viewModel.isEnabled(Feature.Parents) && parents == 0)) {
                            missingSteps++
                        }
                    }
                    // The total is widened after the step count so that the zero-student check
                    // above sees students alone; summing first would let teachers hide missing
                    // students. Parents are added only for a school with Parents enabled. Example:
                    // 40 students, 5 teachers and 30 parents give 75 for a school and 45 for an
                    // institute.
                    if (!strings.isTutor()) {
                        people = people + teachers +
                            (if (strings.isInstitute() || !viewModel.isEnabled(Feature.Parents)) 0 else parents)
                    }

                    // Weekly activity signals
                    val activity = stats?.activity
                    // Signals are the sum of homework, exams, both submission counts and messages,
                    // with each null read as zero and a missing activity giving 0. Example: 2, 1,
                    // 5, null and 3 give 11.
                    val signals = if (activity != null) {
                        val homework = activity.homework ?: 0
                        val withExams = homework + (activity.exams ?: 0)
                        val withHomeworkSubmissions = withExams + (activity.homework_submissions ?: 0)
                        val withExamSubmissions = withHomeworkSubmissions + (activity.exam_submissions ?: 0)
                        (activity.messages ?: 0) + withExamSubmissions
                    } else {
                        0
                    }

                    // The summary goes by priority: any missing step comes first, then any weekly
                    // signal, then the active-state text. Tutor, institute or school wording is
                    // chosen inside each case, in Persian or English.
                    val summary: String
                    if (missingSteps > 0) {
                        val n = missingSteps.toString()
                        // Tutor mode shows a fixed prompt without the step count. Institute and
                        // school modes put the count first, as in "3 setup step(s) left before the
                        // school is fully ready."
                        summary = if (strings.isTutor()) {
                            if (strings.isPersian())
                                "\u0634\u0627\u06af\u0631\u062f \u0627\u0636\u0627\u0641\u0647 \u06a9\u0646\u06cc\u062f\u060c \u0628\u0639\u062f \u0631\u0648\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0644\u0627\u0633 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f."
                            else "Add students, then put them on the live timetable."
                        } else if (strings.isInstitute()) {
                            n + (if (strings.isPersian())
                                " \u06af\u0627\u0645 \u062a\u0627 \u0622\u0645\u0627\u062f\u0647 \u0634\u062f\u0646 \u06a9\u0627\u0645\u0644 \u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647 \u0628\u0627\u0642\u06cc \u0627\u0633\u062a."
                            else " setup step(s) left before the institute is fully ready.")
                        } else {
                            n + (if (strings.isPersian())
                                " \u06af\u0627\u0645 \u062a\u0627 \u0622\u0645\u0627\u062f\u0647 \u0634\u062f\u0646 \u06a9\u0627\u0645\u0644 \u0645\u062f\u0631\u0633\u0647 \u0628\u0627\u0642\u06cc \u0627\u0633\u062a."
                            else " setup step(s) left before the school is fully ready.")
                        }
                    } else if (signals > 0) {
                        // This case applies only when no step is missing and signals is above
                        // zero. The text lists people, classes (except in tutor mode) and the
                        // signal count, for example "75 people · 4 classes · 11 activity signal(s)
                        // this week."
                        val peopleText = people.toString()
                        val classesText = classes.toString()
                        val n = signals.toString()
                        summary = if (strings.isTutor()) {
                            if (strings.isPersian()) {
                                peopleText + " \u0634\u0627\u06af\u0631\u062f \u00b7 " + n +
                                    " \u0633\u06cc\u06af\u0646\u0627\u0644 \u0641\u0639\u0627\u0644\u06cc\u062a \u0627\u06cc\u0646 \u0647\u0641\u062a\u0647."
                            } else {
                                peopleText + " students \u00b7 " + n + " activity signal(s) this week."
                            }
                        } else if (strings.isInstitute()) {
                            if (strings.isPersian()) {
                                peopleText + " \u0646\u0641\u0631 \u00b7 " + classesText + " \u06af\u0631\u0648\u0647 \u00b7 " + n +
                                    " \u0633\u06cc\u06af\u0646\u0627\u0644 \u0641\u0639\u0627\u0644\u06cc\u062a \u0627\u06cc\u0646 \u0647\u0641\u062a\u0647."
                            } else {
                                peopleText + " people \u00b7 " + classesText + " groups \u00b7 " + n +
                                    " activity signal(s) this week."
                            }
                        } else {
                            if (strings.isPersian()) {
                                peopleText + " \u0646\u0641\u0631 \u00b7 " + classesText + " \u06a9\u0644\u0627\u0633 \u00b7 " + n +
                                    " \u0633\u06cc\u06af\u0646\u0627\u0644 \u0641\u0639\u0627\u0644\u06cc\u062a \u0627\u06cc\u0646 \u0647\u0641\u062a\u0647."
                            } else {
                                peopleText + " people \u00b7 " + classesText + " classes \u00b7 " + n +
                                    " activity signal(s) this week."
                            }
                        }
                    } else {
                        // This case is reached only when nothing is missing and signals is 0. It
                        // reports people and classes, or students alone in tutor mode.
                        val peopleText = people.toString()
                        val classesText = classes.toString()
                        summary = if (strings.isTutor()) {
                            peopleText + (if (strings.isPersian())
                                " \u0634\u0627\u06af\u0631\u062f \u2014 \u0631\u0648\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f \u062a\u0627 \u06a9\u0644\u0627\u0633 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0634\u0631\u0648\u0639 \u0634\u0648\u062f."
                            else " student(s) \u2014 put them on the timetable to start live classes.")
                        } else if (strings.isInstitute()) {
                            if (strings.isPersian()) {
                                peopleText + " \u0646\u0641\u0631 \u062f\u0631 " + classesText +
                                    " \u06af\u0631\u0648\u0647 \u2014 \u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a."
                            } else {
                                peopleText + " people across " + classesText +
                                    " course group(s) \u2014 the institute is active."
                            }
                        } else {
                            if (strings.isPersian()) {
                                peopleText + " \u0646\u0641\u0631 \u062f\u0631 " + classesText +
                                    " \u06a9\u0644\u0627\u0633 \u2014 \u0645\u062f\u0631\u0633\u0647 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a."
                            } else {
                                peopleText + " people across " + classesText + " class(es) \u2014 school is active."
                            }
                        }
                    }
                    val summarySize = ArrowRightIconCache.sp(13)
                    W.h3_2.b(
                        summary, androidx.compose.foundation.layout.a_2.o(base, 0.0f, 4f, 0.0f, 0.0f, 13),
                        colors.textSecondary, summarySize, null, font, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1575984, 0, 130992
                    )
                    // This p(true) pairs with the header column setup and follows the date,
                    // greeting, optional school and year lines, and the summary.
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}

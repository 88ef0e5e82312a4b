/*
 * Draws one of several small pieces of school UI, picked by caseIndex: enrollment lines, toggle
 * rows, announcement dates, report cards, schedule plans and entries, roster lists, category grids
 * and user rows. Each piece is built from the data and captured values fixed at construction.
 * invoke casts p2 to the composer and p3 to the change bitmask, while p1 is read only by the two
 * list cases. Each branch casts data and captured to its own types, so a constructor call must
 * pair caseIndex with matching objects or invoke throws ClassCastException. Several branches read
 * a slot with composer.K(), build a callback only when that read equals the shared empty value,
 * and hand it to composer.e0.
 */
package app.ui2

import grades.GradeLabels
import kotlin.reflect.KFunction
import lessons.LessonCardsKt
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.ConsentDetail
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.SchedulePlan
import ltd.adamcodes.zclass.data.SchedulePlanDetail
import ltd.adamcodes.zclass.data.SchedulePlanEntry
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.StudentEnrollment
import ltd.adamcodes.zclass.data.StudentReportCard
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.WeeklyLesson
import app.ui.home.PointsScreensKt
import app.attendance.ui.RosterRowContent
import theme.AppColorPalette
import theme.AppFonts
import theme.ThemeColors
import app.ui.JalaliCalendarKt
import app.ui.ParentComponentsKt
import viewmodel.SchoolViewModel
import app.screens.ScreenComponentsKt

// Composable content lambdas shared by several screens; caseIndex selects which body runs.
class ZClassContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 17 have their own bodies, and any other value,
     * negatives included, draws the user row.
     */
    val caseIndex: Int
    /**
     * The second input, whose type depends on caseIndex. It is LocaleStrings for most text cases,
     * ThemeColors for 1 and 6, a0.W_2 for 3 and 17, SchoolClass for 5, a () -> Unit for 9, String
     * for 15 and SchoolViewModel for the fallback row.
     */
    val captured: Any?
    val data: Any?

    constructor(strings: LocaleStrings, data: Any?, caseIndex: Int) {
        // This constructor always stores a LocaleStrings as captured, so it fits only the cases
        // that cast captured to LocaleStrings.
        this.caseIndex = caseIndex
        this.captured = strings
        this.data = data
    }

    /**
     * Fills the same three fields, but takes captured last and untyped, for cases whose captured
     * value is a state holder, a color set, a callback, a view model or a string.
     */
    constructor(data: Any?, caseIndex: Int, captured: Any?) {
        this.caseIndex = caseIndex
        this.data = data
        this.captured = captured
    }

    /**
     * Returns Unit on every path, case 17 included, since itemText also returns Unit. Every case
     * casts p3 to Number, so a null or non-numeric p3 throws before anything is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each composer.K() result is compared with this value by identity. A match means nothing
        // was stored yet, so the branch builds a fresh callback and passes it to composer.e0.
        val empty = a0.l_2.a
        // Base value that cases 6, 9, 10, 16 and the fallback extend with padding, size or weight
        // calls; case 16 and the fallback also pass it unchanged to m0.a_2.c.
        val modifier = m0.n_2.a
        when (caseIndex) {
            0 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // The mask keeps bits 0x10 and 0x01. Only a result of exactly 16 (0x10 set, 0x01
                // clear) combined with composer.B() returning true leads to composer.O() and no
                // drawing. Example: changed = 0x12 masks to 0x10, so B() is consulted; changed =
                // 0x13 masks to 0x11, so the body always runs. Cases 5 and 9 have no such check.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // data must be a StudentEnrollment. The first line joins the academic year
                    // label and the grade label formatted with the captured strings.
                    val enrollment = data as StudentEnrollment
                    W.h3_2.b("${enrollment.academic_year_label} \u00b7 ${GradeLabels.formatGradeLabel(enrollment.grade, captured as LocaleStrings)}", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    // listOfNotNull drops only nulls, so an empty string still gets its own
                    // separator. Example: class_name "7B", entered_on null, status "active" and
                    // reason null give "7B · active". All four null give an empty line.
                    W.h3_2.b(listOfNotNull(enrollment.class_name, enrollment.entered_on, enrollment.status, enrollment.reason).joinToString(" \u00b7 "), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(W.p3_2.a) as W.o3_2).l, composer, 0, 0, 65534)
                }
            }
            1 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val colors = captured as ThemeColors
                    // The container color is derived from the accent with the factor 0.12f, while
                    // the accent itself is passed unchanged as the next argument.
                    val containerColor = t0.w_2.b(0.12f, colors.accent)
                    ScreenComponentsKt.LabeledToggleRow(data as String, containerColor, colors.accent, null, composer, 0, 8)
                }
            }
            2 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val item = data as QuestionBankItem
                    // Both the label and the icon come from question_type alone, so two items of
                    // the same type render identically here.
                    ScreenComponentsKt.LabeledToggleRow(QuizTypes.typeLabel(item.question_type, captured as LocaleStrings), 0L, 0L, QuizTypes.iconForType(item.question_type), composer, 0, 6)
                }
            }
            3 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val selected = captured as a0.W_2
                    // The value is cast to String?, so a null selection compares unequal to "math"
                    // and isMath is false.
                    val isMath = (selected.value as String?) == "math"
                    val colors = data as ThemeColors
                    composer.U(2029800175)
                    var onSelect = composer.K()
                    // StateActionLambda(2, selected) is built only when the slot read yields
                    // empty. Later runs pass on whatever composer.K() returned instead of building
                    // a new one.
                    if (onSelect === empty) {
                        onSelect = StateActionLambda(2, selected)
                        composer.e0(onSelect)
                    }
                    composer.p(false)
                    // "math" is passed as the fixed key, isMath as the flag and onSelect, cast to
                    // () -> Unit, as the callback.
                    ScreenComponentsKt.PointsSummary("math", isMath, colors.accent, null, null, onSelect as () -> Unit, composer, 196614, 24)
                }
            }
            4 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The date comes from published_at formatted with the isPersian flag; the text
                    // style is field j of the W.o3_2 read through composer.k.
                    W.h3_2.b(JalaliCalendarKt.formatDate((data as Announcement).published_at, (captured as LocaleStrings).isPersian), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(W.p3_2.a) as W.o3_2).j, composer, 0, 0, 65534)
                }
            }
            5 -> {
                // p1 is the list of already loaded students. ItemKeyLambda(15) supplies the item
                // keys and is built only on the first empty read.
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                composer.U(-327117285)
                var itemKey = composer.K()
                if (itemKey === empty) {
                    itemKey = ItemKeyLambda(15)
                    composer.e0(itemKey)
                }
                composer.p(false)
                val vm = data as SchoolViewModel
                // canScroll needs both hasMore and a non-empty list, so an empty list passes false
                // even while hasMore is true.
                val canScroll = vm.classStudentsState().hasMore && !list.isEmpty()
                val loadingMore = vm.classStudentsState().loadingMore
                val loadMoreError = vm.classStudentsState().loadMoreError
                composer.U(-327109499)
                val vmChanged = composer.h(vm)
                val schoolClass = captured as SchoolClass
                // Uses or rather than ||, so composer.f(schoolClass) runs even when vmChanged is
                // already true. ItemTask(vm, schoolClass, 1) is rebuilt whenever either call
                // returns true or the slot is empty.
                val nextPageInvalid = vmChanged or composer.f(schoolClass)
                var nextPage = composer.K()
                if (nextPageInvalid || nextPage === empty) {
                    nextPage = ItemTask(vm, schoolClass, 1)
                    composer.e0(nextPage)
                }
                composer.p(false)
                composer.U(-327107765)
                val retryInvalid = composer.h(vm)
                var loadMore = composer.K()
                if (retryInvalid || loadMore === empty) {
                    // The bound reference to loadMoreClassStudents is rebuilt only when
                    // composer.h(vm) returns true or nothing was stored. It is then cast through
                    // KFunction to () -> Unit for the retry argument.
                    loadMore = vm::loadMoreClassStudents
                    composer.e0(loadMore)
                }
                val loadMoreRetry = loadMore as KFunction<*>
                composer.p(false)
                // The mask argument keeps only bits 0x0e of changed and adds 0x6000030. Rows are
                // drawn by RosterRowContent(vm, 1) wrapped through i0.f_2.b under a fixed key.
                ParentComponentsKt.drawRefreshableList(list, itemKey as ItemKeyLambda, null, canScroll, loadingMore, loadMoreError, nextPage as () -> Unit, loadMoreRetry as () -> Unit, D.k_2.g(8f), null, i0.f_2.b(-2065989463, RosterRowContent(vm, 1), composer), composer, (changed and 0xe) or 0x6000030, 516)
            }
            6 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    (data as ArrayList<*>).forEachIndexed({ index, item ->
                        val pair = item as Pair<*, *>
                        // Each element of data must be a Pair of two Strings; any other shape
                        // throws ClassCastException.
                        val label = pair.first as String
                        val value = pair.second as String
                        composer.U(88438720)
                        // A spacer built from modifier with 10f goes before every pair but the
                        // first. Three pairs therefore give two spacers, and a single pair gives
                        // none.
                        if (index > 0) {
                            D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, 10f))
                        }
                        composer.p(false)
                        val typography = W.p3_2.a
                        val labelStyle = (composer.k(typography) as W.o3_2).n
                        val colors = captured as ThemeColors
                        val labelWeight = Z0.t_2.m
                        // The label uses colors.mutedText with weight Z0.t_2.m and style n; the
                        // value below it uses weight Z0.t_2.l and style i.
                        W.h3_2.b(label, null, colors.mutedText, 0L, labelWeight, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 196608, 0, 65498)
                        val valueStyle = (composer.k(typography) as W.o3_2).i
                        W.h3_2.b(value, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, 196608, 0, 65502)
                    })
                }
            }
            7 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Only a category exactly equal to "activity" selects the first prompt.
                    // isPersian then picks between the escaped text and English, so four strings
                    // are possible in all.
                    val isActivity = (data as ConsentDetail).category == "activity"
                    val strings = captured as LocaleStrings
                    W.h3_2.b(if (isActivity) if (strings.isPersian) "\u062a\u0623\u06cc\u06cc\u062f \u0628\u0627 \u06a9\u062f \u067e\u06cc\u0627\u0645\u06a9" else "Confirm with the SMS code" else if (strings.isPersian) "\u0627\u062c\u0627\u0632\u0647 \u0645\u06cc\u200c\u062f\u0647\u0645" else "I allow", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val submission = (data as HomeworkItem).submission
                    val strings = captured as LocaleStrings
                    // A null submission shows the send label and any submission shows the update
                    // label, each in the language isPersian picks.
                    W.h3_2.b(if (submission == null) if (strings.isPersian) "\u0627\u0631\u0633\u0627\u0644 \u06a9\u0627\u0631" else "Send work" else if (strings.isPersian) "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0627\u0631" else "Update work", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                // Wires the list like case 5, but for peopleState, with ItemKeyLambda(25) and 16f
                // of padding on modifier.
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                composer.U(-268957664)
                var itemKey = composer.K()
                if (itemKey === empty) {
                    itemKey = ItemKeyLambda(25)
                    composer.e0(itemKey)
                }
                composer.p(false)
                val listPadding = androidx.compose.foundation.layout.a_2.k(modifier, 16f)
                val vm = data as SchoolViewModel
                val canScroll = vm.peopleState().hasMore && !list.isEmpty()
                val loadingMore = vm.peopleState().loadingMore
                val loadMoreError = vm.peopleState().loadMoreError
                composer.U(-268948983)
                val retryInvalid = composer.h(vm)
                var loadMore = composer.K()
                if (retryInvalid || loadMore === empty) {
                    loadMore = vm::loadMorePeople
                    composer.e0(loadMore)
                }
                val loadMoreRetry = loadMore as KFunction<*>
                composer.p(false)
                val rowContent = i0.f_2.b(-1588848414, RosterRowContent(vm, 2), composer)
                // captured is passed where case 5 passes its ItemTask, so the caller supplies that
                // callback directly and nothing here caches it. The mask adds 0x1b0 to bits 0x0e
                // of changed.
                ParentComponentsKt.drawRefreshableList(list, itemKey as ItemKeyLambda, listPadding, canScroll, loadingMore, loadMoreError, captured as () -> Unit, loadMoreRetry as () -> Unit, null, null, rowContent, composer, (changed and 0xe) or 0x1b0, 768)
            }
            10 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val report = data as StudentReportCard
                    val strings = captured as LocaleStrings
                    // The title falls back to the report-cards label when period is null or its
                    // title is null.
                    val title = report.period?.title ?: if (strings.isPersian) "\u06a9\u0627\u0631\u0646\u0627\u0645\u0647" else "Report cards"
                    W.h3_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(W.p3_2.a) as W.o3_2).i, composer, 0, 0, 65534)
                    val average = report.average
                    composer.U(-1475272570)
                    // The average line is drawn only for a non-null average; the surrounding U and
                    // p calls run either way.
                    if (average != null) {
                        // "%.2f" rounds to two decimals using the default locale, so an average of
                        // 17.456 becomes "17.46". max_score is appended through its own string
                        // form without that formatting.
                        W.h3_2.b((if (strings.isPersian) "\u0645\u0639\u062f\u0644" else "Average") + ": " + String.format("%.2f", average) + " / " + report.max_score, null, (composer.k(W.W_2.a) as W.U).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    }
                    composer.p(false)
                    // Draws one row per subject, so an empty subjects list leaves only the title
                    // and the optional average. Each iteration opens with composer.Y() and closes
                    // with composer.p(true).
                    for (subject in report.subjects) {
                        val rowModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 0.0f, 6f, 0.0f, 0.0f, 13)
                        val rowPolicy = D.o0_2.b(D.k_2.f, m0.b_2.o, composer, 6)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materialized = m0.a_2.c(composer, rowModifier)
                        val constructor = L0.j_2.b
                        // Emits the row layout node and applies its measure policy, locals and modifier.
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, rowPolicy, L0.j_2.f)
                        a0.d_2.Y(composer, localMap, L0.j_2.e)
                        val setKeyHash = L0.j_2.g
                        if (composer.O || composer.K() != keyHash) {
                            c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                        }
                        a0.d_2.Y(composer, materialized, L0.j_2.d)
                        val subjectName = subject.subject_name
                        val typography = W.p3_2.a
                        W.h3_2.b(subjectName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).k, composer, 0, 0, 65534)
                        val score = subject.score
                        // A null score shows a dash instead of a fraction.
                        val scoreText = if (score == null) "\u2014" else "${app.consents.AnnouncementScreens.formatScore(score.toString())}/${app.consents.AnnouncementScreens.formatScore(subject.max_score.toString())}"
                        W.h3_2.b(scoreText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).m, composer, 0, 0, 65534)
                        composer.p(true)
                    }
                }
            }
            11 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // data must be a SchedulePlan. The title uses style i, and the next line joins
                    // strategy and the localized status with a middle dot.
                    val plan = data as SchedulePlan
                    val typography = W.p3_2.a
                    W.h3_2.b(plan.title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).i, composer, 0, 0, 65534)
                    W.h3_2.b("${plan.strategy} \u00b7 ${(captured as LocaleStrings).statusLabel(plan.status)}", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).l, composer, 0, 0, 65534)
                }
            }
            12 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-1420011141)
                    var onLessonClick = composer.K()
                    if (onLessonClick === empty) {
                        // StaticLambdas.lessonCardClick is stored only on an empty read.
                        // WeeklyLessonCard receives false together with that callback.
                        onLessonClick = StaticLambdas.lessonCardClick
                        composer.e0(onLessonClick)
                    }
                    composer.p(false)
                    LessonCardsKt.WeeklyLessonCard(data as WeeklyLesson, captured as LocaleStrings, false, onLessonClick as () -> Unit, composer, 3456)
                }
            }
            13 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val detail = data as SchedulePlanDetail
                    val rationale = detail.plan.rationale
                    // A null rationale still produces a Text call with an empty string.
                    W.h3_2.b(rationale ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    val strategy = detail.plan.strategy
                    val status = detail.plan.status
                    // The color is field s of the W.U read via composer.k(W.W_2.a), the same
                    // source the fallback row uses for the role.
                    W.h3_2.b("$strategy \u00b7 ${(captured as LocaleStrings).statusLabel(status)}", null, (composer.k(W.W_2.a) as W.U).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                }
            }
            14 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val entry = data as SchedulePlanEntry
                    val dayOfWeek = entry.day_of_week
                    // The weekday name comes from day_of_week through the captured strings and is
                    // followed by slot_label. For example, a slot_label of "2" gives "<weekday
                    // name> · 2".
                    val dayAndSlot = "${(captured as LocaleStrings).weekdayName(dayOfWeek)} \u00b7 ${entry.slot_label}"
                    val typography = W.p3_2.a
                    W.h3_2.b(dayAndSlot, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).m, composer, 0, 0, 65534)
                    W.h3_2.b("${entry.class_name} \u00b7 ${entry.lesson_label}", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    // The teacher's name comes last, in style l.
                    W.h3_2.b(entry.teacherName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as W.o3_2).l, composer, 0, 0, 65534)
                }
            }
            15 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val titleWeight = Z0.t_2.n
                    val fontFamily = AppFonts.family
                    // data is the title and captured the subtitle. Both use AppFonts.family, and
                    // the title also gets weight Z0.t_2.n.
                    W.h3_2.b(data as String, null, 0L, 0L, titleWeight, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 1769472, 0, 130974)
                    val subtitleStyle = (composer.k(W.p3_2.a) as W.o3_2).l
                    W.h3_2.b(captured as String, null, 0L, 0L, null, fontFamily, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 1572864, 0, 65470)
                }
            }
            16 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = 8f
                    // The 8f spacing is shared by the outer column and every inner row.
                    val columnPolicy = D.w_2.a(D.k_2.g(spacing), m0.b_2.r, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val constructor = L0.j_2.b
                    // Emits the column holding the category rows.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnPolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)
                    composer.U(1634139957)
                    // Two category cards per row.
                    for (row in PointsScreensKt.categoryKeys.chunked(2)) {
                        // Each chunk of at most two keys gets its own row, so five keys give rows
                        // of 2, 2 and 1.
                        val rowPolicy = D.o0_2.b(D.k_2.g(spacing), m0.b_2.o, composer, 6)
                        val rowKeyHash = composer.P
                        val rowLocalMap = composer.m()
                        val rowMaterialized = m0.a_2.c(composer, modifier)
                        val rowConstructor = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(rowConstructor)
                        } else {
                            composer.h0()
                        }
                        a0.d_2.Y(composer, rowPolicy, L0.j_2.f)
                        a0.d_2.Y(composer, rowLocalMap, L0.j_2.e)
                        val setRowKeyHash = L0.j_2.g
                        if (composer.O || composer.K() != rowKeyHash) {
                            c.t_2.v(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                        }
                        a0.d_2.Y(composer, rowMaterialized, L0.j_2.d)
                        composer.U(-1566516715)
                        for (type in row) {
                            val strings = captured as LocaleStrings
                            val label = strings.categoryLabel(type)
                            // data must be a LinkedHashMap keyed by category. A missing key or a
                            // null value reaches countLabel as 0.
                            val count = (data as LinkedHashMap<*, *>)[type] as Int?
                            PointsScreensKt.PointsCategoryCard(label, strings.countLabel(count ?: 0), type, D.r0_2.a(modifier, 1.0f), composer, 0)
                        }
                        composer.p(false)
                        composer.U(-1566503310)
                        // A row with one card also emits D.b_2.b with the same D.r0_2.a(modifier,
                        // 1.0f) the cards receive, so the last row of an odd-sized list has two
                        // children like the others.
                        if (row.size == 1) {
                            D.b_2.b(composer, D.r0_2.a(modifier, 1.0f))
                        }
                        composer.p(false)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            17 -> return itemText(p1, p2, p3)
            else -> {
                // Any caseIndex outside 0 to 17 lands here. data is cast to User and captured to
                // SchoolViewModel, so a misnumbered index throws unless those types happen to
                // match.
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val verticalAlignment = m0.b_2.p
                    // The row uses 12f spacing and vertical alignment m0.b_2.p.
                    val rowPolicy = D.o0_2.b(D.k_2.g(12f), verticalAlignment, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val constructor = L0.j_2.b
                    // Emits the row with the avatar and the name column.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = L0.j_2.f
                    a0.d_2.Y(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = L0.j_2.e
                    a0.d_2.Y(composer, localMap, setLocalMap)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, materialized, setModifier)
                    val user = data as User
                    // The avatar gets the user's initials, size 40, avatar_url and the view
                    // model's avatarImageLoader.
                    ParentComponentsKt.drawInitialsAvatar(user.initials, null, 40, user.avatar_url, (captured as SchoolViewModel).avatarImageLoader, composer, 384, 2)
                    val columnModifier = D.r0_2.a(modifier, 1.0f)
                    val columnPolicy = D.w_2.a(D.k_2.c, m0.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnMaterialized = m0.a_2.c(composer, columnModifier)
                    // The nested name column reuses the row's constructor and setter values; its
                    // modifier is D.r0_2.a(modifier, 1.0f) and its policy is built from D.k_2.c.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnPolicy, setMeasurePolicy)
                    a0.d_2.Y(composer, columnLocalMap, setLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        c.t_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, columnMaterialized, setModifier)
                    val displayName = user.displayName
                    val typography = W.p3_2.a
                    val nameStyle = (composer.k(typography) as W.o3_2).i
                    W.h3_2.b(displayName, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 196608, 0, 65502)
                    val role = user.role
                    val roleStyle = (composer.k(typography) as W.o3_2).l
                    W.h3_2.b(role, null, (composer.k(W.W_2.a) as W.U).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, roleStyle, composer, 0, 0, 65530)
                    // One composer.p(true) per composer.Y() opened above, the inner column first
                    // and then the row.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        return Unit
    }

    /**
     * Uses the same mask check as the other cases. The text color follows a Boolean held in
     * captured: true picks AppColorPalette.activeText and false picks inactiveText. The size is
     * fixed at sp(12).
     */
    private fun itemText(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as a0.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // The value is cast to a non-null Boolean, so a null or non-Boolean value throws
            // instead of choosing a color.
            val color = if ((captured as a0.W_2).value as Boolean) AppColorPalette.activeText else AppColorPalette.inactiveText
            val fontSize = ScreenComponentsKt.sp(12)
            W.h3_2.b(data as String, null, color, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
        }
        return Unit
    }
}

package app.ui2

import android.content.res.Configuration
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.family.ChildrenContent
import app.localization.LocaleStrings
import app.school.HomeworkSubmissionsAction
import app.school.MainViewModel
import app.school.StateResetAction
import app.screens.drawBottomSheet
import app.screens.drawFormSheet
import app.screens.drawHomeworkCard
import app.screens.isStudentRole
import app.ui.drawChildHeader
import app.ui.drawChildSelector
import app.ui.drawSectionHeader
import app.ui.drawTitledRow
import app.ui.formatDueDate
import app.ui.home.drawPointsSummary
import ltd.adamcodes.zclass.data.ChildProfile
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.LeaderboardEntry
import ltd.adamcodes.zclass.data.SchoolClass

/**
 * Bodies of several composable lambdas; [switchId] selects which one runs.
 */
class ContentLambda2(
    @JvmField val state: MainViewModel,
    @JvmField val strings: LocaleStrings,
    @JvmField val switchId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This matches the primary constructor with the first two parameters swapped; both set
     * identical fields.
     */
    constructor(strings: LocaleStrings, state: MainViewModel, switchId: Int) : this(state, strings, switchId)

    /**
     * The casts of p1 to p3 and of cached values to function types are unchecked. A wrong argument
     * type fails at the cast with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p2 is always cast to a0.p_2. p1 is read only by branches 1, 2, 4, 7 and 10. Every other
        // branch reads p3 as a Number.
        when (this.switchId) {
            0 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // The body is skipped only when bit 0x10 is set, bit 0x01 is clear and
                // composer.B() returns true. For example, changed = 0x10 may skip, while 0x11 or 0
                // always draw. The other branches use the same test.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "جدول امتیاز" else "Leaderboard"
                    // profileDetails is read as a Number and truncated to Int, so 12.7 would show
                    // as 12. The result reads like "Leaderboard · 120 points".
                    W.h3_2.b(
                        title + " · " + (state.profileDetails.value as Number).toInt() + " " +
                            (if (strings.isPersian()) "امتیاز" else "points"),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(W.p3_2.a) as W.o3_2).i, composer, 0, 0, 65534
                    )
                    // Ranks are 1-based: the entry at index 0 is labelled "1.".
                    d4.m_2.H0(8, state.leaderboardEntries.value as List<*>).forEachIndexed { index, item ->
                        val entry = item as LeaderboardEntry
                        // A null grade is shown as an empty string.
                        drawSectionHeader(
                            "${index + 1}. ${entry.name}",
                            entry.grade ?: "",
                            entry.points_balance.toString(),
                            false, 0, null, null, composer, 0, 120
                        )
                    }
                }
            }
            1 -> {
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                // A smallest width of 600 dp or more gets three columns, anything narrower gets
                // two. Smallest width does not change with orientation, so rotating a phone still
                // gives two.
                val isWide = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).smallestScreenWidthDp >= 600
                val columns = H.z_2(if (isWide) 3 else 2)
                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                // Only the fourth padding value is non-zero (96).
                val padding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 96f, 7)
                val spacing = 10f
                val arrangement = D.k_2.g(spacing)
                composer.U(-1664091670)
                val invalid = composer.h(list) or composer.h(state) or composer.f(strings)
                var content = composer.K()
                // A new lambda is built when any dependency check reports a change or the stored
                // value equals a0.l_2.a. Otherwise the stored lambda is reused, so every value it
                // captures has to appear among the checks or it goes stale.
                if (invalid || content == a0.l_2.a) {
                    content = ListContentLambda(list, state, strings, 0)
                    composer.e0(content)
                }
                composer.p(false)
                D0.c_2.o(columns, fill, null, padding, spacing, arrangement, null, false, content as (Any?) -> Unit, composer, 1772592)
            }
            2 -> {
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                val arrangement = D.k_2.g(8f)
                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                composer.U(1939099593)
                val invalid = composer.h(list) or composer.f(strings) or composer.h(state)
                var content = composer.K()
                if (invalid || content == a0.l_2.a) {
                    // This uses a different ListContentLambda constructor from branch 1, with
                    // state first and the list last.
                    content = ListContentLambda(state, strings, list)
                    composer.e0(content)
                }
                composer.p(false)
                android.support.v4.media.session.b_2.g(fill, null, null, arrangement, null, null, false, content as (Any?) -> Unit, composer, 24582, 238)
            }
            3 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(1865819090)
                    val invalid = composer.h(state)
                    var onDismiss = composer.K()
                    if (invalid || onDismiss == a0.l_2.a) {
                        onDismiss = StateResetAction(state, 23)
                        composer.e0(onDismiss)
                    }
                    composer.p(false)
                    drawBottomSheet(state, strings, onDismiss as () -> Unit, composer, 0)
                }
            }
            4 -> {
                val schoolClass = p1 as SchoolClass
                val composer = p2 as a0.p_2
                var changed = (p3 as Number).toInt()
                // When the caller left bits 0x2 and 0x4 both clear, the result of
                // composer.f(schoolClass) sets one of them: 4 if it returns true, 2 otherwise. For
                // example, 0x10 becomes 0x14 or 0x12.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(schoolClass)) 4 else 2)
                }
                // Skipping needs bits 0x10 and 0x02 set with 0x01 clear. So 0x12 can skip, while
                // 0x14 always runs the body.
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val name = schoolClass.name
                    val grade = schoolClass.grade
                    val academicYear = schoolClass.academic_year
                    // The subtitle is built from both grade and academic_year of the class.
                    val subtitle = strings.subtitle(grade, academicYear)
                    composer.U(-1571438586)
                    // (changed and 0xe) == 4 holds when the class argument was marked 4 above.
                    // That forces a new click handler even when composer.h(state) reports no
                    // change.
                    val invalid = ((changed and 0xe) == 4) or composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ItemTask(state, schoolClass, 2)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawSectionHeader(name, subtitle, null, false, 0, onClick as () -> Unit, null, composer, 0, 92)
                }
            }
            5 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-1528084199)
                    val invalid = composer.h(state)
                    var onDismiss = composer.K()
                    if (invalid || onDismiss == a0.l_2.a) {
                        onDismiss = StateResetAction(state, 25)
                        composer.e0(onDismiss)
                    }
                    composer.p(false)
                    drawFormSheet(state, strings, onDismiss as () -> Unit, composer, 0)
                }
            }
            6 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "رضایت\u200cنامه تازه" else "New consent form"
                    composer.U(-1147273643)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = StateResetAction(state, 26)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawChildHeader(title, onClick as () -> Unit, null, null, composer, 0, 12)
                }
            }
            7 -> {
                val homework = p1 as HomeworkItem
                val composer = p2 as a0.p_2
                var changed = (p3 as Number).toInt()
                // This follows the same flag rule as the class row: 4 or 2 is added only when bits
                // 0x2 and 0x4 are both clear.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(homework)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val empty = a0.l_2.a
                    // Each role branch calls U twice and p(false) twice: one p(false) after the
                    // handler and one after drawing. Keep these counts matched when moving calls
                    // between branches.
                    if (isStudentRole(state.role())) {
                        composer.U(-281971314)
                        val title = homework.title
                        val description = homework.description ?: ""
                        var status: String? = formatDueDate(homework.due_date, strings)
                        // If the formatted due date passes the y4.j_2.M check, the submission
                        // status replaces it. That status is null when there is no submission.
                        if (y4.j_2.M(status)) {
                            status = homework.submission?.status
                        }
                        // is_overdue is nullable, and only an explicit true counts. A missing
                        // submission highlights the row even when it is not overdue.
                        val highlight = homework.is_overdue == true || homework.submission == null
                        composer.U(960745456)
                        val invalid = composer.h(state) or ((changed and 0xe) == 4)
                        var onClick = composer.K()
                        if (invalid || onClick == empty) {
                            onClick = HomeworkSubmissionsAction(state, homework, 2)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        drawSectionHeader(title, description, status, highlight, 0, onClick as () -> Unit, null, composer, 0, 80)
                        composer.p(false)
                    } else {
                        composer.U(-281596524)
                        composer.U(960749071)
                        val stateChanged = composer.h(state)
                        val homeworkChanged = changed and 0xe
                        val invalid = stateChanged or (homeworkChanged == 4)
                        var onClick = composer.K()
                        if (invalid || onClick == empty) {
                            onClick = HomeworkSubmissionsAction(state, homework, 3)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        // drawHomeworkCard receives only the masked bits (changed and 0xe), not
                        // the full flags value.
                        drawHomeworkCard(homeworkChanged, state, strings, composer, homework, onClick as () -> Unit)
                        composer.p(false)
                    }
                }
            }
            8 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    android.support.v4.media.session.b_2.i(state, strings, composer, 0)
                }
            }
            9 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "کلاس جدید" else "New class"
                    composer.U(-1101132928)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 1)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawChildHeader(title, onClick as () -> Unit, null, null, composer, 0, 12)
                }
            }
            10 -> {
                val kids = p1 as List<*>
                val composer = p2 as a0.p_2
                // With no student selected (null id), every profile is kept. An empty kids list
                // yields an empty list.
                val list = ArrayList<Any?>()
                for (kid in kids) {
                    val child = kid as ChildProfile
                    // Only the selected student's entry is kept once a student is selected
                    if (state.selectedStudentId() != null && child.student_id != state.selectedStudentId()) {
                        continue
                    }
                    list.add(kid)
                }
                val arrangement = D.k_2.g(10f)
                composer.U(-269881779)
                val invalid = composer.h(list) or composer.f(strings)
                var content = composer.K()
                if (invalid || content == a0.l_2.a) {
                    content = ChildrenContent(list, 9, strings)
                    composer.e0(content)
                }
                composer.p(false)
                android.support.v4.media.session.b_2.g(null, null, null, arrangement, null, null, false, content as (Any?) -> Unit, composer, 24576, 239)
            }
            11 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "برنامه امروز" else "Today’s plan"
                    val subtitle = strings.viewAllLabel()
                    composer.U(1147982683)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 4)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            12 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "برنامه هفتگی" else "Weekly plan"
                    val subtitle = strings.viewAllLabel()
                    composer.U(1148033211)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 5)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            13 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    drawChildSelector(state, strings, null, composer, 0)
                }
            }
            14 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = strings.homeworkLabel()
                    val subtitle = strings.viewAllLabel()
                    composer.U(1148100379)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 6)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            15 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "امتحانات" else "Exams"
                    val subtitle = strings.viewAllLabel()
                    composer.U(1148124216)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 7)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            16 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = strings.announcementsLabel()
                    val subtitle = strings.viewAllLabel()
                    composer.U(1148140288)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 8)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            17 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = strings.messagesLabel()
                    val subtitle = strings.viewAllLabel()
                    composer.U(1148157627)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 9)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            18 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    drawPointsSummary(state, strings, composer, 0)
                }
            }
            19 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val title = if (strings.isPersian()) "کلاس آنلاین" else "Online classes"
                    val subtitle = strings.viewAllLabel()
                    composer.U(1147959193)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 10)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            20 -> {
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This uses the same label as branch 16, but navigates with
                    // ScreenNavigationActions id 12 instead of 8.
                    val title = strings.announcementsLabel()
                    val subtitle = strings.viewAllLabel()
                    composer.U(-322698667)
                    val invalid = composer.h(state)
                    var onClick = composer.K()
                    if (invalid || onClick == a0.l_2.a) {
                        onClick = ScreenNavigationActions(state, 12)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    drawTitledRow(title, subtitle, onClick as () -> Unit, composer, 0, 0)
                }
            }
            else -> {
                // Any switchId outside 0 to 20 draws the same child selector as branch 13.
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    drawChildSelector(state, strings, null, composer, 0)
                }
            }
        }
        // Every branch falls through to here, so the result is always Unit.
        return Unit
    }
}

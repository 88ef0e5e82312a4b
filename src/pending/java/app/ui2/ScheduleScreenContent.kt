package app.ui2

import androidx.compose.foundation.layout.FillElement
import base.BaseViewModel
import app.render.DispatchLambda
import app.ui.ParentComponentsKt
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchoolClass
import app.school.FeedState
import app.school.MainViewModel
import kotlin.reflect.KFunction

/**
 * Body of the schedule screen: schedule proposals, the timetable editor,
 * the day switcher with its chips and the pager with the lessons of each day.
 */
class ScheduleScreenContent(
    @JvmField val viewModel: MainViewModel,
    @JvmField val editable: Boolean,
    @JvmField val pagerState: I.e_2,
    @JvmField val dayIndices: List<Int>,
    @JvmField val defaultDay: Int,
    @JvmField val localizer: LocaleStrings,
    @JvmField val selectedIdState: a0.W_2,
    @JvmField val draftTitleState: a0.W_2,
    @JvmField val scheduleEditor: BaseViewModel,
    @JvmField val lessons: List<Any?>,
    @JvmField val colors: LinkedHashMap<Any?, Any?>,
) : (Any?, Any?) -> Any? {
    /**
     * Every composer.U(key) call in this method is matched by a later composer.p(...) call, even
     * in branches that draw nothing, so any new branch has to keep that pairing.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as a0.p_2
        // When the low two bits of changed equal 2 and composer.B() returns true, the whole body
        // is skipped.
        if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val modifier = m0.n_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
            val arrangementTop = D.k_2.c
            val alignStart = m0.b_2.r
            val columnPolicy = D.w_2.a(arrangementTop, alignStart, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = m0.a_2.c(composer, fillMaxSize)
            val nodeFactory = L0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = L0.j_2.f
            a0.d_2.Y(composer, columnPolicy, setMeasurePolicy)
            val setLocals = L0.j_2.e
            a0.d_2.Y(composer, columnLocals, setLocals)
            val setKeyHash = L0.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                c.t_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = L0.j_2.d
            a0.d_2.Y(composer, columnModifier, setModifier)
            composer.U(194526590)
            val model = viewModel
            // The proposals block needs both conditions: "schedule_ai" must be absent from
            // disabledFeatures, and either the read or the manage permission is enough. A disabled
            // feature hides the block even for a user who has both permissions.
            val aiDisabled: Boolean = (model.disabledFeatures.value as Set<Any?>).contains("schedule_ai")
            val empty = a0.l_2.a
            val strings = localizer
            if (!aiDisabled && (model.hasPermission("schedule.read") || model.hasPermission("schedule.manage"))) {
                val spacing = 8f
                val proposalsModifier = androidx.compose.foundation.layout.a_2.l(modifier, 16f, spacing)
                val proposalsPolicy = D.w_2.a(arrangementTop, alignStart, composer, 0)
                val proposalsKeyHash = composer.P
                val proposalsLocals = composer.m()
                val proposalsNodeModifier = m0.a_2.c(composer, proposalsModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, proposalsPolicy, setMeasurePolicy)
                a0.d_2.Y(composer, proposalsLocals, setLocals)
                if (composer.O || composer.K() != proposalsKeyHash) {
                    c.t_2.v(proposalsKeyHash, composer, proposalsKeyHash, setKeyHash)
                }
                a0.d_2.Y(composer, proposalsNodeModifier, setModifier)
                // The text depends only on strings.isPersian; every other locale gets the English
                // title.
                val title = if (strings.isPersian) {
                    "\u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u0647\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 (\u067e\u06cc\u0634\u200c\u0646\u0645\u0627\u06cc\u0634)"
                } else {
                    "Schedule proposals (preview)"
                }
                W.h3_2.b(
                    title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.k(W.p3_2.a) as W.o3_2).h, composer, 0, 0, 65534,
                )
                composer.U(1148324845)
                val feedState = model.messagePage
                // Loading and error are checked independently, so the progress text and the error
                // text both appear when loading is true and error is non-null.
                if ((feedState.value as FeedState).loading) {
                    val progressText =
                        if (strings.isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a\u2026" else "Loading\u2026"
                    W.h3_2.b(
                        progressText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070,
                    )
                }
                composer.p(false)
                val feedError = (feedState.value as FeedState).error
                composer.U(1148328694)
                if (feedError != null) {
                    W.h3_2.b(
                        feedError, null, (composer.k(W.W_2.a) as W.U).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 131066,
                    )
                }
                composer.p(false)
                val buttonSpacing = D.k_2.g(spacing)
                composer.U(1148333371)
                // Using `or` instead of `||` runs both checks on every pass. The lambda is rebuilt
                // when either check reports a change, or when the stored value is still `empty`.
                val changedInstance = composer.h(model) or composer.f(strings)
                var proposalAction = composer.K()
                if (changedInstance || proposalAction === empty) {
                    proposalAction = DispatchLambda(model, 10, strings)
                    composer.e0(proposalAction)
                }
                val onProposal = proposalAction as (Any?) -> Any?
                composer.p(false)
                android.support.v4.media.session.b_2.h(
                    null, null, null, buttonSpacing, null, null, false, onProposal, composer, 24576, 239,
                )
                composer.p(true)
            }
            composer.p(false)
            composer.U(194561890)
            val isEditable = editable
            val selectedId = selectedIdState
            val draftTitle = draftTitleState
            if (isEditable) {
                val editorModifier = androidx.compose.foundation.layout.a_2.k(modifier, 16f)
                val g = 8f
                val editorPolicy = D.w_2.a(D.k_2.g(g), alignStart, composer, 6)
                val editorKeyHash = composer.P
                val editorLocals = composer.m()
                val editorNodeModifier = m0.a_2.c(composer, editorModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, editorPolicy, setMeasurePolicy)
                a0.d_2.Y(composer, editorLocals, setLocals)
                if (composer.O || composer.K() != editorKeyHash) {
                    c.t_2.v(editorKeyHash, composer, editorKeyHash, setKeyHash)
                }
                a0.d_2.Y(composer, editorNodeModifier, setModifier)
                W.h3_2.b(
                    strings.getTimetableTitle(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.k(W.p3_2.a) as W.o3_2).h, composer, 0, 0, 65534,
                )
                composer.U(1148355814)
                // At most the first 8 classes get a header. A class with a null grade shows an
                // empty grade label.
                for (item in model.attendanceState.items.take(8) as List<SchoolClass>) {
                    val classLabel = item.name
                    val gradeLabel = item.grade ?: ""
                    // A class is marked selected when its id equals the value held in
                    // selectedIdState.
                    val selected = item.id == selectedId.value as String?
                    composer.U(-2072399088)
                    val changedItem = composer.f(item)
                    var selectAction = composer.K()
                    // The action is rebuilt per class, only when that item changed, so each header
                    // keeps its own select action.
                    if (changedItem || selectAction === empty) {
                        selectAction = SelectItemAction(item, selectedId, 3)
                        composer.e0(selectAction)
                    }
                    val onSelect = selectAction as () -> Unit
                    composer.p(false)
                    ParentComponentsKt.drawSectionHeader(
                        classLabel, gradeLabel, null, selected, 0, onSelect, null, composer, 0, 84,
                    )
                }
                composer.p(false)
                val value = draftTitle.value as String
                val modifier4 = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                composer.U(1148362444)
                var updateAction = composer.K()
                // This action is built only while the stored value is still `empty`. Unlike the
                // other actions here, no change in its inputs replaces it.
                if (updateAction === empty) {
                    updateAction = StateUpdateAction(3, draftTitle)
                    composer.e0(updateAction)
                }
                val onValueChange = updateAction as (Any?) -> Any?
                composer.p(false)
                W.r1_2.a(
                    value, onValueChange, modifier4, false, null,
                    i0.f_2.b(21361582, LocalizedContent(26, strings), composer), null, null, null, null,
                    null, null, false, 0, 0, null, null, composer, 1573296, 0, 0, 8388536,
                )
                composer.U(1148366803)
                // The role button is drawn only when selectedRoleItems is non-empty.
                if (!(model.selectedRoleItems.value as List<*>).isEmpty()) {
                    val roleSpacing = D.k_2.g(g)
                    composer.U(1148370443)
                    val changedModel = composer.h(model)
                    var roleAction = composer.K()
                    if (changedModel || roleAction === empty) {
                        roleAction = ViewModelStateAction(model, draftTitle, 2)
                        composer.e0(roleAction)
                    }
                    val onRole = roleAction as (Any?) -> Any?
                    composer.p(false)
                    android.support.v4.media.session.b_2.h(
                        null, null, null, roleSpacing, null, null, false, onRole, composer, 24576, 239,
                    )
                }
                composer.p(false)
                val hint = if (strings.isPersian) {
                    "\u06cc\u06a9 \u062e\u0627\u0646\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u062f\u0631\u0633 \u06af\u0630\u0627\u0634\u062a\u0647 \u0634\u0648\u062f."
                } else {
                    "Tap a cell to place the lesson."
                }
                W.h3_2.b(
                    hint, null, (composer.k(W.W_2.a) as W.U).s, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                )
                composer.p(true)
            }
            composer.p(false)
            val overviewError = model.schoolOverview.error
            composer.U(194603040)
            val centerVertically = m0.b_2.p
            // The error row and its reload button are drawn only while schoolOverview.error is
            // non-null.
            if (overviewError != null) {
                val modifier5 = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, 0.0f, 2,
                )
                val overviewPolicy = D.o0_2.b(D.k_2.f, centerVertically, composer, 54)
                val overviewKeyHash = composer.P
                val overviewLocals = composer.m()
                val overviewNodeModifier = m0.a_2.c(composer, modifier5)
                val overviewFactory = L0.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(overviewFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, overviewPolicy, L0.j_2.f)
                a0.d_2.Y(composer, overviewLocals, L0.j_2.e)
                val overviewSetKeyHash = L0.j_2.g
                if (composer.O || composer.K() != overviewKeyHash) {
                    c.t_2.v(overviewKeyHash, composer, overviewKeyHash, overviewSetKeyHash)
                }
                a0.d_2.Y(composer, overviewNodeModifier, L0.j_2.d)
                val errorColor = (composer.k(W.W_2.a) as W.U).w
                W.h3_2.b(
                    overviewError, D.r0_2.a(modifier, 1.0f), errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 0, 0, 131064,
                )
                composer.U(-2072356334)
                val changedModel = composer.h(model)
                var reload = composer.K()
                // The stored callable is the bound reference model::loadScheduleEditor. It is
                // replaced whenever model changes, so it always belongs to the current view model.
                if (changedModel || reload === empty) {
                    val reference = model::loadScheduleEditor
                    composer.e0(reference)
                    reload = reference
                }
                val reloadFunction = reload as KFunction<*>
                composer.p(false)
                W.C0_2.i(
                    reloadFunction as () -> Unit, null, false, null, null, null,
                    i0.f_2.b(230926925, LocalizedLabel(0, strings), composer), composer, 805306368, 510,
                )
                composer.p(true)
            }
            composer.p(false)
            val state = pagerState
            val currentPage = state.j()
            val days = dayIndices
            val lastDay = days.size - 1
            // This clamps the pager page into the day list. With 5 days and page 7, lastDay is 4
            // and safeIndex becomes 4. With no days the range is 0..0, so safeIndex is 0.
            val safeIndex = currentPage.coerceIn(0, if (lastDay < 0) 0 else lastDay)
            val dayAtPage = days.getOrNull(safeIndex)
            val today = defaultDay
            // An empty day list has nothing at index 0, so the label falls back to defaultDay.
            val dayIndex = dayAtPage ?: today
            val modifier6 = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
            val spaceRounded = 8f
            val navModifier = androidx.compose.foundation.layout.a_2.m(modifier6, spaceRounded, 0.0f, 2)
            val navPolicy = D.o0_2.b(D.k_2.a, centerVertically, composer, 48)
            val navKeyHash = composer.P
            val navLocals = composer.m()
            val navNodeModifier = m0.a_2.c(composer, navModifier)
            val navFactory = L0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(navFactory)
            } else {
                composer.h0()
            }
            val navSetMeasurePolicy = L0.j_2.f
            a0.d_2.Y(composer, navPolicy, navSetMeasurePolicy)
            val navSetLocals = L0.j_2.e
            a0.d_2.Y(composer, navLocals, navSetLocals)
            val navSetKeyHash = L0.j_2.g
            if (composer.O || composer.K() != navKeyHash) {
                c.t_2.v(navKeyHash, composer, navKeyHash, navSetKeyHash)
            }
            val navSetModifier = L0.j_2.d
            a0.d_2.Y(composer, navNodeModifier, navSetModifier)
            composer.U(1148413768)
            val scope = scheduleEditor
            // ValueWatcher receives safeIndex, so the stored action is replaced whenever the
            // clamped page changes as well as when scope or state change.
            val changedPrevious = composer.h(scope) or composer.f(state) or composer.d(safeIndex)
            var previousAction = composer.K()
            if (changedPrevious || previousAction === empty) {
                previousAction = ValueWatcher(scope, state, safeIndex, 0)
                composer.e0(previousAction)
            }
            val onPrevious = previousAction as () -> Unit
            composer.p(false)
            // The previous button is enabled only when safeIndex > 0. With an empty day list
            // safeIndex is 0, so the button is disabled.
            W.C0_2.e(onPrevious, null, safeIndex > 0, null, ScheduleComposables.previousDayIcon, composer, 196608, 26)
            val labelModifier = D.r0_2.a(modifier, 1.0f)
            val centerHorizontally = m0.b_2.s
            val labelPolicy = D.w_2.a(D.k_2.c, centerHorizontally, composer, 48)
            val labelKeyHash = composer.P
            val labelLocals = composer.m()
            val labelNodeModifier = m0.a_2.c(composer, labelModifier)
            composer.Y()
            if (composer.O) {
                composer.l(navFactory)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, labelPolicy, navSetMeasurePolicy)
            a0.d_2.Y(composer, labelLocals, navSetLocals)
            if (composer.O || composer.K() != labelKeyHash) {
                c.t_2.v(labelKeyHash, composer, labelKeyHash, navSetKeyHash)
            }
            a0.d_2.Y(composer, labelNodeModifier, navSetModifier)
            val dayName = strings.getWeekdayName(dayIndex)
            val typography = W.p3_2.a
            W.h3_2.b(
                dayName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.k(typography) as W.o3_2).g, composer, 0, 0, 65534,
            )
            // The comparison is against defaultDay, so the fallback used for an empty day list
            // always reads as today.
            val d = if (dayIndex == today) {
                if (strings.isPersian) "\u0627\u0645\u0631\u0648\u0632" else "Today"
            } else {
                if (strings.isPersian) "\u0631\u0648\u0632 \u0631\u0627 \u0628\u06a9\u0634\u06cc\u062f" else "Swipe for other days"
            }
            val hintStyle = (composer.k(typography) as W.o3_2).n
            W.h3_2.b(
                d, null, (composer.k(W.W_2.a) as W.U).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                composer, 0, 0, 65530,
            )
            composer.p(true)
            composer.U(1148434324)
            // This check also watches days, because PageStepAction is the only action here that
            // receives the list.
            val changedNext =
                composer.h(scope) or composer.f(state) or composer.d(safeIndex) or composer.h(days)
            var nextAction = composer.K()
            if (changedNext || nextAction === empty) {
                val action = PageStepAction(safeIndex, 1, scope, state, days)
                composer.e0(action)
                nextAction = action
            }
            val onNext = nextAction as () -> Unit
            composer.p(false)
            // The next button is enabled only before the last day. An empty list has lastIndex -1,
            // so the button stays disabled.
            W.C0_2.e(onNext, null, safeIndex < days.lastIndex, null, ScheduleComposables.nextDayIcon, composer, 196608, 26)
            composer.p(true)
            val gridModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 12f, 6f,
            )
            val gridPolicy = D.w_2.a(D.k_2.g(spaceRounded), alignStart, composer, 6)
            val gridKeyHash = composer.P
            val gridLocals = composer.m()
            val gridNodeModifier = m0.a_2.c(composer, gridModifier)
            composer.Y()
            if (composer.O) {
                composer.l(navFactory)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, gridPolicy, navSetMeasurePolicy)
            a0.d_2.Y(composer, gridLocals, navSetLocals)
            if (composer.O || composer.K() != gridKeyHash) {
                c.t_2.v(gridKeyHash, composer, gridKeyHash, navSetKeyHash)
            }
            a0.d_2.Y(composer, gridNodeModifier, navSetModifier)
            composer.U(1148446925)
            // Day chips, three per row; the position of a chip is its pager page.
            days.chunked(3).forEachIndexed { rowIndex, row ->
                val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                val rowPolicy = D.o0_2.b(D.k_2.g(spaceRounded), m0.b_2.o, composer, 6)
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val rowNodeModifier = m0.a_2.c(composer, rowModifier)
                val rowFactory = L0.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(rowFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, rowPolicy, L0.j_2.f)
                a0.d_2.Y(composer, rowLocals, L0.j_2.e)
                val rowSetKeyHash = L0.j_2.g
                if (composer.O || composer.K() != rowKeyHash) {
                    c.t_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                a0.d_2.Y(composer, rowNodeModifier, L0.j_2.d)
                composer.U(-1614450265)
                row.forEachIndexed { column, day ->
                    val dayIdx = rowIndex * 3 + column
                    // The pager position is rebuilt from the chunk: row 2, column 0 gives 3 * 2 +
                    // 0 = 6. The chip is selected when this equals safeIndex.
                    val selected2 = dayIdx == safeIndex
                    composer.U(935910315)
                    // Including dayIdx in the check gives each chip a stored action tied to its
                    // own position.
                    val changedChip = composer.h(scope) or composer.f(state) or composer.d(dayIdx)
                    var chipAction = composer.K()
                    if (changedChip || chipAction === empty) {
                        chipAction = ValueWatcher(scope, state, dayIdx, 1)
                        composer.e0(chipAction)
                    }
                    val onChip = chipAction as () -> Unit
                    composer.p(false)
                    W.T.a(
                        selected2, onChip, i0.f_2.b(1783576964, DayChipLabel(strings, day, 1), composer),
                        D.r0_2.a(modifier, 1.0f), false, null, null, null, null, composer, 384, 4080,
                    )
                }
                composer.p(false)
                composer.U(-1614436273)
                // Short rows are padded with empty boxes of the same weight so every chip keeps
                // one width. For 7 days the rows hold 3, 3 and 1 chips, and the last row gets 2
                // fillers.
                val childBoxWidth = 3 - row.size
                for (fill in 0 until childBoxWidth) {
                    D.b_2.b(composer, D.r0_2.a(modifier, 1.0f))
                }
                composer.p(false)
                composer.p(true)
            }
            composer.p(false)
            composer.p(true)
            val modifier8 = D.z_2.a(androidx.compose.foundation.layout.d_2.c)
            val pageColors = colors
            val p7 = lessons
            // The pager is given the same pagerState the switcher above reads its page from, so
            // chips, arrows and the pager share one current page.
            h3.a_2.o(
                state, modifier8, null, null, 0.0f, null, null, false, null, null,
                i0.f_2.b(
                    783045870,
                    SchedulePageContent(days, model, p7, isEditable, pageColors, strings, selectedId, draftTitle),
                    composer,
                ),
                composer, 0,
            )
            composer.p(true)
        }
        return Unit
    }
}

/*
 * Renders one of eleven Compose content blocks from a single two-argument function object. invoke
 * casts its first argument to a0.p_2 (called composer) and its second to a Number, then branches
 * on sceneIndex. Each typed constructor fixes sceneIndex and routes its arguments into first,
 * second, settings and state, so the same field means different things in different branches. The
 * three generic constructors let the caller pick the index. A field whose value does not match its
 * branch's cast fails with ClassCastException only when invoke runs.
 */
package app.ui2

import android.view.View
import app.absence.AvatarHost
import app.chat.SortOrderComparator
import app.chat.StateSetterLambda
import app.classroom.RecordingUi
import app.content.ActionLambda2
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.school.ScreenActionLambda
import app.school.ViewActionThunk
import app.theme.AppColorPalette
import app.theme.AppFonts
import app.theme.ThemeColors
import app.ui.ClassSetupForm
import app.ui.ParentComponentsKt
import app.ui.ScreenContentLambda
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.PollOption
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.User
import java.util.WeakHashMap

/**
 * Several composable content blocks sharing one class; [sceneIndex] selects the block
 * and the other fields hold the values it captured.
 */
class ContentLambda3 private constructor(
    val sceneIndex: Int,
    val first: Any?,
    val second: Any?,
    val settings: Any?,
    val state: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Branch 5 layout: the view model goes into first, the session into second, the strings into
     * settings and the colors into state. These match the casts in that branch.
     */
    constructor(mainViewModel: MainViewModel, session: OnlineClassSession, localeStrings: LocaleStrings, colors: ThemeColors) :
        this(5, mainViewModel, session, localeStrings, colors)

    /**
     * Keeps the caller's sceneIndex, but the stored order differs from the parameter order. The
     * second parameter goes to first, the fourth to second, the strings to settings and the W_2 to
     * state. This fits branches 0 to 3, which cast state to W_2 and settings to LocaleStrings.
     */
    constructor(localeStrings: LocaleStrings, first: Any?, state: a0.W_2<*>, second: Any?, sceneIndex: Int) :
        this(sceneIndex, first, second, localeStrings, state)

    /**
     * Branch 4 layout: the plans, the selected set, the strings and the toggle callback land in
     * first, second, settings and state. Branch 4 tests the set against each plan's id, so the set
     * must hold ids, not FeePlan objects.
     */
    constructor(localeStrings: LocaleStrings, plans: ArrayList<*>, selectedIds: Set<*>, onToggle: Function1<Any?, Unit>) :
        this(4, plans, selectedIds, localeStrings, onToggle)

    /**
     * Branch 8 stores users in state and dialogState in settings, the reverse of the parameter
     * order. That branch reads the user list from state and hands settings to each row's
     * ScreenActionLambda.
     */
    constructor(users: a0.W_2<*>, mainViewModel: MainViewModel, message: ChatMessage, dialogState: a0.W_2<*>) :
        this(8, mainViewModel, message, dialogState, users)

    /**
     * Branch 7 layout: launcher goes to first, formState to second and nameState to state. Both
     * W_2 parameters have the same type, so swapping them still compiles. The text field would
     * then edit the form state, and the button label would read the name state.
     */
    constructor(launcher: i.k_2, nameState: a0.W_2<*>, localeStrings: LocaleStrings, formState: a0.W_2<*>) :
        this(7, launcher, formState, localeStrings, nameState)

    /**
     * Stores the action in state. Branch 6 casts state to Function0 for its button and second to
     * String for its message. The else branch also casts state to Function0 but casts second to
     * Function1.
     */
    constructor(first: Any?, localeStrings: LocaleStrings, second: Any?, action: Function0<Unit>, sceneIndex: Int) :
        this(sceneIndex, first, second, localeStrings, action)

    /**
     * Same field layout as the constructor taking a W_2 second; only the parameter order differs.
     */
    constructor(first: Any?, second: Any?, state: a0.W_2<*>, localeStrings: LocaleStrings, sceneIndex: Int) :
        this(sceneIndex, first, second, localeStrings, state)

    /**
     * Branch 9 layout: the view model goes to first, where its apiClient feeds each voter avatar.
     * The poll goes to second, the strings to settings, and the colors to state, which supply the
     * colour of the no-votes text.
     */
    constructor(poll: ClassPoll, localeStrings: LocaleStrings, colors: ThemeColors, mainViewModel: MainViewModel) :
        this(9, mainViewModel, poll, localeStrings, colors)

    /**
     * p1 is cast to a0.p_2 and p2 to Number in every branch, and every branch returns Unit.
     * shapeRectangle, modifierCompanion and empty are read once here and shared by all branches.
     * empty is the marker that K() results are compared against before a callback is created.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val shapeRectangle = t0.P_2.a
        val modifierCompanion = m0.n_2.a
        val empty = a0.l_2.a
        // sceneIndex values 0 through 9 pick a numbered branch. Any other value, including a
        // negative one, runs the else branch.
        return when (sceneIndex) {
            0 -> {
                val composer = p1 as a0.p_2
                // The body is skipped via O() only when the low two bits of p2 equal 2 and B()
                // returns true. Example: p2 = 6 gives 6 and 3 = 2, so B() decides. p2 = 3 gives 3,
                // so the body always runs. Every branch opens with this same test.
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // This U is closed by the p(false) just before the button call. Keep the pair
                    // on every path when adding steps inside it.
                    composer.U(500316731)
                    val mainViewModel = first as MainViewModel
                    val viewModelChanged = composer.h(mainViewModel)
                    val event = second as CalendarEvent
                    // A new thunk is built when h reports the view model changed, when f reports
                    // the event changed, or when K returned the empty marker. Otherwise the object
                    // K returned is reused. Example: same view model and new event gives flag
                    // true, so a new ViewActionThunk with code 12 is stored through e0.
                    val flag = viewModelChanged or (composer.f(event))
                    var objectImpl = composer.K()
                    if (flag || objectImpl === empty) {
                        // state is cast to W_2 here, so a branch 0 instance must carry a W_2 in
                        // state.
                        objectImpl = ViewActionThunk(mainViewModel, event, state as a0.W_2<*>, 12)
                        composer.e0(objectImpl)
                    }
                    val function0 = objectImpl as Function0<Unit>
                    composer.p(false)
                    // The label is a HandleFormatter with code 8 over the strings, wrapped by
                    // i0.f_2.b under a fixed key. The trailing numbers are passed unchanged, as in
                    // the other C0_2 button calls.
                    W.C0_2.b(function0, null, false, null, null, null, null, null, i0.f_2.b(27576946, HandleFormatter(8, settings as LocaleStrings), composer), composer, 805306368, 510)
                }
                Unit
            }
            1 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(880755099)
                    val localeStrings = settings as LocaleStrings
                    val stringsChanged = composer.f(localeStrings)
                    val mainViewModel = first as MainViewModel
                    // A change to either the strings (checked with f) or the view model (checked
                    // with h) forces a new ScreenActionLambda with code 6. It captures state
                    // first, then second, both cast to W_2.
                    val flag = (composer.h(mainViewModel)) or stringsChanged
                    var objectImpl = composer.K()
                    if (flag || objectImpl === empty) {
                        objectImpl = ScreenActionLambda(localeStrings, mainViewModel, state as a0.W_2<*>, second as a0.W_2<*>, 6)
                        composer.e0(objectImpl)
                    }
                    val function0 = objectImpl as Function0<Unit>
                    composer.p(false)
                    // Same button call shape as branch 0, labelled by a HandleFormatter with code
                    // 13.
                    W.C0_2.b(function0, null, false, null, null, null, null, null, i0.f_2.b(1557164013, HandleFormatter(13, localeStrings), composer), composer, 805306368, 510)
                }
                Unit
            }
            2 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // A spacing value of 6 is built before the group opens and passed as the
                    // fourth argument to b_2.h.
                    val horizontal = D.k_2.g(6f)
                    composer.U(230922256)
                    val localeStrings = settings as LocaleStrings
                    val stringsChanged = composer.f(localeStrings)
                    val colors = first as ThemeColors
                    // Both inputs are checked with f here, while branch 0 mixes h and f. A change
                    // to the colors or the strings yields a new ErrorReporter with code 0,
                    // capturing state as W_2 and second as k0.q_2.
                    val flag = (composer.f(colors)) or stringsChanged
                    var objectImpl = composer.K()
                    if (flag || objectImpl === empty) {
                        objectImpl = ErrorReporter(localeStrings, colors, state as a0.W_2<*>, second as k0.q_2, 0)
                        composer.e0(objectImpl)
                    }
                    // This callback takes one argument, unlike the Function0 actions in the other
                    // branches. It is passed as the eighth argument of b_2.h.
                    val googleAuthAction = objectImpl as Function1<Any?, Unit>
                    composer.p(false)
                    android.support.v4.media.session.b_2.h(null, null, null, horizontal, null, null, false, googleAuthAction, composer, 24576, 239)
                }
                Unit
            }
            3 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-576850323)
                    // first must be an AccountSync here, not a view model. The same field holds a
                    // MainViewModel in branches 0 and 1.
                    val accountSync = first as AccountSync
                    val syncChanged = composer.h(accountSync)
                    val item = second as QuestionBankItem
                    val flag = syncChanged or (composer.h(item))
                    var objectImpl = composer.K()
                    if (flag || objectImpl === empty) {
                        // Same ViewActionThunk class as branch 0, but built with code 16 over the
                        // AccountSync and QuestionBankItem pair.
                        objectImpl = ViewActionThunk(accountSync, item, state as a0.W_2<*>, 16)
                        composer.e0(objectImpl)
                    }
                    val function0 = objectImpl as Function0<Unit>
                    composer.p(false)
                    // Uses C0_2.i rather than C0_2.b, with a ParticipantAddedEvent label of code
                    // 11 over the strings.
                    W.C0_2.i(function0, null, false, null, null, null, i0.f_2.b(1204083628, ParticipantAddedEvent(11, settings as LocaleStrings), composer), composer, 805306368, 510)
                }
                Unit
            }
            4 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Column content with 12 padding around it and 8 spacing between children. The
                    // node opened by Y below stays open until the p(true) at the end of this
                    // branch.
                    val modifier = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 12f)
                    val columnMeasure = D.w_2.a(D.k_2.g(8f), m0.b_2.r, composer, 6)
                    val density = composer.P
                    val localState = composer.m()
                    val modifierHost = m0.a_2.c(composer, modifier)
                    val constructor = L0.j_2.b
                    composer.Y()
                    // composer.O selects l(constructor) or h0(). The same fork precedes every
                    // layout node in this class, always between Y() and the four a0.d_2.Y calls.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnMeasure, L0.j_2.f)
                    a0.d_2.Y(composer, localState, L0.j_2.e)
                    val function2 = L0.j_2.g
                    // c.t_2.v runs when O is set or when K returns something other than density.
                    // The same check recurs for each node in every branch.
                    if (composer.O || composer.K() != density) {
                        c.t_2.v(density, composer, density, function2)
                    }
                    a0.d_2.Y(composer, modifierHost, L0.j_2.d)
                    val localeStrings = settings as LocaleStrings
                    // Shows Persian text when isPersian is true, otherwise the English heading.
                    // Every user-facing string in this class makes this same two-way choice.
                    val label = if (localeStrings.isPersian) "\u062e\u062f\u0645\u0627\u062a \u0627\u0636\u0627\u0641\u0647" else "Extra services"
                    val localContentColor = W.p3_2.a
                    val titleLarge = (composer.k(localContentColor) as W.o3_2).h
                    // The title is drawn in the primary palette colour, using the h style read
                    // through the W.p3_2.a local.
                    W.h3_2.b(label, null, AppColorPalette.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleLarge, composer, 384, 0, 65530)
                    val body = if (localeStrings.isPersian) "\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc. \u0633\u0631\u0648\u06cc\u0633\u060c \u0646\u0627\u0647\u0627\u0631 \u06cc\u0627 \u062e\u062f\u0645\u062a\u06cc \u06a9\u0647 \u062a\u0639\u0631\u06cc\u0641 \u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f. \u0647\u0631 \u06a9\u062f\u0627\u0645 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062c\u062f\u0627 \u0645\u06cc\u200c\u06af\u06cc\u0631\u062f." else "Optional. Bus, lunch, or other services you defined. Each one gets its own invoice."
                    val bodyMedium = (composer.k(localContentColor) as W.o3_2).l
                    val mutedText = AppColorPalette.mutedText
                    W.h3_2.b(body, null, mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 384, 0, 65530)
                    val plans = first as ArrayList<*>
                    // An empty list shows only a message pointing to where plans are added. A
                    // non-empty list draws one card per plan. Each side opens its own U number and
                    // closes it with p(false).
                    if (plans.isEmpty()) {
                        composer.U(-1018375489)
                        val text = if (localeStrings.isPersian) "\u0647\u0646\u0648\u0632 \u062e\u062f\u0645\u062a \u0627\u0636\u0627\u0641\u0647\u200c\u0627\u06cc \u0646\u06cc\u0633\u062a. \u0627\u0632 \u062f\u0641\u062a\u0631 \u0634\u0647\u0631\u06cc\u0647 \u0628\u0633\u0627\u0632\u06cc\u062f." else "No extra services yet. Add them on the Tuition desk."
                        W.h3_2.b(text, null, mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                        composer.p(false)
                    } else {
                        composer.U(-1018272941)
                        // Unchecked cast: the list must hold FeePlan items, or the loop fails on
                        // its first element.
                        for (plan in plans as ArrayList<FeePlan>) {
                            val planId = plan.id
                            // Selection is by id: the border is primary when second contains
                            // plan.id, otherwise outline. Example: with a selected set {7}, a plan
                            // with id 7 gets a 1.5-wide primary border and a plan with id 8 gets
                            // an outline border.
                            val selected = (second as Set<Any?>).contains(planId)
                            val containerColor = AppColorPalette.surface
                            val cornerRadius = 16f
                            val cardShape = L.e_2.a(cornerRadius)
                            val borderColor = if (selected) AppColorPalette.primary else AppColorPalette.outline
                            val cardModifier = j4.b_2.d(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 1.5f, borderColor, L.e_2.a(cornerRadius))
                            composer.U(-171890258)
                            val onToggle = state as Function1<Any?, Unit>
                            // The per-plan action is rebuilt when f reports a change in the toggle
                            // callback or the plan. ActionLambda2 with code 22 captures the
                            // callback together with this plan.
                            val noticeAction = (composer.f(onToggle)) or (composer.f(plan))
                            var action = composer.K()
                            if (noticeAction || action === empty) {
                                action = ActionLambda2(onToggle, 22, plan)
                                composer.e0(action)
                            }
                            val card = action as Function0<Unit>
                            composer.p(false)
                            // The card shape and the border both use the same 16 radius. The card
                            // content is a ScreenContentLambda with code 7 over the plan and the
                            // strings.
                            W.P2_2.b(card, cardModifier, false, cardShape, containerColor, 0L, 0.0f, 0.0f, null, null, i0.f_2.b(128684957, ScreenContentLambda(plan, 7, localeStrings), composer), composer, 24576, 996)
                        }
                        composer.p(false)
                    }
                    composer.p(true)
                }
                Unit
            }
            5 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // No group, node or callback here. The branch passes the view model's
                    // apiClient, the session id and title, the strings and the accent colour
                    // straight to RecordingUi.Panel.
                    val classId = (first as MainViewModel).apiClient
                    val session = second as OnlineClassSession
                    val title = session.id
                    val target = session.title
                    val accent = (state as ThemeColors).accent
                    RecordingUi.Panel(classId, title, target, settings as LocaleStrings, accent, composer, 0, 0)
                }
                Unit
            }
            6 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 28f
                    // Applies the 28 padding value, then d_2.r with 360, then d_2.e with 1.0. The
                    // same 28 is reused below as the icon size.
                    val sized = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.r(androidx.compose.foundation.layout.a_2.m(modifierCompanion, padding, 0.0f, 2), 0.0f, 360f, 1), 1.0f)
                    val cornerRadius = 26f
                    // Clipped with a 26 radius and filled with the p colour read through the
                    // W.W_2.a local. The border applied next reuses the 26 radius, so the outline
                    // and the fill share one shape.
                    val height = androidx.compose.foundation.a_2.b(i1.b_2.e(sized, L.e_2.a(cornerRadius)), (composer.k(W.W_2.a) as W.U).p, shapeRectangle)
                    val canvas = first as ThemeColors
                    val column = androidx.compose.foundation.layout.a_2.k(j4.b_2.d(height, 1f, canvas.border, L.e_2.a(cornerRadius)), 24f)
                    val centerAt = m0.b_2.s
                    // Children are spaced 14 apart and aligned by m0.b_2.s.
                    val rowMeasure = D.w_2.a(D.k_2.g(14f), centerAt, composer, 54)
                    val density = composer.P
                    val localState = composer.m()
                    val host = m0.a_2.c(composer, column)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasure = L0.j_2.f
                    a0.d_2.Y(composer, rowMeasure, setMeasure)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, localState, setLocals)
                    val function2 = L0.j_2.g
                    if (composer.O || composer.K() != density) {
                        c.t_2.v(density, composer, density, function2)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, host, setModifier)
                    // An inner box of size 64, clipped to L.e_2.a and filled with the accent
                    // colour. It is its own node (Y through p(true)) nested inside the card's
                    // node, and it holds only the icon.
                    val bubble = androidx.compose.foundation.a_2.b(i1.b_2.e(androidx.compose.foundation.layout.d_2.m(modifierCompanion, 64f), L.e_2.a), canvas.accent, shapeRectangle)
                    val rowMeasure2 = D.r_2.e(m0.b_2.j, false)
                    val density2 = composer.P
                    val localState2 = composer.m()
                    val host2 = m0.a_2.c(composer, bubble)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowMeasure2, setMeasure)
                    a0.d_2.Y(composer, localState2, setLocals)
                    if (composer.O || composer.K() != density2) {
                        c.t_2.v(density2, composer, density2, function2)
                    }
                    a0.d_2.Y(composer, host2, setModifier)
                    val vector = a.a_2.K()
                    val icon = t0.w_2.c
                    W.u0_2.a(vector, null, androidx.compose.foundation.layout.d_2.m(modifierCompanion, padding), icon, composer, 3504, 0)
                    // Closes only the icon box; the card's node stays open until the p(true) at
                    // the end of the branch.
                    composer.p(true)
                    val localeStrings = settings as LocaleStrings
                    val heading = if (localeStrings.isPersian) "\u06a9\u0644\u0627\u0633 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0631\u06cc\u0632\u06cc \u0634\u062f." else "Class scheduled."
                    val localContentColor = W.p3_2.a
                    val titleMediumLarge = (composer.k(localContentColor) as W.o3_2).g
                    // The heading uses weight Z0.t_2.m and passes f1.i_2(3) in the same slot the
                    // message below uses.
                    W.h3_2.b(heading, null, 0L, 0L, Z0.t_2.m, null, 0L, f1.i_2(3), 0L, 0, false, 0, 0, titleMediumLarge, composer, 196608, 0, 64990)
                    val bodyLarge = (composer.k(localContentColor) as W.o3_2).k
                    val centerItemStyle = f1.i_2(3)
                    // second is the message string for this card and is shown in the subtleText
                    // colour.
                    W.h3_2.b(second as String, null, canvas.subtleText, 0L, null, null, 0L, centerItemStyle, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 65018)
                    val buttonWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val shape = AppFonts.buttonShape
                    val label = i0.f_2.b(-1111455653, ComposeButtonContent(29, localeStrings), composer)
                    val action1 = state as Function0<Unit>
                    // A full-width button with AppFonts.buttonShape that runs the Function0 held
                    // in state. Its label is a ComposeButtonContent with code 29.
                    W.C0_2.b(action1, buttonWidth, false, shape, null, null, null, null, label, composer, 805309488, 500)
                    composer.p(true)
                }
                Unit
            }
            7 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val centerAt = m0.b_2.r
                    // A column with 8 spacing holding two children: the name field, then the
                    // launch button.
                    val columnMeasure = D.w_2.a(D.k_2.g(8f), centerAt, composer, 6)
                    val density = composer.P
                    val localState = composer.m()
                    val modifierHost = m0.a_2.c(composer, modifierCompanion)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnMeasure, L0.j_2.f)
                    a0.d_2.Y(composer, localState, L0.j_2.e)
                    val function2 = L0.j_2.g
                    if (composer.O || composer.K() != density) {
                        c.t_2.v(density, composer, density, function2)
                    }
                    a0.d_2.Y(composer, modifierHost, L0.j_2.d)
                    val classroomName = state as a0.W_2<*>
                    // The field shows the String currently held by state's W_2. A non-String value
                    // fails this cast.
                    val servingState = classroomName.value as String
                    val grow = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    composer.U(-1607814464)
                    var action = composer.K()
                    // Unlike the other branches, the setter is created only when K returns the
                    // empty marker, with no change check on classroomName. It is a
                    // StateSetterLambda with code 5 capturing that W_2.
                    if (action === empty) {
                        action = StateSetterLambda(5, classroomName)
                        composer.e0(action)
                    }
                    val callback = action as Function1<Any?, Unit>
                    composer.p(false)
                    val localeStrings = settings as LocaleStrings
                    // A full-width field with a ComposeLabelLambda label of code 24.
                    W.r1_2.a(servingState, callback, grow, false, null, i0.f_2.b(-261700174, ComposeLabelLambda(24, localeStrings), composer), null, null, null, null, null, null, false, 0, 0, null, null, composer, 1573296, 0, 0, 8388536)
                    composer.U(-1607810126)
                    val launcher = first as i.k_2
                    val selection = composer.h(launcher)
                    var action1 = composer.K()
                    // LaunchAction with code 9 is rebuilt when h reports the launcher changed.
                    if (selection || action1 === empty) {
                        action1 = LaunchAction(launcher, 9)
                        composer.e0(action1)
                    }
                    val function02 = action1 as Function0<Unit>
                    composer.p(false)
                    // The button label, a ClassSetupForm with code 23, reads second (the form
                    // state), not the name state the field edits.
                    W.C0_2.g(function02, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), false, null, null, null, null, i0.f_2.b(50836746, ClassSetupForm(localeStrings, second as a0.W_2<*>, 23), composer), composer, 805306416, 508)
                    composer.p(true)
                }
                Unit
            }
            8 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The frame is built with d_2.i(…, 0.0f, 320f, 1), then passed to i.g_2.y
                    // together with the value from i.g_2.u(composer).
                    val frame = androidx.compose.foundation.layout.d_2.i(modifierCompanion, 0.0f, 320f, 1)
                    val shaped = i.g_2.y(frame, i.g_2.u(composer))
                    val horizontal = D.k_2.c
                    val rowMeasure = D.w_2.a(horizontal, m0.b_2.r, composer, 0)
                    val density = composer.P
                    val localState = composer.m()
                    val centered = m0.a_2.c(composer, shaped)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowMeasure, L0.j_2.f)
                    a0.d_2.Y(composer, localState, L0.j_2.e)
                    val function2 = L0.j_2.g
                    if (composer.O || composer.K() != density) {
                        c.t_2.v(density, composer, density, function2)
                    }
                    a0.d_2.Y(composer, centered, L0.j_2.d)
                    composer.U(-1765644482)
                    // state must hold a W_2 whose value is a List of User items.
                    val values = (state as a0.W_2<*>).value as List<*>
                    val people = ArrayList<User>()
                    val mainViewModel = first as MainViewModel
                    // Everyone except the signed-in user
                    for (item in values) {
                        val id = (item as User).id
                        // currentUser() is called once per item. If it returns null,
                        // currentUser?.id is null, so every user whose id is not null is kept.
                        // Example: users A, B, C with B signed in gives people = [A, C].
                        val currentUser = mainViewModel.currentUser()
                        if (id != currentUser?.id) {
                            people.add(item)
                        }
                    }
                    // One C0_2.i row per remaining person. An empty list draws no rows, but the
                    // group and the node below still close.
                    for (person in people) {
                        composer.U(-347937312)
                        val viewModelChanged = composer.h(mainViewModel)
                        val message = second as ChatMessage
                        // The action is rebuilt when the view model (h), the message (f) or the
                        // person (h) changes. ScreenActionLambda with code 15 captures all three
                        // plus the W_2 held in settings.
                        val userAction = viewModelChanged or (composer.f(message)) or (composer.h(person))
                        var action = composer.K()
                        if (userAction || action === empty) {
                            action = ScreenActionLambda(mainViewModel, message, person, settings as a0.W_2<*>, 15)
                            composer.e0(action)
                        }
                        val openChatAction = action as Function0<Unit>
                        composer.p(false)
                        // Each row label is an XArgs with code 1 over the person.
                        W.C0_2.i(openChatAction, null, false, null, null, null, i0.f_2.b(-1624242922, XArgs(1, person), composer), composer, 805306368, 510)
                    }
                    // The p(false) closes the U(-1765644482) group, and the p(true) after it
                    // closes the column node.
                    composer.p(false)
                    composer.p(true)
                }
                Unit
            }
            9 -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val vertical = D.k_2.g(12f)
                    val fillMax = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val centerAt = m0.b_2.r
                    val columnMeasure = D.w_2.a(vertical, centerAt, composer, 6)
                    val density = composer.P
                    val localState = composer.m()
                    val modifierHost = m0.a_2.c(composer, fillMax)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, columnMeasure, L0.j_2.f)
                    a0.d_2.Y(composer, localState, L0.j_2.e)
                    val function2 = L0.j_2.g
                    if (composer.O || composer.K() != density) {
                        c.t_2.v(density, composer, density, function2)
                    }
                    a0.d_2.Y(composer, modifierHost, L0.j_2.d)
                    val poll = second as ClassPoll
                    // The question comes first, with weight Z0.t_2.m.
                    W.h3_2.b(poll.question, null, 0L, 0L, Z0.t_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
                    composer.U(-2008576007)
                    // Options are the result of G0 applied to poll.options with
                    // SortOrderComparator(0), cast to a List of PollOption.
                    val options = d4.m_2.G0(poll.options, SortOrderComparator(0)) as List<PollOption>
                    for (option in options) {
                        // Each option line is the label, a middle dot, then the vote count.
                        // Example: label Yes with 3 votes shows "Yes · 3".
                        W.h3_2.b("${option.label} \u00b7 ${option.votes}", null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
                        // An option with no voters shows a placeholder in the subtleText colour
                        // instead of a voter list. Each case opens its own U number and closes it
                        // with p(false).
                        val noVoters = option.voters.isEmpty()
                        val localeStrings = settings as LocaleStrings
                        if (noVoters) {
                            composer.U(-1430392898)
                            val text = if (localeStrings.isPersian) "\u0647\u0646\u0648\u0632 \u0631\u0623\u06cc\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647" else "No votes yet"
                            val canvas = state as ThemeColors
                            val bodyMedium = (composer.k(W.p3_2.a) as W.o3_2).l
                            W.h3_2.b(text, null, canvas.subtleText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 65530)
                            composer.p(false)
                        } else {
                            composer.U(-1430234736)
                            // One row per voter, avatar then name, spaced 10 apart with a vertical
                            // padding value of 4. Each row is its own node closed by p(true).
                            for (voter in option.voters) {
                                val centerAt2 = m0.b_2.p
                                val spacing = D.k_2.g(10f)
                                val rowModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, 4f, 1)
                                val rowMeasure = D.o0_2.b(spacing, centerAt2, composer, 54)
                                val density2 = composer.P
                                val localState2 = composer.m()
                                val host = m0.a_2.c(composer, rowModifier)
                                val node2 = L0.j_2.b
                                composer.Y()
                                if (composer.O) {
                                    composer.l(node2)
                                } else {
                                    composer.h0()
                                }
                                a0.d_2.Y(composer, rowMeasure, L0.j_2.f)
                                a0.d_2.Y(composer, localState2, L0.j_2.e)
                                val function3 = L0.j_2.g
                                if (composer.O || composer.K() != density2) {
                                    c.t_2.v(density2, composer, density2, function3)
                                }
                                a0.d_2.Y(composer, host, L0.j_2.d)
                                // The avatar is drawn at size 32 from the voter's initials and
                                // avatar_url, using the view model's apiClient.
                                ParentComponentsKt.Avatar(voter.initials, null, 32f, voter.avatar_url, (first as MainViewModel).apiClient, composer, 384, 2)
                                val name = voter.displayName
                                // When y4.j_2.M returns true for the display name, a fixed Persian
                                // or English label replaces it. Otherwise the name is shown
                                // unchanged.
                                val fallbackName = if (y4.j_2.M(name)) {
                                    if (localeStrings.isPersian) "\u0646\u0638\u0631\u0633\u0646\u062c\u06cc" else "Poll"
                                } else {
                                    name
                                }
                                W.h3_2.b(fallbackName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                                composer.p(true)
                            }
                            composer.p(false)
                        }
                    }
                    // Closes the options group, then the column node.
                    composer.p(false)
                    composer.p(true)
                }
                Unit
            }
            else -> {
                val composer = p1 as a0.p_2
                if ((((p2 as Number).toInt()) and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // density is read through the M0.q0_2.f local and used to convert both inset
                    // sides below.
                    val density = composer.k(M0.q0_2.f) as g1.b_2
                    val insetViews: WeakHashMap<*, *> = D.z0_2.v
                    val smContent = D.V_2.e(composer).k
                    // System bar insets, clamped to 0..56 dp
                    val smSidebar = density.M(smContent.d(density))
                    val sectionGap = j0.c_2.h(g1.e_2(smSidebar), g1.e_2(0.0f), g1.e_2(56f)) as g1.e_2
                    // Repeats the steps above with smContent.a in place of smContent.d, under the
                    // same 0 and 56 bounds.
                    val smBottom = density.M(smContent.a(density))
                    val contentTopGap = j0.c_2.h(g1.e_2(smBottom), g1.e_2(0.0f), g1.e_2(56f)) as g1.e_2
                    composer.U(857297650)
                    val view = first as View
                    val themeAction = composer.h(view)
                    var action = composer.K()
                    if (themeAction || action === empty) {
                        // ThunkTask with code 2 captures the view and is rebuilt when h reports
                        // the view changed. The result is passed to a0.d_2.j on every non-skipped
                        // pass.
                        action = ThunkTask(2, view)
                        composer.e0(action)
                    }
                    val failure = action as Function0<Unit>
                    composer.p(false)
                    a0.d_2.j(failure, composer)
                    // The background uses d_2.c and is filled with the n colour read through the
                    // W.W_2.a local.
                    val background = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c, (composer.k(W.W_2.a) as W.U).n, shapeRectangle)
                    // sectionGap.f and contentTopGap.f are passed as the second and fourth values
                    // of a_2.o, with 0 for the first and third.
                    val selected = androidx.compose.foundation.layout.a_2.o(background, 0.0f, sectionGap.f, 0.0f, contentTopGap.f, 5)
                    val spaceBetween = D.k_2.c
                    val startCenter = m0.b_2.r
                    // The outer column arranges its children with D.k_2.c: header row, body text,
                    // rule, then editor.
                    val rowMeasure = D.w_2.a(spaceBetween, startCenter, composer, 0)
                    val density2 = composer.P
                    val localState = composer.m()
                    val host = m0.a_2.c(composer, selected)
                    val constructor = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasure = L0.j_2.f
                    a0.d_2.Y(composer, rowMeasure, setMeasure)
                    val setLocals = L0.j_2.e
                    a0.d_2.Y(composer, localState, setLocals)
                    val function2 = L0.j_2.g
                    if (composer.O || composer.K() != density2) {
                        c.t_2.v(density2, composer, density2, function2)
                    }
                    val setModifier = L0.j_2.d
                    a0.d_2.Y(composer, host, setModifier)
                    val sidePadding = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val startPadding = 16f
                    val topPadding = 8f
                    // A full-width header row with padding values 16, 8, 8 and 0. Its node closes
                    // at the p(true) after the skip pill.
                    val bottomPadding = androidx.compose.foundation.layout.a_2.o(sidePadding, startPadding, topPadding, topPadding, 0.0f, 8)
                    val horizontal = D.k_2.a
                    val rowMeasure2 = D.o0_2.b(horizontal, m0.b_2.p, composer, 48)
                    val density3 = composer.P
                    val localState2 = composer.m()
                    val host2 = m0.a_2.c(composer, bottomPadding)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowMeasure2, setMeasure)
                    a0.d_2.Y(composer, localState2, setLocals)
                    if (composer.O || composer.K() != density3) {
                        c.t_2.v(density3, composer, density3, function2)
                    }
                    a0.d_2.Y(composer, host2, setModifier)
                    val localeStrings = settings as LocaleStrings
                    val eyebrow = if (localeStrings.isPersian) "\u0633\u0627\u062e\u062a \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631" else "Create your character"
                    val expand = D.r0_2.a(modifierCompanion, 1.0f)
                    val localContentColor = W.p3_2.a
                    val labelLarge = (composer.k(localContentColor) as W.o3_2).g
                    val semibold = Z0.t_2.m
                    // The header is drawn in the highlight colour with weight Z0.t_2.m. Its
                    // modifier comes from D.r0_2.a with 1.0.
                    W.h3_2.b(eyebrow, expand, AppColorPalette.highlight, 0L, semibold, null, 0L, null, 0L, 2, false, 1, 0, labelLarge, composer, 196992, 3120, 55256)
                    val skip = localeStrings.skipLabel()
                    val primaryHue = AppColorPalette.primary
                    val bold = Z0.t_2.l
                    val onPrimary = (composer.k(localContentColor) as W.o3_2).m
                    // The pill is clipped with radius 999 and built through a_2.f with state as
                    // the Function0, so state must hold the skip callback in this branch. The 12
                    // and 8 values then pad the skip text inside it.
                    val pill = androidx.compose.foundation.a_2.f(i1.b_2.e(modifierCompanion, L.e_2.a(999f)), false, null, state as Function0<Unit>, 7)
                    val pillPadding = 12f
                    W.h3_2.b(skip, androidx.compose.foundation.layout.a_2.l(pill, pillPadding, topPadding), primaryHue, 0L, bold, null, 0L, null, 0L, 0, false, 0, 0, onPrimary, composer, 196992, 0, 65496)
                    composer.p(true)
                    val body = if (localeStrings.isPersian) "\u0686\u0647\u0631\u0647\u0654 \u0645\u06cc\u0646\u0627\u0628 \u0631\u0627 \u0628\u0633\u0627\u0632\u06cc\u062f \u0648 \u0628\u0647\u200c\u0639\u0646\u0648\u0627\u0646 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f." else "Shape a Klassyn portrait, then use it as your profile photo."
                    // The body text sits below the header row with padding values 16, 2, 16 and
                    // 12.
                    val bodyWidth = androidx.compose.foundation.layout.a_2.n(modifierCompanion, startPadding, 2f, startPadding, pillPadding)
                    val bodyLarge = (composer.k(localContentColor) as W.o3_2).k
                    W.h3_2.b(body, bodyWidth, AppColorPalette.mutedText, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, bodyLarge, composer, 384, 3120, 55288)
                    // A full-width line of height 1 filled with the outline colour, placed between
                    // the text and the editor.
                    val rule = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 1f), AppColorPalette.outline, shapeRectangle)
                    D.r_2.a(rule, composer, 6)
                    // The editor receives fa or en depending on isPersian, and second cast to a
                    // Function1 callback.
                    val language = if (localeStrings.isPersian) "fa" else "en"
                    val studioModifier = D.z_2.a(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f))
                    AvatarHost.Editor(language, second as Function1<Any?, Unit>, studioModifier, composer, 0)
                    // Closes the outer column node opened after the background.
                    composer.p(true)
                }
                Unit
            }
        }
    }
}

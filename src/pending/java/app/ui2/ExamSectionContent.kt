/*
 * A single three-argument composable function object serves three unrelated layouts chosen by
 * mode, which its three secondary constructors set along with four loosely typed slots that each
 * branch casts back. Mode 0 draws one exam entry: it derives a Persian or English status line from
 * the exam and the viewer's role, remembers click callbacks, and emits a box holding the section
 * header and a dropdown driven by a shared menu-id state. Mode 1 emits optional text links, a
 * highlighted Tables chip and a Tablemates link. Mode 2 builds the shell column, with chrome on
 * top and then a content box whose inner box depends on the current destination.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.NodeHelpers
import app.localization.LocaleStrings
import app.nav.NavState
import app.question.ui.drawSectionHeader
import app.question.ui.formatDateTime
import app.question.ui.formatDueDate
import app.question.ui.formatNumber
import app.question.ui.parseInstant
import app.roles.isTeacher
import app.school.MainViewModel
import app.school.ScreenActionLambda
import app.shell.ShellChrome
import app.tables.TablesActions
import app.theme.AppColors
import app.theme.AppFonts
import java.time.Instant
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import ltd.adamcodes.zclass.data.VirtualTablesView

/**
 * Each secondary constructor fixes mode and fills the four Any? slots with different types. In
 * mode 0 they hold the submit, recording and menu-id states plus the tables flag. In mode 1 they
 * hold the board-posts state, the file-share and gallery callbacks and the VirtualTablesView, with
 * the board callback in viewModel. In mode 2 they hold the role, user, slot list and tables
 * content. invoke casts them back per mode, so a slot filled by a different constructor fails with
 * ClassCastException.
 */
class ExamSectionContent private constructor(
    val mode: Int,
    val viewModel: Any?,
    val strings: LocaleStrings,
    val submitState: Any?,
    val draftState: Any?,
    val answerState: Any?,
    val tableState: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    // Constructor 0: Exam loop item
    constructor(
        viewModel: MainViewModel,
        strings: LocaleStrings,
        showSubmit: MutableState<String?>,
        activeRecordingId: MutableState<String?>,
        reactionExpanded: MutableState<String?>,
        showTableExams: MutableState<Boolean>,
    ) : this(
        mode = 0,
        viewModel = viewModel,
        strings = strings,
        submitState = showSubmit,
        draftState = activeRecordingId,
        answerState = reactionExpanded,
        tableState = showTableExams,
    )

    // Constructor 1: File share / tables section
    constructor(
        myChildren: Function0<Unit>?,
        fileShareContent: Function0<Unit>?,
        classGalleryContent: Function0<Unit>?,
        strings: LocaleStrings,
        onCanWriteChange: VirtualTablesView,
        boardPostsState: MutableState<Boolean>,
    ) : this(
        mode = 1,
        viewModel = myChildren,
        strings = strings,
        submitState = boardPostsState,
        draftState = fileShareContent,
        answerState = classGalleryContent,
        tableState = onCanWriteChange,
    )

    // Constructor 2: Shell chrome column
    constructor(
        selectedTabChange: UserRole,
        injectedPattern: User,
        viewModel: MainViewModel,
        strings: LocaleStrings,
        selectedTabSelected: ArrayList<@Composable (Modifier) -> Unit>,
        tablesContent: ComposableLambda,
    ) : this(
        mode = 2,
        viewModel = viewModel,
        strings = strings,
        submitState = selectedTabChange,
        draftState = injectedPattern,
        answerState = selectedTabSelected,
        tableState = tablesContent,
    )

    /**
     * p1 is the exam (mode 0) or the padding (mode 2) and is unused in mode 1; p2 is the Composer
     * and p3 the changed bit flags. Each branch either skips when nothing changed or emits its
     * whole subtree.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val exam = p1 as ExamItem
                val composer = p2 as Composer
                // Bits 1..3 describe p1; when the caller left them 0, the exam is compared with
                // its stored value, giving 4 for changed and 2 for unchanged.
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(exam)) 4 else 2
                }
                // Skips only when p1 is known unchanged (bit 1) and bit 4 is set with bit 0 clear.
                // Example: an incoming 16 becomes 18 after an unchanged check, 18 and 0x13 is 18,
                // so a skipping composer jumps to the group end.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = exam.submission?.status
                    // Lowercased and empty on null, so a missing submission or status compares as
                    // blank, and "Graded" matches "graded" below.
                    val review = state.orEmpty().lowercase()
                    val canInfo = viewModel as MainViewModel
                    // The grade callback needs both a teacher role and canAct; the role alone
                    // decides the status wording and the expanded flag.
                    val teacherView = isTeacher(canInfo.role) && canInfo.canAct

                    // Box holding the exam row and its menu
                    val boxPolicy = D.r_2.e(m0.b_2.f, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = composer.materializeModifier(Modifier)
                    // Emits the box node: it is created on first insertion or reused, then gets
                    // its policy, locals, key hash and modifier. The node stays open until the
                    // endNode at the end of this branch, so everything drawn below becomes its
                    // child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    // The key hash is written on insertion, or when the remembered value differs
                    // from the current compound key.
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        NodeHelpers.setCompositeKeyHash(boxHash, composer, boxHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)

                    val teacher = isTeacher(canInfo.role)
                    // Teachers see progress and students see their own outcome; each label is a
                    // Persian or English literal chosen by strings.isPersian.
                    val status = if (teacher) {
                        if (!exam.is_published) {
                            if (strings.isPersian) "\u067e\u06cc\u0634\u200c\u0646\u0648\u06cc\u0633" else "Draft"
                        } else {
                            // Example: answered 12, students 20 and needs_grade 3 give "12 of 20
                            // answered · 3 to grade". A needs_grade of null or 0 drops the suffix,
                            // and if either count is null the label falls back to "Grade answers".
                            val total = exam.answered_count
                            val expected = exam.student_count
                            if (total != null && expected != null) {
                                val base = if (strings.isPersian)
                                    "\u2066$total/$expected\u2069 \u067e\u0627\u0633\u062e"
                                else
                                    "$total of $expected answered"
                                val pending = exam.needs_grade_count ?: 0
                                if (pending > 0) {
                                    val suffix = if (strings.isPersian)
                                        "$pending \u0628\u062f\u0648\u0646 \u0646\u0645\u0631\u0647"
                                    else
                                        "$pending to grade"
                                    "$base \u00b7 $suffix"
                                } else base
                            } else if (strings.isPersian)
                                "\u0646\u0645\u0631\u0647\u200c\u062f\u0647\u06cc \u067e\u0627\u0633\u062e\u200c\u0647\u0627"
                            else
                                "Grade answers"
                        }
                    } else {
                        // A score that formats to blank is treated as absent, so the status checks
                        // below still apply.
                        val score = exam.submission?.total_score?.let { formatNumber(it) }?.takeIf { !it.isBlank() }
                        when {
                            // The first match wins: a score, then a checked or graded review, then
                            // any other non-empty status counted as submitted, then whether the
                            // exam can be taken now.
                            score != null -> score
                            review == "checked" || review == "graded" -> {
                                if (strings.isPersian) "\u0645\u0639\u0644\u0645 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f" else "Teacher checked"
                            }
                            !review.isBlank() -> {
                                if (strings.isPersian) "\u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647" else "Submitted"
                            }
                            // can_submit must be exactly true, so null counts as false. A recorded
                            // attempt_started_at switches the label from take to continue.
                            exam.can_submit == true -> {
                                if (exam.attempt_started_at != null) {
                                    if (strings.isPersian) "\u0627\u062f\u0627\u0645\u0647 \u0627\u0645\u062a\u062d\u0627\u0646" else "Continue exam"
                                } else {
                                    if (strings.isPersian) "\u0634\u0631\u0648\u0639 \u0627\u0645\u062a\u062d\u0627\u0646" else "Take exam"
                                }
                            }
                            else -> {
                                when {
                                    // A future start takes precedence over the closed flag. A
                                    // starts_at that parses and lies after now shows "Opens" with
                                    // the formatted time; a blank or unparsable value falls
                                    // through to is_open and finally to the due date.
                                    exam.can_submit != true &&
                                        !exam.starts_at.isNullOrBlank() &&
                                        parseInstant(exam.starts_at)?.isAfter(Instant.now()) == true ->
                                        "${if (strings.isPersian) "\u0634\u0631\u0648\u0639 \u0627\u0632 " else "Opens "}${
                                            formatDateTime(exam.starts_at, strings.isPersian)}"
                                    exam.is_open == false ->
                                        if (strings.isPersian)
                                            "\u0627\u06cc\u0646 \u0627\u0645\u062a\u062d\u0627\u0646 \u0647\u0646\u0648\u0632 \u0634\u0631\u0648\u0639 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a."
                                        else
                                            "This exam has not started yet."
                                    else -> formatDueDate(exam.due_date, strings)
                                }
                            }
                        }
                    }
                    // For teachers the header is expanded only while answers wait for grading; for
                    // students, only while the exam can be submitted.
                    val expanded = if (isTeacher(canInfo.role))
                        (exam.needs_grade_count ?: 0) > 0
                    else exam.can_submit == true

                    // Replace groups use fixed keys and must open and close in pairs so that
                    // remembered slots line up between passes.
                    composer.startReplaceGroup(-13839944)
                    // True only when bits 1..3 equal 4, meaning p1 was reported or found changed;
                    // 2 (unchanged) or 0 gives false.
                    val examChanged = (changed and 0xe) == 4
                    // The non-short-circuit or keeps changedInstance running on every pass, so its
                    // slot is always consumed even when the exam already changed.
                    val viewKeysChanged = composer.changedInstance(canInfo) or examChanged
                    var viewAnswers = composer.rememberedValue()
                    if (viewKeysChanged || viewAnswers === Composer.Empty) {
                        // The view-answers callback is rebuilt only when the view model instance
                        // or the exam changes; otherwise the stored instance is reused.
                        viewAnswers = ScreenActionLambda(
                            canInfo,
                            exam,
                            submitState as MutableState<String?>,
                            draftState as MutableState<String?>,
                            8,
                        )
                        composer.updateRememberedValue(viewAnswers)
                    }
                    val onViewAnswers = viewAnswers as () -> Unit
                    composer.endReplaceGroup()

                    // The outer group always stays in place, while the inner group appears only
                    // for teachers who can act, so toggling teacherView doesn't shift later
                    // remembered values.
                    composer.startReplaceGroup(-13832048)
                    val menuState = answerState as MutableState<String?>
                    val onGrade: (() -> Unit)? = if (teacherView) {
                        composer.startReplaceGroup(-13831563)
                        var grade = composer.rememberedValue()
                        if (examChanged || grade === Composer.Empty) {
                            // Stores this exam's id in the shared menu state; because the state
                            // holds one id, opening one exam's menu closes any other.
                            grade = { menuState.value = exam.id }
                            composer.updateRememberedValue(grade)
                        }
                        composer.endReplaceGroup()
                        grade as () -> Unit
                    } else null
                    composer.endReplaceGroup()

                    // The header receives the title, the description (empty if null), the status,
                    // the expanded flag, the view-answers click and the optional grade callback.
                    drawSectionHeader(
                        exam.title,
                        exam.description.orEmpty(),
                        status,
                        expanded,
                        0,
                        onViewAnswers,
                        onGrade,
                        composer,
                        0,
                        16,
                    )

                    // The menu shows only for the exam whose id the shared state holds.
                    val open = menuState.value == exam.id
                    composer.startReplaceGroup(-13826059)
                    var dismiss = composer.rememberedValue()
                    // Created once and never replaced; it only clears the shared id, which hides
                    // whichever menu is open.
                    if (dismiss === Composer.Empty) {
                        dismiss = { menuState.value = null }
                        composer.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as () -> Unit
                    composer.endReplaceGroup()
                    // The menu body is ExamMenuContent for this exam with the menu state and the
                    // tables flag, wrapped under a fixed key; open and onDismiss control its
                    // visibility.
                    W.n_2.a(
                        open, onDismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        i0.f_2.b(
                            -2094967253,
                            ExamMenuContent(exam, strings, menuState, tableState as MutableState<Boolean>),
                            composer,
                        ),
                        composer, 48, 2044,
                    )
                    // Closes the box node opened above; it must pair with that startReusableNode,
                    // or the node tree goes out of balance.
                    composer.endNode()
                }
            }
            // Mode 1 emits no node of its own; its texts go into whatever layout the caller has
            // open.
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when bit 4 is set and bit 0 is clear, for example with changed 16; 17
                // or 0 always recomposes. There is no p1 check, since p1 is unused here.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each optional link sits in its own replace group, so a callback switching
                    // between null and non-null changes only that group.
                    composer.startReplaceGroup(-2003263737)
                    // A null callback leaves the board link out entirely rather than showing it
                    // disabled; the file-share and gallery links below follow the same rule.
                    val onBoard = viewModel as Function0<Unit>?
                    if (onBoard != null) {
                        W.h3_2.b(
                            strings.boardLabel(),
                            Modifier.clickable(onClick = onBoard).padding(horizontal = 8.dp, vertical = 6.dp),
                            AppColors.actionText, f2.r_2.S(12), Z0.t_2.l, AppFonts.family,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960,
                        )
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-2003250449)
                    val onFileShare = draftState as Function0<Unit>?
                    if (onFileShare != null) {
                        val tone = if (strings.isPersian) "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0641\u0627\u06cc\u0644" else "File share"
                        W.h3_2.b(
                            tone,
                            Modifier.clickable(onClick = onFileShare).padding(horizontal = 8.dp, vertical = 6.dp),
                            AppColors.actionText, f2.r_2.S(12), Z0.t_2.l, AppFonts.family,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960,
                        )
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-2003236883)
                    val onGallery = answerState as Function0<Unit>?
                    if (onGallery != null) {
                        val tone = if (strings.isPersian) "\u06af\u0627\u0644\u0631\u06cc \u06a9\u0644\u0627\u0633" else "Class gallery"
                        W.h3_2.b(
                            tone,
                            Modifier.clickable(onClick = onGallery).padding(horizontal = 8.dp, vertical = 6.dp),
                            AppColors.actionText, f2.r_2.S(12), Z0.t_2.l, AppFonts.family,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960,
                        )
                    }
                    composer.endReplaceGroup()

                    // Highlighted chip for the current section
                    val tablesTone = if (strings.isPersian) "\u0645\u06cc\u0632\u0647\u0627" else "Tables"
                    // The Tables entry is styled as the current section, with a clipped chip
                    // background and chip text colour, and it has no click handler.
                    val chip = Modifier.clip(L.e_2.a(8.dp)).background(AppColors.chipBackground, RectangleShape)
                    W.h3_2.b(
                        tablesTone,
                        chip.padding(horizontal = 10.dp, vertical = 6.dp),
                        AppColors.chipText, f2.r_2.S(12), Z0.t_2.m, AppFonts.family,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960,
                    )

                    val matesTone = if (strings.isPersian) "\u0647\u0645\u200c\u0645\u06cc\u0632\u0627\u0646" else "Tablemates"
                    composer.startReplaceGroup(-2003202338)
                    val tablesView = tableState as VirtualTablesView
                    // TablesActions is rebuilt only when a different VirtualTablesView instance
                    // arrives; it also captures the board-posts flag state.
                    val viewChanged = composer.changedInstance(tablesView)
                    var tablemates = composer.rememberedValue()
                    if (viewChanged || tablemates === Composer.Empty) {
                        tablemates = TablesActions(tablesView, 2, submitState as MutableState<Boolean>)
                        composer.updateRememberedValue(tablemates)
                    }
                    val onTablemates = tablemates as () -> Unit
                    composer.endReplaceGroup()
                    // Tablemates is the only clickable entry that is always shown.
                    W.h3_2.b(
                        matesTone,
                        Modifier.clickable(onClick = onTablemates).padding(horizontal = 8.dp, vertical = 6.dp),
                        AppColors.actionText, f2.r_2.S(12), Z0.t_2.l, AppFonts.family,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 1772928, 0, 130960,
                    )
                }
            }
            else -> {
                // In mode 2, p1 is the incoming padding, applied to the outer column so that both
                // the chrome and the content sit inside it.
                val pad = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Uses the same changed-bit handling as mode 0, with the padding as p1.
                val effective = if ((changed and 6) == 0) changed or (if (composer.changed(pad)) 4 else 2) else changed
                if ((effective and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillSize is reused for the outer column and, on Messages, for the inner box.
                    val fillSize = androidx.compose.foundation.layout.d_2.c

                    // Outer column
                    val columnPolicy = D.o0_2.b(D.k_2.a, m0.b_2.o, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(fillSize.padding(pad))
                    // Opens the outer column; it stays open across the chrome and the content box
                    // and is closed by the last endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        NodeHelpers.setCompositeKeyHash(columnHash, composer, columnHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)

                    // The school name is null when schoolInfo is absent; the destination and
                    // unread count are read for this pass and handed to the chrome.
                    val mainViewModel = viewModel as MainViewModel
                    val schoolName = mainViewModel.schoolInfo?.name
                    val destination = mainViewModel.currentDestination
                    val unreadCount = mainViewModel.unreadCount
                    composer.startReplaceGroup(1920162180)
                    val viewModelChanged = composer.changedInstance(mainViewModel)
                    var navigate = composer.rememberedValue()
                    // The go reference is remembered per view model instance, so the chrome
                    // receives a stable navigation callback.
                    if (viewModelChanged || navigate === Composer.Empty) {
                        navigate = mainViewModel::go
                        composer.updateRememberedValue(navigate)
                    }
                    composer.endReplaceGroup()
                    // The chrome gets the role and user from the mode-2 slots, plus the slot list
                    // of composables and the remembered navigation callback.
                    ShellChrome(
                        submitState as UserRole,
                        draftState as User,
                        schoolName,
                        destination,
                        unreadCount,
                        strings,
                        mainViewModel.shellState,
                        answerState as ArrayList<@Composable (Modifier) -> Unit>,
                        navigate as (NavState) -> Unit,
                        composer,
                        0,
                    )

                    // Content area below the chrome
                    val contentPolicy = D.r_2.e(m0.b_2.g, false)
                    val contentHash = composer.compoundKeyHash
                    val contentLocals = composer.currentCompositionLocalMap
                    val contentModifier = composer.materializeModifier(
                        androidx.compose.foundation.layout.d_2.c(D.r0_2.a(Modifier, 1.0f), 1.0f)
                    )
                    // The content box is the column's second child and parents exactly one inner
                    // box, chosen by destination.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(contentPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(contentLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != contentHash) {
                        NodeHelpers.setCompositeKeyHash(contentHash, composer, contentHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(contentModifier, ComposeUiNode.SetModifier)

                    val tablesContent = tableState as ComposableLambda
                    // Messages gets an inner box sized with fillSize, and every other destination
                    // gets limitedWidth. The two branches use different group keys, so switching
                    // destination replaces the inner box instead of reusing it.
                    if (mainViewModel.currentDestination == NavState.Messages) {
                        composer.startReplaceGroup(208897804)
                        val innerPolicy = D.r_2.e(m0.b_2.f, false)
                        val innerHash = composer.compoundKeyHash
                        val innerLocals = composer.currentCompositionLocalMap
                        val innerModifier = composer.materializeModifier(fillSize)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        if (composer.inserting || composer.rememberedValue() != innerHash) {
                            NodeHelpers.setCompositeKeyHash(innerHash, composer, innerHash, ComposeUiNode.SetCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(innerModifier, ComposeUiNode.SetModifier)
                        // The tables content is invoked with changed flag 6 in both branches; each
                        // inner box then closes its node before its group.
                        tablesContent.invoke(composer, 6)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(208992819)
                        val limitedWidth = androidx.compose.foundation.layout.d_2.r(
                            androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f), 0.0f, 1080f, 1
                        )
                        val innerPolicy = D.r_2.e(m0.b_2.f, false)
                        val innerHash = composer.compoundKeyHash
                        val innerLocals = composer.currentCompositionLocalMap
                        val innerModifier = composer.materializeModifier(limitedWidth)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        if (composer.inserting || composer.rememberedValue() != innerHash) {
                            NodeHelpers.setCompositeKeyHash(innerHash, composer, innerHash, ComposeUiNode.SetCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(innerModifier, ComposeUiNode.SetModifier)
                        tablesContent.invoke(composer, 6)
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // Closes the content box, then the outer column, mirroring the order in which
                    // they were opened.
                    composer.endNode()
                    composer.endNode()
                }
            }
        }
        // Every mode ends here with Unit; the composable's result is the emitted nodes, not a
        // return value.
        return Unit
    }
}

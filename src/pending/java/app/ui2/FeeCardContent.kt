/*
 * Renders one of two form blocks from a single callable object: a discount form (kind 0) and a
 * work-submission card (kind 1). Each constructor fills only its own group of lateinit fields and
 * fixes kind. invoke casts its three arguments and dispatches on kind to displayFeeSheet or
 * displayFeeCard. Both render methods read the current values of the a0.W_2 holders they were
 * given and pass input widgets update callbacks built around those same holders, so edits flow
 * back into holders the caller owns. Each callback object is rebuilt only when the value read from
 * composer.K() is the a0.l_2.a marker or a dependency check returns true.
 */
package app.ui2

import androidx.compose.foundation.layout.d_2
import app.common.LocalizedLabel
import app.common.StateChoice
import app.forms.ModeLabel
import app.forms.TextStateUpdate
import app.homework.HomeworkViewModel
import app.homework.SubmitWorkAction
import app.items.StateLabel
import app.items.UserLabel
import app.lists.GradeChipList
import app.localization.LocaleStrings
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.User

/**
 * Content of the fee discount sheet (kind 0) and of the homework submission card (kind 1).
 */
class FeeCardContent : p4.f_2 {
    /**
     * Set once by whichever constructor runs: 0 for the discount form, 1 for the work card. invoke
     * treats every value other than 0 as the card.
     */
    private val kind: Int
    private val settings: LocaleStrings

    // fee sheet
    private lateinit var students: List<User>
    /**
     * Passed unchanged to GradeChipList together with selectedGrade; this code never reads its
     * elements.
     */
    private lateinit var grades: List<*>
    /**
     * Its string value decides whether the student/grade chooser is drawn at all.
     */
    private lateinit var presetTarget: a0.W_2
    /**
     * Compared with "student" and "grade" to mark the two chooser options and to pick which list
     * is shown below them.
     */
    private lateinit var targetType: a0.W_2
    private lateinit var studentQuery: a0.W_2
    private lateinit var selectedStudentId: a0.W_2
    private lateinit var selectedGrade: a0.W_2
    /**
     * Compared with "percent" and "amount" to mark the two mode options, and also passed to
     * ModeLabel for the amount field.
     */
    private lateinit var discountType: a0.W_2
    private lateinit var discountValue: a0.W_2
    private lateinit var discountNote: a0.W_2

    // work card
    private lateinit var colors: ThemeColors
    /**
     * Passed to LaunchPicker; a change that composer.h reports for it rebuilds the pick callback.
     */
    private lateinit var launcher: i.k_2
    private lateinit var focusManager: r0.h_2
    private lateinit var keyboardController: M0.U0_2
    private lateinit var viewModel: HomeworkViewModel
    private lateinit var homework: HomeworkItem
    private lateinit var onDone: p4.a_2
    /**
     * Read for the text field value and for canSubmit, and passed to SubmitWorkAction together
     * with attachment and attachmentName.
     */
    private lateinit var workText: a0.W_2
    private lateinit var attachmentName: a0.W_2
    /**
     * canSubmit treats any non-null value here as enough to enable submitting, whatever the text
     * holds.
     */
    private lateinit var attachment: a0.W_2

    /**
     * Builds the work card (kind 1). The discount fields stay unassigned, so reading any of them
     * on this instance throws UninitializedPropertyAccessException.
     */
    constructor(
        settings: LocaleStrings,
        colors: ThemeColors,
        launcher: i.k_2,
        focusManager: r0.h_2,
        keyboardController: M0.U0_2,
        viewModel: HomeworkViewModel,
        homework: HomeworkItem,
        onDone: p4.a_2,
        workText: a0.W_2,
        attachmentName: a0.W_2,
        attachment: a0.W_2,
    ) {
        kind = 1
        this.settings = settings
        this.colors = colors
        this.launcher = launcher
        this.focusManager = focusManager
        this.keyboardController = keyboardController
        this.viewModel = viewModel
        this.homework = homework
        this.onDone = onDone
        this.workText = workText
        this.attachmentName = attachmentName
        this.attachment = attachment
    }

    /**
     * Builds the discount form (kind 0). The card fields stay unassigned, so reading any of them
     * on this instance throws UninitializedPropertyAccessException.
     */
    constructor(
        settings: LocaleStrings,
        students: List<User>,
        grades: List<*>,
        presetTarget: a0.W_2,
        targetType: a0.W_2,
        studentQuery: a0.W_2,
        selectedStudentId: a0.W_2,
        selectedGrade: a0.W_2,
        discountType: a0.W_2,
        discountValue: a0.W_2,
        discountNote: a0.W_2,
    ) {
        kind = 0
        this.settings = settings
        this.students = students
        this.grades = grades
        this.presetTarget = presetTarget
        this.targetType = targetType
        this.studentQuery = studentQuery
        this.selectedStudentId = selectedStudentId
        this.selectedGrade = selectedGrade
        this.discountType = discountType
        this.discountValue = discountValue
        this.discountNote = discountNote
    }

    /**
     * Expects a D.z_2, an a0.p_2 and a Number, in that order. Any other argument type fails its
     * cast with ClassCastException, and so does a null third argument. The Number is truncated by
     * toInt and passed on as changed.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as D.z_2
        val composer = o1 as a0.p_2
        val changed = (o2 as Number).toInt()
        when (kind) {
            0 -> displayFeeSheet(scope, composer, changed)
            else -> displayFeeCard(scope, composer, changed)
        }
        // Both kinds return the same c4.F_2.a, so the result does not show which branch ran.
        return c4.F_2.a
    }

    private fun displayFeeCard(scope: D.z_2, composer: a0.p_2, changed: Int) {
        // The body is skipped only when the 0x11 bits of changed equal exactly 16 and composer.B()
        // returns true. For example, changed 16 masks to 16 and may skip, while 17 masks to 17 and
        // 0 masks to 0, and both of those always render.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // Picks the title by settings.isRtl(); when that call returns true, the escaped string
            // is shown as it stands.
            val title = if (settings.isRtl()) "\u06a9\u0627\u0631 \u0634\u0645\u0627" else "Your work"
            val titleStyle = (composer.k(W.p3_2.a) as W.o3_2).m
            val titleWeight = Z0.t_2.m
            W.h3_2.b(
                title, null, colors.textColor, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                composer, 196608, 0, 65498,
            )
            val modifier = m0.n_2.a
            val gap = 8f
            // The same 8f gap is used before the pick button, while the gap before the submit
            // button is 10f.
            D.b_2.b(composer, d_2.g(modifier, gap))
            val text = workText
            val value = text.value as String
            val textWidth = d_2.e(modifier, 1.0f)
            val corner = 16f
            val textShape = L.e_2.a(corner)
            // Each composer.U call in this method is followed by a composer.p(false) once its
            // callback has been built. Keep any new statements for a callback inside its own pair
            // so the pairs stay matched.
            composer.U(352447657)
            var onTextChange: Any? = composer.K()
            val empty = a0.l_2.a
            // Built only when the value read back is the a0.l_2.a marker. No dependency is checked
            // here, unlike the pick and submit callbacks below.
            if (onTextChange === empty) {
                onTextChange = WorkTextUpdate(2, text)
                composer.e0(onTextChange)
            }
            composer.p(false)
            val textLabel = i0.f_2.b(146769716, WorkLabel(25, settings), composer)
            // Same object as text, read again under the a0.P0_2 type for canSubmit.
            val textState: a0.P0_2 = text
            W.r1_2.a(
                value, onTextChange as p4.c_2, textWidth, false, null, textLabel, null, null, null, null, null, null,
                false, 0, 5, textShape, null, composer, 1573296, 805306368, 0, 5767096,
            )
            D.b_2.b(composer, d_2.g(modifier, gap))
            composer.U(352458482)
            val picker = launcher
            val pickerChanged = composer.h(picker)
            var onPick: Any? = composer.K()
            // Rebuilt when composer.h reports a change for the launcher or when the read value is
            // the marker. LaunchPicker gets the launcher held at that moment.
            if (pickerChanged || onPick === empty) {
                onPick = LaunchPicker(picker, 2)
                composer.e0(onPick)
            }
            composer.p(false)
            val pickWidth = d_2.e(modifier, 1.0f)
            val pickShape = L.e_2.a(corner)
            val fileName = attachmentName
            W.C0_2.g(
                onPick as p4.a_2, pickWidth, false, pickShape, null, null, null,
                i0.f_2.b(-857714980, StateLabel(settings, fileName, 19), composer), composer, 805306416, 500,
            )
            D.b_2.b(composer, d_2.g(modifier, 10f))
            // Submitting needs either some text or an attached file
            val canSubmit = !y4.j_2.M(textState.value as String) || (attachment.value as String?) != null
            val submitWidth = d_2.e(modifier, 1.0f)
            val submitShape = L.e_2.a(999f)
            composer.U(352474976)
            // Uses Boolean or rather than ||, so composer.h or composer.f is called for every
            // dependency on every pass, even after an earlier one returns true. Switching to ||
            // would skip the later calls.
            val dependenciesChanged =
                composer.h(focusManager) or composer.f(keyboardController) or composer.h(viewModel)
            val item = homework
            val anyChanged = dependenciesChanged or composer.f(item) or composer.f(onDone)
            var onSubmit: Any? = composer.K()
            // Rebuilt when any of the five checks reports a change (focus manager, keyboard
            // controller, view model, homework, onDone) or when the read value is the marker. The
            // three state holders passed to SubmitWorkAction are not checked.
            if (anyChanged || onSubmit === empty) {
                val submit = SubmitWorkAction(
                    focusManager, keyboardController, viewModel, item, workText, attachment, attachmentName, onDone, 4,
                )
                composer.e0(submit)
                onSubmit = submit
            }
            composer.p(false)
            // The button's enabled flag is canSubmit, which is recomputed from the holders each
            // time this branch runs.
            W.C0_2.b(
                onSubmit as p4.a_2, submitWidth, canSubmit, submitShape, null, null, null, null,
                i0.f_2.b(-1576373602, SubmitLabel(item, 8, settings), composer), composer, 805306416, 496,
            )
        }
    }

    private fun displayFeeSheet(scope: D.z_2, composer: a0.p_2, changed: Int) {
        // Same skip test as displayFeeCard: rendering is skipped only when the 0x11 bits of
        // changed equal 16 and composer.B() returns true.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // Intro text chosen by settings.isRtl(). It uses the style's l field, while the card
            // title uses m.
            W.h3_2.b(
                if (settings.isRtl())
                    "\u0628\u0639\u062f \u0627\u0632 \u062b\u0628\u062a\u200c\u0646\u0627\u0645\u060c \u062f\u0631\u0635\u062f \u06cc\u0627 \u0645\u0628\u0644\u063a \u0631\u0627 \u0628\u0631\u0627\u06cc \u06cc\u06a9 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u06cc\u0627 \u06a9\u0644 \u067e\u0627\u06cc\u0647 \u0628\u0632\u0646\u06cc\u062f."
                else "After enrollment, take a percent or amount off one student or a whole grade.",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.k(W.p3_2.a) as W.o3_2).l, composer, 0, 0, 65534,
            )
            // This composer.U is closed by the composer.p(false) after the chooser block, whether
            // or not the chooser was drawn.
            composer.U(423912909)
            // The target is chosen here only when none was preset
            val chooseTarget = y4.j_2.M(presetTarget.value as String)
            val centerVertically = m0.b_2.o
            val empty = a0.l_2.a
            val modifier = m0.n_2.a
            // The chooser row and the mode row below follow the same sequence, so edit both
            // together. Each builds the row policy, reads composer.P and composer.m(), calls
            // composer.Y, takes composer.l or composer.h0 depending on composer.O, stores the
            // policy, locals and modifier, and ends with composer.p(true).
            if (chooseTarget) {
                val spacing = 6f
                val targetRowPolicy = D.o0_2.b(D.k_2.g(spacing), centerVertically, composer, 6)
                val targetRowKey = composer.P
                val targetRowLocals = composer.m()
                val targetRowModifier = m0.a_2.c(composer, modifier)
                val targetRowFactory = L0.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(targetRowFactory)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, targetRowPolicy, L0.j_2.f)
                a0.d_2.Y(composer, targetRowLocals, L0.j_2.e)
                val targetRowSetKey = L0.j_2.g
                // c.t_2.v runs when composer.O is true or when the value read back differs from
                // targetRowKey.
                if (composer.O || composer.K() != targetRowKey) {
                    c.t_2.v(targetRowKey, composer, targetRowKey, targetRowSetKey)
                }
                a0.d_2.Y(composer, targetRowModifier, L0.j_2.d)
                val target = targetType
                // A null or unknown value gives false for both options, so neither chip is marked,
                // yet the grade list is still shown below.
                val studentChosen = (target.value as String?) == "student"
                composer.U(-744409391)
                var onStudent: Any? = composer.K()
                if (onStudent === empty) {
                    onStudent = StateChoice(24, target)
                    composer.e0(onStudent)
                }
                composer.p(false)
                W.T.a(
                    studentChosen, onStudent as p4.a_2, i0.f_2.b(1570701748, LocalizedLabel(18, settings), composer),
                    null, false, null, null, null, null, composer, 432, 4088,
                )
                val gradeChosen = (target.value as String?) == "grade"
                composer.U(-744401425)
                var onGrade: Any? = composer.K()
                if (onGrade === empty) {
                    onGrade = StateChoice(25, target)
                    composer.e0(onGrade)
                }
                composer.p(false)
                W.T.a(
                    gradeChosen, onGrade as p4.a_2, i0.f_2.b(-2071980515, LocalizedLabel(19, settings), composer),
                    null, false, null, null, null, null, composer, 432, 4088,
                )
                composer.p(true)
                // Any value other than "student", including null and "grade", takes the else
                // branch and shows the grade chips.
                if ((target.value as String?) == "student") {
                    composer.U(257026105)
                    val query = studentQuery
                    val queryValue = query.value as String
                    val queryWidth = d_2.e(modifier, 1.0f)
                    composer.U(423935818)
                    var onQueryChange: Any? = composer.K()
                    if (onQueryChange === empty) {
                        onQueryChange = TextStateUpdate(25, query)
                        composer.e0(onQueryChange)
                    }
                    composer.p(false)
                    W.r1_2.a(
                        queryValue, onQueryChange as p4.c_2, queryWidth, false, null,
                        i0.f_2.b(-1580258986, LocalizedLabel(21, settings), composer),
                        null, null, null, null, null, null, false, 0, 0, null, null, composer, 1573296, 0, 0, 8388536,
                    )
                    // Every entry of students is rendered as a chip, selected when
                    // selectedStudentId's value equals user.id. An empty list draws only the
                    // search field.
                    for (user in students) {
                        val selected = selectedStudentId
                        val isSelected = (selected.value as String?) == user.id
                        composer.U(-744380586)
                        val userChanged = composer.h(user)
                        var onSelect: Any? = composer.K()
                        // Rebuilt per user when composer.h reports a change for that user.
                        // SelectUserAction receives the user and the selectedStudentId holder.
                        if (userChanged || onSelect === empty) {
                            onSelect = SelectUserAction(user, selected, 0)
                            composer.e0(onSelect)
                        }
                        composer.p(false)
                        W.T.a(
                            isSelected, onSelect as p4.a_2, i0.f_2.b(-1203198823, UserLabel(user, 1), composer),
                            null, false, null, null, null, null, composer, 384, 4088,
                        )
                    }
                    composer.p(false)
                } else {
                    composer.U(257682716)
                    val gradeSpacing = D.k_2.g(spacing)
                    composer.U(423957889)
                    val gradeList = grades
                    val gradesChanged = composer.h(gradeList)
                    var gradeContent: Any? = composer.K()
                    // GradeChipList captures gradeList and the selectedGrade holder, but only a
                    // change reported for gradeList, or the marker, rebuilds it.
                    if (gradesChanged || gradeContent === empty) {
                        val grade = selectedGrade
                        gradeContent = GradeChipList(gradeList, 5, grade)
                        composer.e0(gradeContent)
                    }
                    composer.p(false)
                    android.support.v4.media.session.b_2.h(
                        null, null, null, gradeSpacing, null, null, false, gradeContent as p4.c_2, composer,
                        24576, 239,
                    )
                    composer.p(false)
                }
            }
            composer.p(false)
            // The mode row is drawn on every render, whether or not the chooser above was shown,
            // and uses the same 6f spacing.
            val modeRowPolicy = D.o0_2.b(D.k_2.g(6f), centerVertically, composer, 6)
            val modeRowKey = composer.P
            val modeRowLocals = composer.m()
            val modeRowModifier = m0.a_2.c(composer, modifier)
            val modeRowFactory = L0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(modeRowFactory)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, modeRowPolicy, L0.j_2.f)
            a0.d_2.Y(composer, modeRowLocals, L0.j_2.e)
            val modeRowSetKey = L0.j_2.g
            if (composer.O || composer.K() != modeRowKey) {
                c.t_2.v(modeRowKey, composer, modeRowKey, modeRowSetKey)
            }
            a0.d_2.Y(composer, modeRowModifier, L0.j_2.d)
            val mode = discountType
            val percentChosen = (mode.value as String?) == "percent"
            composer.U(-744350864)
            var onPercent: Any? = composer.K()
            if (onPercent === empty) {
                onPercent = StateChoice(26, mode)
                composer.e0(onPercent)
            }
            composer.p(false)
            W.T.a(
                percentChosen, onPercent as p4.a_2, i0.f_2.b(1182433775, LocalizedLabel(22, settings), composer),
                null, false, null, null, null, null, composer, 432, 4088,
            )
            // Values other than "percent" and "amount", including null, leave both mode options
            // unmarked.
            val amountChosen = (mode.value as String?) == "amount"
            composer.U(-744343729)
            var onAmount: Any? = composer.K()
            if (onAmount === empty) {
                onAmount = StateChoice(27, mode)
                composer.e0(onAmount)
            }
            composer.p(false)
            W.T.a(
                amountChosen, onAmount as p4.a_2, i0.f_2.b(-779266664, LocalizedLabel(23, settings), composer),
                null, false, null, null, null, null, composer, 432, 4088,
            )
            composer.p(true)
            val amount = discountValue
            val amountValue = amount.value as String
            // Built on each render and passed only to the amount field; the search and note fields
            // pass null in that position.
            val numberKeyboard = M.Z_2(3, 0, 123)
            val amountWidth = d_2.e(modifier, 1.0f)
            composer.U(423990809)
            var onAmountChange: Any? = composer.K()
            if (onAmountChange === empty) {
                onAmountChange = TextStateUpdate(26, amount)
                composer.e0(onAmountChange)
            }
            composer.p(false)
            // The label here is ModeLabel, which gets discountType as well as settings, while the
            // other fields use LocalizedLabel. The typed value is stored as a String and is not
            // parsed here.
            W.r1_2.a(
                amountValue, onAmountChange as p4.c_2, amountWidth, false, null,
                i0.f_2.b(848678028, ModeLabel(settings, mode, 4), composer), null, null, null, null,
                numberKeyboard, null, true, 0, 0, null, null, composer, 1573296, 12779520, 0, 8224696,
            )
            val note = discountNote
            val noteValue = note.value as String
            val noteWidth = d_2.e(modifier, 1.0f)
            composer.U(424004044)
            var onNoteChange: Any? = composer.K()
            // Like the search and amount callbacks, this one is built once, when the marker is
            // read, around its own holder, and no dependency is checked.
            if (onNoteChange === empty) {
                onNoteChange = TextStateUpdate(27, note)
                composer.e0(onNoteChange)
            }
            composer.p(false)
            W.r1_2.a(
                noteValue, onNoteChange as p4.c_2, noteWidth, false, null,
                i0.f_2.b(244749749, LocalizedLabel(20, settings), composer), null, null, null, null, null, null,
                false, 0, 0, null, null, composer, 1573296, 0, 0, 8388536,
            )
        }
    }
}

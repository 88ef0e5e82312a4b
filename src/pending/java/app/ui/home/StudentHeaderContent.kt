package app.ui.home

import app.localization.LocaleStrings
import app.ui.ParentComponentsKt
import app.ui.theme.AppColorPalette
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/**
 * Draws the home header card: greeting, optional school line, optional grade/class summary, and
 * count chips.
 */
class StudentHeaderContent(
    val strings: LocaleStrings,
    val student: User,
    val viewModel: MainViewModel,
    val classCount: Int,
    val examCount: Int
) : Function3<Any, Any, Any, Any> {

    override fun invoke(obj: Any, obj2: Any, obj3: Any): Any {
        val composer = obj2 as a0.p_2
        val changed = (obj3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val modifierCompanion = m0.n_2.a
            val cardModifier: m0.q_2 = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.a_2.b(
                    i1.b_2.e(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f),
                        L.e_2.a(26f)
                    ),
                    AppColorPalette.headerBackground,
                    t0.P_2.a
                ),
                20f
            )
            // Box layout node holding the header card
            val policy: J0.G_2 = D.r_2.e(m0.b_2.f, false)
            val boxKeyHash = composer.P
            val boxLocals: a0.g0_2 = composer.m()
            val boxModifier: m0.q_2 = m0.a_2.c(composer, cardModifier)
            val factory: L0.i_2 = L0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy: L0.h_2 = L0.j_2.f
            a0.d_2.Y(composer, policy, setMeasurePolicy)
            val setLocals: L0.h_2 = L0.j_2.e
            a0.d_2.Y(composer, boxLocals, setLocals)
            val setKeyHash: L0.h_2 = L0.j_2.g
            if (composer.O || composer.K() != boxKeyHash) {
                c.t_2.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier: L0.h_2 = L0.j_2.d
            a0.d_2.Y(composer, boxModifier, setModifier)
            // Column layout node inside the box
            val policy2: D.y_2 = D.w_2.a(D.k_2.c, m0.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals: a0.g0_2 = composer.m()
            val columnModifier: m0.q_2 = m0.a_2.c(composer, modifierCompanion)
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, policy2, setMeasurePolicy)
            a0.d_2.Y(composer, columnLocals, setLocals)
            if (composer.O || composer.K() != columnKeyHash) {
                c.t_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a0.d_2.Y(composer, columnModifier, setModifier)
            val name = student.getFirst_name()
            // A blank first name falls back to the username.
            val firstName = if (name.isBlank()) student.getUsername() else name
            val greeting = strings.greeting(firstName)
            val typography: a0.Q0_2 = W.p3_2.a
            val style: U0.K_2 = (composer.k(typography) as W.o3_2).e
            W.h3_2.b(
                greeting,
                null,
                0L,
                0L,
                Z0.t_2.n,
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
                196608,
                0,
                65502
            )
            val schoolName = viewModel.school()?.getName()
            // The U call here and the p(false) after the if run even when the school line is
            // skipped.
            composer.U(1727629067)
            // The school line and its 4f spacer appear only for a non-null, non-blank school name.
            if (schoolName != null && !schoolName.isBlank()) {
                D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 4f))
                val schoolText = strings.schoolLabel(schoolName)
                val style2: U0.K_2 = (composer.k(typography) as W.o3_2).i
                W.h3_2.b(
                    schoolText,
                    null,
                    0L,
                    0L,
                    Z0.t_2.l,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    style2,
                    composer,
                    196608,
                    0,
                    65502
                )
            }
            composer.p(false)
            // A parent sees the selected child, falling back to the first child
            val child: User? = if (viewModel.role() == UserRole.parent) {
                // The child matching selectedChildId is used, otherwise the first child. With no
                // children, child is null and the grade falls back below.
                viewModel.children().firstOrNull { (it as User).getId() == viewModel.selectedChildId() } as User?
                    ?: viewModel.children().firstOrNull() as User?
            } else {
                null
            }
            // Grade precedence is the selected child, then the current user, then the first class.
            // If all are null, gradeText ends up "".
            val grade = child?.getGrade()
                ?: viewModel.currentUser()?.getGrade()
                ?: (viewModel.classesState().items.firstOrNull() as SchoolClass?)?.getGrade()
            // Blank class names are skipped. "7A", "", "7B" gives "7A, 7B". No classes, or only
            // blank names, gives null.
            val classLine = viewModel.classesState().items
                .map { (it as SchoolClass).getName() }
                .filter { !it.isBlank() }
                .joinToString(", ")
                .takeIf { value -> !value.isBlank() }
            val gradeText = grade?.trim()
                .orEmpty()
            val line = classLine?.trim()
                .orEmpty()
            // Compact is checked before Persian, so it wins when both hold. Grade "7" with line
            // "7A" gives "Grade 7 · Class 7A", or "7 · 7A" when compact. With neither, summary is
            // null and the 2f spacer is skipped as well.
            val summary = when {
                gradeText.isNotEmpty() && line.isNotEmpty() -> when {
                    strings.isCompact() -> "$gradeText · $line"
                    strings.isPersian() -> "پایه $gradeText · کلاس $line"
                    else -> "Grade $gradeText · Class $line"
                }
                gradeText.isNotEmpty() -> when {
                    strings.isCompact() -> gradeText
                    strings.isPersian() -> "پایه $gradeText"
                    else -> "Grade $gradeText"
                }
                line.isNotEmpty() -> when {
                    strings.isCompact() -> line
                    strings.isPersian() -> "کلاس $line"
                    else -> "Class $line"
                }
                else -> null
            }
            composer.U(1727641037)
            if (summary != null) {
                D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 2f))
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
                    (composer.k(W.p3_2.a) as W.o3_2).k,
                    composer,
                    0,
                    0,
                    65530
                )
            }
            composer.p(false)
            D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 14f))
            // Row layout node for the count chips
            val policy3: D.q0_2 = D.o0_2.b(D.k_2.g(8f), m0.b_2.o, composer, 6)
            val rowKeyHash = composer.P
            val rowLocals: a0.g0_2 = composer.m()
            val rowModifier: m0.q_2 = m0.a_2.c(composer, modifierCompanion)
            val rowFactory: L0.i_2 = L0.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(rowFactory)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, policy3, L0.j_2.f)
            a0.d_2.Y(composer, rowLocals, L0.j_2.e)
            val rowSetKeyHash: L0.h_2 = L0.j_2.g
            if (composer.O || composer.K() != rowKeyHash) {
                c.t_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            a0.d_2.Y(composer, rowModifier, L0.j_2.d)
            composer.U(1309212)
            // Each chip appears only for a count above zero. Zero or negative hides it.
            if (classCount > 0) {
                ParentComponentsKt.InfoChip(
                    "$classCount ${strings.classesLabel()}",
                    (composer.k(W.W_2.a) as W.U).a,
                    0L,
                    composer,
                    0
                )
            }
            composer.p(false)
            composer.U(1312953)
            if (examCount > 0) {
                ParentComponentsKt.InfoChip(
                    "$examCount ${(if (strings.isPersian()) "امتحانات" else "Exams")}",
                    (composer.k(W.W_2.a) as W.U).a,
                    0L,
                    composer,
                    0
                )
            }
            composer.p(false)
            composer.U(1316622)
            // pendingCount() is read twice, and the chip text uses the second read.
            if (viewModel.pendingCount() > 0) {
                ParentComponentsKt.InfoChip(
                    "${viewModel.pendingCount()} ${strings.pendingLabel()}",
                    (composer.k(W.W_2.a) as W.U).a,
                    0L,
                    composer,
                    0
                )
            }
            composer.p(false)
            // These three p(true) calls follow the three Y() calls made for the box, the column
            // and the row, in reverse order.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }
}

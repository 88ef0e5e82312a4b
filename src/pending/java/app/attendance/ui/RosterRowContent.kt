/*
 * Provides composable bodies for the roster screens, all sharing one MainViewModel, with branch
 * deciding which body invoke runs. Branch 0 draws one selectable chip per entry of
 * viewModel.slots, branches 1 and 2 draw a user row with a subtitle joined from optional fields,
 * and branch 3 and above lay out a list filled by ScreenListContent. Each body follows the same
 * pattern: it checks its inputs with the composer, reuses the stored callback or content when
 * nothing changed, and otherwise builds and stores a new one. Each lookup sits between a
 * composer.U call with its own key and a composer.p(false) call, and that pairing is kept in every
 * branch.
 */
package app.attendance.ui

import W.T
import app.content.ActionLambda2
import app.content.LessonContentLambda
import app.school.MainViewModel
import app.school.ViewModelAction
import app.screens.ScreenListContent
import app.ui.drawSectionHeader
import ltd.adamcodes.zclass.data.AttendanceLesson
import ltd.adamcodes.zclass.data.User

/** Composable bodies for the roster screens; [branch] picks which one runs. */
class RosterRowContent(
    val viewModel: MainViewModel,
    val branch: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is the row data for branches 1 and above and is not read by branch 0; p2 is always the
     * composer, and p3 is read only by branch 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (branch) {
            0 -> {
                // One selectable chip per slot inside a FlowRow
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // Takes the composer.O path only when the masked bits of changed equal 16 and
                // composer.B() returns true; otherwise the chips are drawn.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val viewModel = this.viewModel
                    // The slot list is read again from viewModel.slots on each run; an empty list
                    // draws no chips.
                    for (lesson in viewModel.slots.value as List<AttendanceLesson>) {
                        // With slotId 7, only the chip whose slot_id is 7 is selected; if no
                        // lesson matches, no chip is selected.
                        val selected = viewModel.slotId == lesson.slot_id
                        composer.U(397235868)
                        // Uses a non-short-circuit or, so both composer checks run whatever the
                        // first one returns.
                        val invalid = composer.h(viewModel) or composer.f(lesson)
                        var remembered = composer.K()
                        // Reuse the remembered callback unless its inputs changed
                        if (invalid || remembered === a0.l_2.a) {
                            remembered = ActionLambda2(viewModel, 5, lesson)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        T.a(selected, onClick, i0.f_2.b(233108996, LessonContentLambda(1, lesson), composer), null, false, null, null, null, null,
                                composer, 384, 4088)
                    }
                }
                return Unit
            }
            1 -> {
                val user = p1 as User
                val composer = p2 as a0.p_2
                val displayName = user.displayName
                // Null parts are dropped before joining: handle "a1" with a null grade gives "a1",
                // and both null gives an empty subtitle.
                val subtitle = listOfNotNull(user.rosterHandle, user.grade).joinToString(" · ")
                composer.U(-64409079)
                val viewModel = this.viewModel
                val invalid = composer.h(viewModel) or composer.h(user)
                var remembered = composer.K()
                if (invalid || remembered === a0.l_2.a) {
                    // Code 11 sets this row's click apart from branch 2, which builds the same
                    // action with 12.
                    remembered = ViewModelAction(viewModel, user, 11)
                    composer.e0(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.p(false)
                drawSectionHeader(displayName, subtitle, null, false, 0, onClick, null, composer, 0, 92)
                return Unit
            }
            2 -> {
                val user = p1 as User
                val composer = p2 as a0.p_2
                val displayName = user.displayName
                // Adds email as a third optional part, so handle "h", grade "g" and email "e" join
                // as "h · g · e", with any null part skipped.
                val subtitle = listOfNotNull(user.rosterHandle, user.grade, user.email).joinToString(" · ")
                composer.U(-454224178)
                val viewModel = this.viewModel
                val invalid = composer.h(viewModel) or composer.h(user)
                var remembered = composer.K()
                if (invalid || remembered === a0.l_2.a) {
                    remembered = ViewModelAction(viewModel, user, 12)
                    composer.e0(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.p(false)
                drawSectionHeader(displayName, subtitle, null, false, 0, onClick, null, composer, 0, 92)
                return Unit
            }
            3 -> {
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                // Only this list branch passes a modifier; the else branch passes null and also
                // differs in its last arguments (24576 and 239).
                val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 16)
                val arrangement = D.k_2.g(10)
                composer.U(1581444816)
                // Both the list and viewModel are checked, so a change in either one rebuilds the
                // ScreenListContent.
                val listChanged = composer.h(list)
                val viewModel = this.viewModel
                val invalid = listChanged or composer.h(viewModel)
                var remembered = composer.K()
                if (invalid || remembered === a0.l_2.a) {
                    // ScreenListContent is built with mode 0 here and with mode 1 in the else
                    // branch.
                    remembered = ScreenListContent(list, viewModel, 0)
                    composer.e0(remembered)
                }
                val content = remembered as (E.j_2) -> Unit
                composer.p(false)
                android.support.v4.media.session.b_2.g(modifier, null, null, arrangement, null, null, false, content, composer, 24582, 238)
                return Unit
            }
            else -> {
                // Any branch value other than 0 to 3 runs this body.
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                val arrangement = D.k_2.g(10)
                composer.U(-817046330)
                val listChanged = composer.h(list)
                val viewModel = this.viewModel
                val invalid = listChanged or composer.h(viewModel)
                var remembered = composer.K()
                if (invalid || remembered === a0.l_2.a) {
                    remembered = ScreenListContent(list, viewModel, 1)
                    composer.e0(remembered)
                }
                val content = remembered as (E.j_2) -> Unit
                composer.p(false)
                android.support.v4.media.session.b_2.g(null, null, null, arrangement, null, null, false, content, composer, 24576, 239)
                return Unit
            }
        }
    }
}

/*
 * Draws parts of a roster screen through one three-argument callback, with kind picking the branch
 * and each argument cast to what that branch expects. Kind 2 lays out the people list and nests a
 * kind 1 instance to draw each User. The fallback kind wraps a kind 3 instance in ZCard. Kinds 0
 * and 3 show the role text above a button. Each handler is taken from composer.K() and replaced,
 * then passed to e0, only when h or f reports a changed input or K returns a0.l_2.a.
 */
package app.ui2

import app.localization.LocaleStrings
import app.school.DefaultDrawerItemView
import app.school.MainViewModel
import app.school.RepositoryCall
import app.screens.ScreenComponentsKt
import app.ui.ParentComponentsKt
import ltd.adamcodes.zclass.data.User

/**
 * The role is compared with "students" to choose subtitles and badges, and kinds 0 and 3 also show
 * it as text. The kind is fixed for each instance.
 */
class RosterContentLambda(
    val role: String,
    val viewModel: MainViewModel,
    val filters: LocaleStrings,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Only argument order tells the secondary constructors apart: viewModel first gives kind 2,
     * the list; role first, used by kind 2 for its rows, gives kind 1.
     */
    constructor(
        viewModel: MainViewModel,
        role: String,
        filters: LocaleStrings,
    ) : this(role, viewModel, filters, 2)

    constructor(
        role: String,
        filters: LocaleStrings,
        viewModel: MainViewModel,
    ) : this(role, viewModel, filters, 1)

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (kind) {
            0 -> {
                p1 as D.z_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val color = (composer.k(W.W_2.a) as W.U).w
                    W.h3_2.b(role, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.U(2025917453)
                    val viewModelChanged = composer.h(viewModel)
                    var onClick = composer.K()
                    // A new loadCalendar reference replaces the value from K only when h reports
                    // that viewModel changed or K returned a0.l_2.a; otherwise the earlier value
                    // becomes the button's click.
                    if (viewModelChanged || onClick === a0.l_2.a) {
                        val reference = viewModel::loadCalendar
                        composer.e0(reference)
                        onClick = reference
                    }
                    composer.p(false)
                    W.C0_2.i(
                        onClick as () -> Unit, null, false, null, null, null,
                        i0.f_2.b(-1416714926, LabelContentLambda(5, filters), composer), composer, 805306368, 510,
                    )
                }
            }

            1 -> {
                val person = p1 as User
                val composer = p2 as a0.p_2
                (p3 as Number).toInt()
                val displayName = person.displayName
                // Students with showsSubjects give subject names (null when y4.j_2.M holds for
                // them) and grade. Other students give a grade label (null without a grade), class
                // name and roster handle. Any other role gives phone and roster handle. The pieces
                // pass through d4.k_2.m0 and are joined by d4.m_2.z0 with " · ".
                val subtitle =
                    if (role == "students") {
                        if (filters.showsSubjects()) {
                            val subjectNames = person.subjectNames
                            d4.m_2.z0(
                                d4.k_2.m0(arrayOf(if (y4.j_2.M(subjectNames)) null else subjectNames, person.grade)),
                                " · ", null, null, null, 62,
                            )
                        } else {
                            val grade = person.grade
                            d4.m_2.z0(
                                d4.k_2.m0(
                                    arrayOf(
                                        if (grade != null) ScreenComponentsKt.gradeLabel(grade, filters) else null,
                                        person.class_name,
                                        person.rosterHandle,
                                    ),
                                ),
                                " · ", null, null, null, 62,
                            )
                        }
                    } else {
                        d4.m_2.z0(d4.k_2.m0(arrayOf(person.phone, person.rosterHandle)), " · ", null, null, null, 62)
                    }
                // Only students get a badge; every other role passes null to personItem.
                val statusBadge = if (role == "students") ScreenComponentsKt.studentBadge(filters, person) else null
                composer.U(-1672521651)
                val inputsChanged = composer.h(viewModel) or composer.h(person)
                var onClick = composer.K()
                // The RepositoryCall captures both viewModel and person, so a change in either, or
                // K returning a0.l_2.a, builds a new one with code 9.
                if (inputsChanged || onClick === a0.l_2.a) {
                    onClick = RepositoryCall(viewModel, person, 9)
                    composer.e0(onClick)
                }
                composer.p(false)
                ParentComponentsKt.personItem(displayName, subtitle, statusBadge, false, 0, onClick as () -> Unit, null, composer, 0, 88)
            }

            2 -> {
                val list = p1 as List<*>
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                composer.U(1366108286)
                var keySelector = composer.K()
                val empty = a0.l_2.a
                // The key selector captures no input, so it is built from B4.u_2(26) only when K
                // returns a0.l_2.a and reused after that.
                if (keySelector === empty) {
                    keySelector = B4.u_2(26)
                    composer.e0(keySelector)
                }
                composer.p(false)
                val modifier = androidx.compose.foundation.layout.a_2.k(m0.n_2.a, 16)
                // Load-more needs items on screen as well as hasMore: an empty list with hasMore
                // true gives false.
                val canLoadMore = viewModel.peopleListState().hasMore && !list.isEmpty()
                val loadingMore = viewModel.peopleListState().loadingMore
                val loading = viewModel.peopleListState().loading
                composer.U(1366116556)
                // The refresh handler captures viewModel and role, so a change to either builds a
                // new DefaultDrawerItemView with code 16.
                val inputsChanged = composer.h(viewModel) or composer.f(role)
                var onRefresh = composer.K()
                if (inputsChanged || onRefresh === empty) {
                    onRefresh = DefaultDrawerItemView(viewModel, role, 16)
                    composer.e0(onRefresh)
                }
                composer.p(false)
                composer.U(1366118279)
                val viewModelChanged = composer.h(viewModel)
                var onLoadMore = composer.K()
                if (viewModelChanged || onLoadMore === empty) {
                    val reference = viewModel::loadMorePeople
                    composer.e0(reference)
                    onLoadMore = reference
                }
                composer.p(false)
                // The first flag word keeps the 0xe bits of changed and adds 0x1b0: changed 6
                // gives 6 or 0x1b0 = 0x1b6.
                ParentComponentsKt.peopleList(
                    list,
                    keySelector as (Any?) -> Any?,
                    modifier,
                    canLoadMore,
                    loadingMore,
                    loading,
                    onRefresh as () -> Unit,
                    onLoadMore as () -> Unit,
                    null,
                    null,
                    i0.f_2.b(-1584385945, RosterContentLambda(role, filters, viewModel), composer),
                    composer,
                    (changed and 0xe) or 0x1b0,
                    768,
                )
            }

            3 -> {
                p1 as D.z_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // The same test as kind 0: changed 16 gives 16 and 0x11 = 16, so if B() is also
                // true only O() runs; changed 17 gives 17, so the content is drawn.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val color = (composer.k(W.W_2.a) as W.U).w
                    W.h3_2.b(role, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.U(-1412934938)
                    val viewModelChanged = composer.h(viewModel)
                    var onClick = composer.K()
                    // The same reuse rule as kind 0, with loadDiscipline as the handler and
                    // ButtonLabelLambda code 22 as the label, passed to W.C0_2.g.
                    if (viewModelChanged || onClick === a0.l_2.a) {
                        onClick = viewModel::loadDiscipline
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    W.C0_2.g(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        i0.f_2.b(-1760031444, ButtonLabelLambda(22, filters), composer), composer, 805306368, 510,
                    )
                }
            }

            else -> {
                p1 as E.c_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // Here p1 is an E.c_2. Unless skipped, the card's content is a kind 3 instance
                // built with the same role, viewModel and filters.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    ParentComponentsKt.ZCard(
                        null, null, null,
                        i0.f_2.b(1612955230, RosterContentLambda(role, viewModel, filters, 3), composer), composer,
                        3072, 7,
                    )
                }
            }
        }
    }
}

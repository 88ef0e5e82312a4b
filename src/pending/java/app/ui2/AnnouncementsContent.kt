/*
 * Supplies two Function3 bodies for the announcements screen, chosen by the private kind that each
 * public constructor fixes. The header path lays out a title, a subtitle and, when canPost is
 * true, a post button wired to StateResetAction(viewModel, 22). The list path reads
 * announcementsState() from the view model, builds stored callbacks and an item renderer, and
 * hands them to ParentComponentsKt.pagedList together with a kind-0 ConsentsAndGroupsContent.
 * Stored callbacks are rebuilt when an input check reports true or the stored value is the
 * a0.l_2.a marker.
 */
package app.ui2

import app.content.ViewActionLambda
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.school.StateResetAction
import app.theme.ThemeColors
import app.ui.ParentComponentsKt
import ltd.adamcodes.zclass.data.Announcement
import kotlin.jvm.functions.Function3

class AnnouncementsContent private constructor(
    private val kind: Int,
    private val viewModel: MainViewModel,
    private val session: LocaleStrings,
    private val palette: ThemeColors,
    private val canPost: Boolean
) : Function3<Any, Any, Any, Unit> {
    /**
     * Both public constructors take the same four values, and only their argument order decides
     * the kind: session first gives 0, viewModel first gives 1.
     */
    constructor(session: LocaleStrings, palette: ThemeColors, canPost: Boolean, viewModel: MainViewModel) : this(0, viewModel, session, palette, canPost)
    constructor(viewModel: MainViewModel, session: LocaleStrings, palette: ThemeColors, canPost: Boolean) : this(1, viewModel, session, palette, canPost)

    // kind 0 renders the announcements header, any other kind the announcements list
    override fun invoke(receiver: Any, composerArg: Any, flags: Any) {
        when (kind) {
            0 -> {
                val composer = composerArg as a0.p_2
                val i = (flags as Number).toInt()
                // Worked case: flags 16 gives 16 and 17 = 16, so if composer.B() is also true,
                // only composer.O() runs and nothing is laid out; flags 17 or 0 fail the test and
                // the layout is emitted.
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = D.k_2.g(10)
                    val modifier = m0.n_2.a
                    val measurePolicy = D.w_2.a(spacing, m0.b_2.r, composer, 6)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val rcMemo = m0.a_2.c(composer, modifier)
                    val rcFactory = L0.j_2.b
                    composer.Y()
                    // If composer.O is true, the factory L0.j_2.b goes to composer.l; otherwise
                    // composer.h0 is called. The a0.d_2.Y calls below then pair the measure
                    // policy, local map and modifier with L0.j_2 f, e and d.
                    if (composer.O) {
                        composer.l(rcFactory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val setter = L0.j_2.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        c.t_2.v(compositeKeyHash, composer, compositeKeyHash, setter)
                    }
                    a0.d_2.Y(composer, rcMemo, L0.j_2.d)
                    val sTitle = session.announcementsTitle()
                    val typography = W.p3_2.a
                    val style = (composer.k(typography) as W.o3_2).f
                    W.h3_2.b(sTitle, null, 0L, 0L, Z0.t_2.m, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196608, 0, 65502)
                    val sMessage = session.announcementsSubtitle()
                    val bodyStyle = (composer.k(typography) as W.o3_2).l
                    W.h3_2.b(sMessage, null, palette.mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530)
                    // This group opens whether or not canPost is true and closes at the
                    // composer.p(false) after the if, so the U/p pairs stay matched in both cases.
                    composer.U(722413065)
                    if (canPost) {
                        val s = if (session.isPersian()) "\u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u06cc\u0647" else "Post announcement"
                        composer.U(722416045)
                        val changed = composer.h(viewModel)
                        val rememberedVal = composer.K()
                        // A new StateResetAction is passed to composer.e0 when
                        // composer.h(viewModel) reports true or the stored value equals the
                        // a0.l_2.a marker; otherwise the stored callback is reused.
                        val onPost = (if (changed || rememberedVal == a0.l_2.a) {
                            StateResetAction(viewModel, 22).also { composer.e0(it) }
                        } else rememberedVal) as () -> Unit
                        composer.p(false)
                        ParentComponentsKt.actionButton(s, onPost, null, null, composer, 0, 12)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val list = receiver as List<Announcement>
                val composer = composerArg as a0.p_2
                val i = (flags as Number).toInt()
                composer.U(1865776355)
                val context = composer.K()
                val empty = a0.l_2.a
                // ErrorHandler(14) has no input check, unlike the other callbacks: it is created
                // only when the stored value is the marker and is reused afterwards.
                val errorHandler = (if (context == empty) {
                    ErrorHandler(14).also { composer.e0(it) }
                } else context) as (Any?) -> Any?
                composer.p(false)
                val padding = androidx.compose.foundation.layout.a_2.k(m0.n_2.a, 16)
                // True only while the state reports loading and the list already has items;
                // loading with an empty list gives false.
                val isLinkOnly = viewModel.announcementsState().loading && !list.isEmpty()
                val showUnreadOnly = viewModel.announcementsState().loadingMore
                val showAuthorBadges = viewModel.announcementsState().endReached
                composer.U(1865784664)
                val refreshChanged = composer.h(viewModel)
                val refreshRemembered = composer.K()
                val onRefresh = (if (refreshChanged || refreshRemembered == empty) {
                    StateResetAction(viewModel, 21).also { composer.e0(it) }
                } else refreshRemembered) as () -> Unit
                composer.p(false)
                composer.U(1865786483)
                val loadMoreChanged = composer.h(viewModel)
                val loadMoreRemembered = composer.K()
                val onLoadMore = (if (loadMoreChanged || loadMoreRemembered == empty) {
                    ViewActionLambda(0, viewModel, MainViewModel::class.java, "loadMoreAnnouncements", "loadMoreAnnouncements()V", 0, 25).also { composer.e0(it) }
                } else loadMoreRemembered) as () -> Unit
                composer.p(false)
                val spacing = D.k_2.g(12)
                composer.U(1865790581)
                // The checks are joined with the non-short-circuit or, so all four composer.f,
                // composer.g and composer.h calls run even when an earlier one returns true.
                val changed = composer.f(session) or composer.f(palette) or composer.g(canPost) or composer.h(viewModel)
                val rememberedVal = composer.K()
                val itemsContent = (if (changed || rememberedVal == empty) {
                    AnnouncementsItem(session, palette, canPost, viewModel).also { composer.e0(it) }
                } else rememberedVal) as (Any?) -> Any?
                composer.p(false)
                // Only bits 1–3 of the incoming flags pass through (mask 0xe), and 0x60001b0 is
                // set on top; for example, flags 6 yields 0x60001b6.
                ParentComponentsKt.pagedList(list, errorHandler, padding, isLinkOnly, showUnreadOnly, showAuthorBadges, onRefresh, onLoadMore, spacing, itemsContent, i0.f_2.b(963521859, ConsentsAndGroupsContent(viewModel, session, palette, 0), composer), composer, (i and 0xe) or 0x60001b0, 0)
                return Unit
            }
        }
    }
}

/*
 * Renders announcement and consents pieces as Function3 bodies selected by kind. Kind 0 draws one
 * announcement card, kind 1 the consents error or empty message, kind 2 a groups header row, and
 * kind 3 a loading text, a button or D.b_2.b; any other value lays out a list of announcements.
 * The secondary constructors fix kinds 4 and 2, so kinds 0, 1 and 3 come only from the primary
 * constructor. Each branch casts receiver, composer and flags itself, so callers must pass the
 * types that branch expects.
 */
package app.ui2

import app.content.ViewActionLambda
import app.consents.AnnouncementScreens
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui2.ScreenNavigationActions
import app.theme.AppFonts
import app.theme.ThemeColors
import app.ui.home.SectionComposables
import androidx.compose.foundation.layout.FillElement
import ltd.adamcodes.zclass.data.Announcement
import kotlin.jvm.functions.Function3

class ConsentsAndGroupsContent(
    private val viewModel: MainViewModel,
    private val session: LocaleStrings,
    private val palette: ThemeColors,
    private val kind: Int
) : Function3<Any, Any, Any, Unit> {
    /**
     * Parameter order alone picks the kind: viewModel first gives 4, session first gives 2.
     */
    constructor(viewModel: MainViewModel, palette: ThemeColors, session: LocaleStrings) : this(viewModel, session, palette, 4)
    constructor(session: LocaleStrings, palette: ThemeColors, viewModel: MainViewModel) : this(viewModel, session, palette, 2)

    override fun invoke(receiver: Any, composerArg: Any, flags: Any) {
        when (kind) {
            0 -> {
                val announcement = receiver as Announcement
                val composer = composerArg as a0.p_2
                var i = (flags as Number).toInt()
                // When bits 1–2 are clear, the flags are filled in from composer.f(announcement):
                // 4 if it returns true, 2 if not. Worked: flags 16 with false becomes 18, and 18
                // and 19 = 18 allows composer.O(); with true it becomes 20, and 20 and 19 = 16, so
                // the card is drawn.
                if ((i and 6) == 0) {
                    i = i or (if (composer.f(announcement)) 4 else 2)
                }
                if ((i and 19) == 18 && composer.B()) {
                    composer.O()
                } else {
                    // Only bits 1–3 of the adjusted flags reach announcementCard.
                    AnnouncementScreens.announcementCard(announcement, viewModel, session, palette, composer, i and 14)
                }
                return Unit
            }
            1 -> {
                var composer = composerArg as a0.p_2
                var i = (flags as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else if (viewModel.consentsState().error != null) {
                    composer.U(-1204638483)
                    val errorText = viewModel.consentsState().error!!
                    W.h3_2.b(errorText, null, (composer.k(W.W_2.a) as W.U).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.U(-1147233970)
                    val changed = composer.h(viewModel)
                    val remembered = composer.K()
                    // A ViewActionLambda bound to MainViewModel.loadConsents becomes the button
                    // callback. It is rebuilt when composer.h(viewModel) reports true or the
                    // stored value is the marker.
                    val ref = (if (changed || remembered == a0.l_2.a) {
                        ViewActionLambda(0, viewModel, MainViewModel::class.java, "loadConsents", "loadConsents()V", 0, 29).also { composer.e0(it) }
                    } else remembered) as () -> Unit
                    composer.p(false)
                    // The button content is ComposeButtonContent(9, session) wrapped by i0.f_2.b
                    // under key -1069244522. The composer.p(false) that follows closes the group
                    // opened with key -1204638483.
                    W.C0_2.i(ref, null, false, null, null, null, i0.f_2.b(-1069244522, ComposeButtonContent(9, session), composer), composer, 805306368, 510)
                    composer.p(false)
                } else {
                    composer.U(-1204454219)
                    // The escaped string is used when isPersian() is true, otherwise the English
                    // sentence; it is drawn in palette.mutedText.
                    val message = if (session.isPersian()) "\u0647\u0646\u0648\u0632 \u0631\u0636\u0627\u06cc\u062a\u200c\u0646\u0627\u0645\u0647\u200c\u0627\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a." else "No consent forms yet."
                    W.h3_2.b(message, null, palette.mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.p(false)
                }
                return Unit
            }
            2 -> {
                var composer = composerArg as a0.p_2
                var i = (flags as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = m0.n_2.a
                    // Follows the same node sequence as the other layout branches: composer.Y,
                    // then composer.l(factory) or composer.h0 depending on composer.O, then
                    // a0.d_2.Y for policy, local map and modifier, and finally composer.p(true)
                    // after the content.
                    var measureResult = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    var verticalAlignment = m0.b_2.p
                    var rowColumnM = D.o0_2.b(D.k_2.a, verticalAlignment, composer, 48)
                    var factoryP = composer.P
                    var intrinsicScope = composer.m()
                    var modifierD = m0.a_2.c(composer, measureResult)
                    var factoryA = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factoryA)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowColumnM, L0.j_2.f)
                    a0.d_2.Y(composer, intrinsicScope, L0.j_2.e)
                    var setter = L0.j_2.g
                    if (composer.O || composer.K() != factoryP) {
                        c.t_2.v(factoryP, composer, factoryP, setter)
                    }
                    a0.d_2.Y(composer, modifierD, L0.j_2.d)
                    var sessionGroupsTitle = if (session.isPersian()) "\u06af\u0631\u0648\u0647\u200c\u0647\u0627\u06cc \u0634\u0645\u0627" else "Your groups"
                    // The header gets the modifier from D.r0_2.a(modifier, 1.0f), and the view-all
                    // label follows it inside the same container.
                    SectionComposables.sectionHeader(sessionGroupsTitle, h3.a_2.N(), D.r0_2.a(modifier, 1.0f), composer, 0, 0)
                    var measureResult2 = session.viewAllLabel()
                    var center = palette.accent
                    var fontWeightF = Z0.t_2.l
                    var font = f2.r_2.S(12)
                    composer.U(-39285490)
                    var changed = composer.h(viewModel)
                    var remembered = composer.K()
                    var lambda = (if (changed || remembered == a0.l_2.a) {
                        ViewActionLambdaHolder(viewModel, 15).also { composer.e0(it) }
                    } else remembered) as () -> Unit
                    composer.p(false)
                    // The view-all label uses palette.accent, size f2.r_2.S(12), weight Z0.t_2.l
                    // and AppFonts.fontFamily. Its ViewActionLambdaHolder(viewModel, 15) callback
                    // goes into the modifier built by androidx.compose.foundation.a_2.f.
                    W.h3_2.b(measureResult2, androidx.compose.foundation.a_2.f(modifier, false, null, lambda, 7), center, font, fontWeightF, AppFonts.fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 1772544, 0, 130960)
                    composer.p(true)
                }
                return Unit
            }
            3 -> {
                var composer = composerArg as a0.p_2
                var i = (flags as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = m0.n_2.a
                    var measureResult = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    var rowMeasurePolicy = D.r_2.e(m0.b_2.j, false)
                    var i2 = composer.P
                    var intrinsicScope = composer.m()
                    var modifierC = m0.a_2.c(composer, measureResult)
                    var factory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, rowMeasurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, intrinsicScope, L0.j_2.e)
                    var setter = L0.j_2.g
                    if (composer.O || composer.K() != i2) {
                        c.t_2.v(i2, composer, i2, setter)
                    }
                    a0.d_2.Y(composer, modifierC, L0.j_2.d)
                    // This branch reads viewModel.loadingMore and canLoadMore directly rather than
                    // announcementsState(). loadingMore is checked first, so when both are true
                    // only the loading text shows.
                    var measureResult2 = viewModel.loadingMore.value
                    if (measureResult2) {
                        composer.U(-1839623407)
                        val message = session.loadingText()
                        W.h3_2.b(message, null, palette.mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(W.p3_2.a) as W.o3_2).o, composer, 0, 0, 65530)
                        composer.p(false)
                    } else if (viewModel.canLoadMore.value) {
                        composer.U(-1839458828)
                        composer.U(-474977852)
                        var changed = composer.h(viewModel)
                        var remembered = composer.K()
                        var lambdaK = (if (changed || remembered == a0.l_2.a) {
                            ViewActionLambdaHolder(viewModel, 24).also { composer.e0(it) }
                        } else remembered) as () -> Unit
                        composer.p(false)
                        // The button runs ViewActionLambdaHolder(viewModel, 24) and shows
                        // ScreenNavigationActions(5, session). The two composer.p(false) calls
                        // close the nested groups -474977852 and -1839458828 in that order.
                        W.C0_2.i(lambdaK, null, false, null, null, null, i0.f_2.b(262549885, ScreenNavigationActions(5, session), composer), composer, 805306368, 510)
                        composer.p(false)
                    } else {
                        composer.U(-1839323389)
                        // With neither flag true, only D.b_2.b is called, with the modifier from
                        // d_2.g(modifier, 4).
                        D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, 4))
                        composer.p(false)
                    }
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                var items = receiver as List<Announcement>
                var composer = composerArg as a0.p_2
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                composer.U(-1236932039)
                // The builder is recreated when composer.h reports true for items or viewModel, or
                // composer.f for palette or session. The non-short-circuit or makes all four
                // checks run each time.
                val changed = composer.h(items) or composer.h(viewModel) or composer.f(palette) or composer.f(session)
                val remembered = composer.K()
                val content = (if (changed || remembered == a0.l_2.a) {
                    AnnouncementContentBuilder(items, viewModel, palette, session).also { composer.e0(it) }
                } else remembered) as (Any?) -> Any?
                composer.p(false)
                // The FillElement from d_2.c and the stored AnnouncementContentBuilder are passed
                // to b_2.g with flags 6 and mask 254.
                android.support.v4.media.session.b_2.g(fillMaxSize, null, null, null, null, null, false, content, composer, 6, 254)
                return Unit
            }
        }
    }
}

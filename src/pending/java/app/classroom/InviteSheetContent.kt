/*
 * Builds the guest-invite sheet in order: a header, a left-to-right invite section, a share-link
 * button, an SMS column with a second section and a send button, and a result message. The
 * constructor's state holders are shared with InviteSheetSection, ShareTextTask and
 * SendInviteAction. This body reads only shareLinkState, errorState, inviteTextState and
 * sendingState. Their values on each pass decide which optional parts appear: a non-null link adds
 * the share button, a non-null message adds the message row, and sendingState swaps the send
 * label. Every text has an English form and a Persian form, picked by localizer.isPersian.
 */
package app.classroom

import android.content.Context
import app.actions.SendInviteAction
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import app.ui2.MiscUtils
import app.ui2.ShareTextTask
import app.viewmodel.BaseViewModel
import ltd.adamcodes.zclass.data.SchoolApiClient

// Content of the "invite a guest" bottom sheet.
class InviteSheetContent(
    @JvmField val localizer: LocaleStrings,
    @JvmField val classInfo: BaseViewModel,
    @JvmField val dataSource: SchoolApiClient,
    @JvmField val inviteCode: String,
    @JvmField val session: M0.m0_2,
    @JvmField val actions: B0.a_2,
    @JvmField val guestState: a0.W_2<Any?>,
    @JvmField val shareLinkState: a0.W_2<String?>,
    @JvmField val errorState: a0.W_2<String?>,
    @JvmField val inviteTextState: a0.W_2<Boolean>,
    @JvmField val context: Context,
    @JvmField val listener: M0.U0_2,
    @JvmField val emailInputState: a0.W_2<Any?>,
    @JvmField val sendingState: a0.W_2<Boolean>
) : (D.z_2, a0.p_2, Int) -> Unit {
    /**
     * The body is skipped only when the masked bits of changed equal 16 and composer.B() returns
     * true. For changed = 16, 16 and 0x11 is 16, so composer.B() is consulted. For changed = 17
     * the result is 17 and for changed = 0 it is 0, so the whole sheet is built without asking.
     */
    override fun invoke(scope: D.z_2, composer: a0.p_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // modifier is the bare starting value that every child below builds on. The outer
            // sheet value wraps it with the numbers 1.0, 20 and 24 through the nested calls.
            val modifier = m0.n_2.a
            val sheetModifier = D.b_2.h(
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 20f, 0.0f, 2
                    ), 0.0f, 0.0f, 0.0f, 24f, 7
                )
            )
            // largeSpacing is the gap between the sheet's children and is also passed as the send
            // button's horizontal value, so changing it moves both.
            val largeSpacing = 16f
            val sheetArrangement = D.k_2.g(largeSpacing)
            val startAlignment = m0.b_2.r
            val sheetMeasurePolicy = D.w_2.a(sheetArrangement, startAlignment, composer, 6)
            // Each layout node below repeats this sequence: read the key from composer.P, the
            // locals from composer.m() and the materialized modifier, and then open the node with
            // composer.Y(). The node is then given the values held in setMeasurePolicy, setLocals,
            // setCompositeKeyHash and setModifier, in that order.
            val sheetKey = composer.P
            val sheetLocals = composer.m()
            val sheetMaterialized = m0.a_2.c(composer, sheetModifier)
            val nodeConstructor = L0.j_2.b
            composer.Y()
            // A new node is built from nodeConstructor only when composer.O is true; otherwise
            // composer.h0() is called instead.
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = L0.j_2.f
            a0.d_2.Y(composer, sheetMeasurePolicy, setMeasurePolicy)
            val setLocals = L0.j_2.e
            a0.d_2.Y(composer, sheetLocals, setLocals)
            val setCompositeKeyHash = L0.j_2.g
            // The key hash is written only on the composer.O pass, or when composer.K() no longer
            // matches the key read before the node opened.
            if (composer.O || composer.K() != sheetKey) {
                c.t_2.v(sheetKey, composer, sheetKey, setCompositeKeyHash)
            }
            val setModifier = L0.j_2.d
            a0.d_2.Y(composer, sheetMaterialized, setModifier)

            // Header row: icon, title and subtitle
            val centerVertically = m0.b_2.p
            // headerSpacing, 12, is also the corner value for the send button's clip and border
            // further down.
            val headerSpacing = 12f
            val headerMeasurePolicy = D.o0_2.b(D.k_2.g(headerSpacing), centerVertically, composer, 54)
            val headerKey = composer.P
            val headerLocals = composer.m()
            val headerMaterialized = m0.a_2.c(composer, modifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, headerMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, headerLocals, setLocals)
            if (composer.O || composer.K() != headerKey) {
                c.t_2.v(headerKey, composer, headerKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, headerMaterialized, setModifier)
            // The icon box is 44 square and the icon inside it is 22, drawn with accentTint.
            val iconCircle = i1.b_2.e(androidx.compose.foundation.layout.d_2.m(modifier, 44f), L.e_2.a)
            val iconBackground = AppColorPalette.onSurface
            val rectangleShape = t0.P_2.a
            val iconBoxModifier = androidx.compose.foundation.a_2.b(iconCircle, iconBackground, rectangleShape)
            val centerAlignment = m0.b_2.j
            val iconBoxMeasurePolicy = D.r_2.e(centerAlignment, false)
            val iconBoxKey = composer.P
            val iconBoxLocals = composer.m()
            val iconBoxMaterialized = m0.a_2.c(composer, iconBoxModifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, iconBoxMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, iconBoxLocals, setLocals)
            if (composer.O || composer.K() != iconBoxKey) {
                c.t_2.v(iconBoxKey, composer, iconBoxKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, iconBoxMaterialized, setModifier)
            val headerIcon = app.collections.B_2.D()
            // accentTint is a var because the message row may later replace it with the error
            // colour. The header icon has already used the iconTint value by then, so this order
            // must stay.
            var accentTint = AppColorPalette.iconTint
            W.u0_2.a(headerIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 22f), accentTint, composer, 3504, 0)
            // In this body every composer.Y() is matched by a later composer.p(true), nine of
            // each. Every composer.U(...) is matched by a composer.p(false). Adding or moving a
            // node must keep these pairs and their nesting.
            composer.p(true)
            // titleSpacing, 2, is the gap inside the title column and is also the first argument
            // to W.C1_2.a in the sending state.
            val titleSpacing = 2f
            val titleMeasurePolicy = D.w_2.a(D.k_2.g(titleSpacing), startAlignment, composer, 6)
            val titleKey = composer.P
            val titleLocals = composer.m()
            val titleMaterialized = m0.a_2.c(composer, modifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, titleMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, titleLocals, setLocals)
            if (composer.O || composer.K() != titleKey) {
                c.t_2.v(titleKey, composer, titleKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, titleMaterialized, setModifier)
            val strings = localizer
            // The title is drawn at size 17 and the subtitle below at 13 in textSecondary.
            // secondaryText is reused by the SMS heading.
            W.h3_2.b(
                if (strings.isPersian) "\u062f\u0639\u0648\u062a \u0645\u0647\u0645\u0627\u0646" else "Invite a guest", null,
                AppColorPalette.textPrimary, f2.r_2.S(17), Z0.t_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
            )
            val subtitle = if (strings.isPersian)
                "\u0645\u0647\u0645\u0627\u0646 \u0628\u062f\u0648\u0646 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0648\u0627\u0631\u062f \u0647\u0645\u06cc\u0646 \u06a9\u0644\u0627\u0633 \u0645\u06cc\u200c\u0634\u0648\u062f."
            else
                "Guests join this class without an account."
            val secondaryText = AppColorPalette.textSecondary
            W.h3_2.b(subtitle, null, secondaryText, f2.r_2.S(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
            composer.p(true)
            // These two closing calls belong to the title column and then the header row, in that
            // order.
            composer.p(true)

            // Invite fields are always laid out left to right
            val layoutDirectionLocal = M0.q0_2.l
            val ltr = g1.k_2.Ltr
            // The same left-to-right provider pattern is repeated for the SMS section further
            // down.
            val ltrProvided = layoutDirectionLocal.a(ltr)
            // The first InviteSheetSection gets actions, session and guestState, which the second
            // one does not, together with the shared link, error and flag holders, the invite code
            // and dataSource.
            a0.d_2.a(
                ltrProvided,
                i0.f_2.b(
                    2136397264,
                    InviteSheetSection(actions, classInfo, session, strings, guestState, shareLinkState, errorState, inviteTextState, inviteCode, dataSource),
                    composer
                ),
                composer, 56
            )

            // Share link button, shown once a link exists
            val shareLink = shareLinkState.value
            // shareLink is read once before this group, so the null check and ShareTextTask use
            // the same value within a pass.
            composer.U(-2048332777)
            val empty = a0.l_2.a
            if (shareLink != null) {
                val fullWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                val shareSpacing = 14f
                val shareBackground = androidx.compose.foundation.a_2.b(
                    i1.b_2.e(fullWidth, L.e_2.a(shareSpacing)), AppColorPalette.primary, rectangleShape
                )
                composer.U(1950007077)
                val shareContext = context
                // or, unlike ||, evaluates both checks on every pass, so composer.h and composer.f
                // are always called the same number of times, whatever the first result is.
                val shareChanged = composer.h(shareContext) or composer.f(shareLink)
                var shareAction = composer.K()
                // A new ShareTextTask is created and stored with composer.e0 only when the context
                // or the link changed, or when the stored value is the same object as empty.
                // Otherwise the task from an earlier pass is reused.
                if (shareChanged || shareAction === empty) {
                    shareAction = ShareTextTask(shareLink, shareContext)
                    composer.e0(shareAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onShare = shareAction as () -> Unit
                composer.p(false)
                val shareRowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.f(shareBackground, false, null, onShare, 7), 0.0f, shareSpacing, 1
                )
                val shareRowMeasurePolicy = D.o0_2.b(D.k_2.e, centerVertically, composer, 54)
                val shareRowKey = composer.P
                val shareRowLocals = composer.m()
                val shareRowMaterialized = m0.a_2.c(composer, shareRowModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeConstructor)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, shareRowMeasurePolicy, setMeasurePolicy)
                a0.d_2.Y(composer, shareRowLocals, setLocals)
                if (composer.O || composer.K() != shareRowKey) {
                    c.t_2.v(shareRowKey, composer, shareRowKey, setCompositeKeyHash)
                }
                a0.d_2.Y(composer, shareRowMaterialized, setModifier)
                // Outlined share icon, built once and cached
                var shareIcon = android.support.v4.media.session.b_2.o
                // The shared field is null only until the first sheet with a link builds the icon.
                // Later passes and later sheets reuse the stored object.
                if (shareIcon == null) {
                    // The icon is named "Outlined.Share" with a 24 by 24 size and viewport, and is
                    // filled with t0.X_2(black).
                    val builder = z0.e_2("Outlined.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = z0.H_2.a
                    val black = t0.w_2.b
                    val fill = t0.X_2(black)
                    val path = MiscUtils.startPath(18.0f, 16.08f)
                    path.j(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                    path.m(8.91f, 12.7f)
                    path.j(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                    path.r(-0.04f, -0.47f, -0.09f, -0.7f)
                    path.n(7.05f, -4.11f)
                    path.j(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                    path.j(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                    path.r(-1.34f, -3.0f, -3.0f, -3.0f)
                    path.r(-3.0f, 1.34f, -3.0f, 3.0f)
                    path.j(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                    path.m(8.04f, 9.81f)
                    path.i(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                    path.j(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                    path.r(1.34f, 3.0f, 3.0f, 3.0f)
                    path.j(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                    path.n(7.12f, 4.16f)
                    path.j(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                    path.j(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                    path.r(2.92f, -1.31f, 2.92f, -2.92f)
                    path.j(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
                    path.h()
                    path.o(18.0f, 4.0f)
                    path.j(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.r(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.r(-1.0f, -0.45f, -1.0f, -1.0f)
                    path.r(0.45f, -1.0f, 1.0f, -1.0f)
                    path.h()
                    path.o(6.0f, 13.0f)
                    path.j(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.r(0.45f, -1.0f, 1.0f, -1.0f)
                    path.r(1.0f, 0.45f, 1.0f, 1.0f)
                    path.r(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.h()
                    path.o(18.0f, 20.02f)
                    path.j(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.r(0.45f, -1.0f, 1.0f, -1.0f)
                    path.r(1.0f, 0.45f, 1.0f, 1.0f)
                    path.r(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.h()
                    // The finished path is added to the builder, and builder.b() gives the icon
                    // that is stored back in the static field.
                    z0.e_2.a(builder, path.f, 0, fill)
                    shareIcon = builder.b()
                    android.support.v4.media.session.b_2.o = shareIcon
                }
                val white = t0.w_2.c
                // The share row shows an 18 white icon, an 8-wide spacer and the label at size 15,
                // all in white on the primary background.
                W.u0_2.a(shareIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18f), white, composer, 3504, 0)
                D.b_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                W.h3_2.b(
                    if (strings.isPersian)
                        "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0644\u06cc\u0646\u06a9"
                    else
                        "Share link",
                    null, white, f2.r_2.S(15), Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    200064, 0, 131026
                )
                // This closes the share row. The following composer.p(false) closes the group
                // opened with composer.U(-2048332777), whether or not the link branch ran.
                composer.p(true)
            }
            composer.p(false)

            // Send by school SMS section
            val smallSpacing = 8f
            // The SMS column stacks its heading, the row holding the second section and the send
            // button, 8 apart.
            val smsColumnMeasurePolicy = D.w_2.a(D.k_2.g(smallSpacing), startAlignment, composer, 6)
            val smsColumnKey = composer.P
            val smsColumnLocals = composer.m()
            val smsColumnMaterialized = m0.a_2.c(composer, modifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, smsColumnMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, smsColumnLocals, setLocals)
            if (composer.O || composer.K() != smsColumnKey) {
                c.t_2.v(smsColumnKey, composer, smsColumnKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, smsColumnMaterialized, setModifier)
            W.h3_2.b(
                if (strings.isPersian)
                    "\u06cc\u0627 \u0628\u0627 \u067e\u06cc\u0627\u0645\u06a9 \u0645\u062f\u0631\u0633\u0647 \u0628\u0641\u0631\u0633\u062a\u06cc\u062f"
                else
                    "Or send it by school SMS",
                null, secondaryText, f2.r_2.S(13), null, null, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 3456, 0, 131058
            )
            val smsRowMeasurePolicy = D.o0_2.b(D.k_2.g(smallSpacing), centerVertically, composer, 54)
            val smsRowKey = composer.P
            val smsRowLocals = composer.m()
            val smsRowMaterialized = m0.a_2.c(composer, modifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, smsRowMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, smsRowLocals, setLocals)
            if (composer.O || composer.K() != smsRowKey) {
                c.t_2.v(smsRowKey, composer, smsRowKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, smsRowMaterialized, setModifier)
            val smsLtrProvided = layoutDirectionLocal.a(ltr)
            val keyboard = listener
            val emailState = emailInputState
            val sending = sendingState
            // The second InviteSheetSection gets exactly the ten values that SendInviteAction
            // receives below, including emailInputState, listener and sendingState.
            a0.d_2.a(
                smsLtrProvided,
                i0.f_2.b(
                    -2121501782,
                    InviteSheetSection(classInfo, keyboard, strings, emailState, errorState, inviteTextState, sending, shareLinkState, inviteCode, dataSource),
                    composer
                ),
                composer, 56
            )
            // The send button is 46 high with corners of headerSpacing, and has a border of width
            // 1 drawn from accent and 0.35.
            val sendClip = i1.b_2.e(androidx.compose.foundation.layout.d_2.g(modifier, 46f), L.e_2.a(headerSpacing))
            val accent = AppColorPalette.primary
            val sendBordered = j4.b_2.d(sendClip, 1f, t0.w_2.b(0.35f, accent), L.e_2.a(headerSpacing))
            // sendEnabled follows sendingState: while sending.value is true, false is passed next
            // to onSend.
            val sendEnabled = !sending.value
            composer.U(1840474879)
            // The send action is rebuilt only when strings, keyboard, classInfo, dataSource or
            // inviteCode changes. The state holders are passed by reference, so a change in, for
            // example, sending.value reuses the existing SendInviteAction.
            val sendChanged = composer.f(strings) or composer.f(keyboard) or composer.h(classInfo) or
                composer.h(dataSource) or composer.f(inviteCode)
            var sendAction = composer.K()
            // The same reuse rule applies as for the share task: the action is rebuilt when a
            // check reports a change or the stored value is empty.
            if (sendChanged || sendAction === empty) {
                sendAction = SendInviteAction(classInfo, keyboard, strings, emailState, errorState, inviteTextState, sending, shareLinkState, inviteCode, dataSource)
                composer.e0(sendAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onSend = sendAction as () -> Unit
            composer.p(false)
            val sendModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.a_2.f(sendBordered, sendEnabled, null, onSend, 6), largeSpacing, 0.0f, 2
            )
            val sendBoxMeasurePolicy = D.r_2.e(centerAlignment, false)
            val sendBoxKey = composer.P
            val sendBoxLocals = composer.m()
            val sendBoxMaterialized = m0.a_2.c(composer, sendModifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            a0.d_2.Y(composer, sendBoxMeasurePolicy, setMeasurePolicy)
            a0.d_2.Y(composer, sendBoxLocals, setLocals)
            if (composer.O || composer.K() != sendBoxKey) {
                c.t_2.v(sendBoxKey, composer, sendBoxKey, setCompositeKeyHash)
            }
            a0.d_2.Y(composer, sendBoxMaterialized, setModifier)
            // While sending, W.C1_2.a is drawn at 18 in accent in place of the label. Each branch
            // is wrapped in its own composer.U key.
            if (sending.value) {
                composer.U(-1396224385)
                W.C1_2.a(titleSpacing, 0, 438, 24, accent, 0L, composer, androidx.compose.foundation.layout.d_2.m(modifier, 18f))
                composer.p(false)
            } else {
                composer.U(-1396076329)
                W.h3_2.b(
                    if (strings.isPersian) "\u0627\u0631\u0633\u0627\u0644 \u062f\u0639\u0648\u062a" else "Send invite", null, accent,
                    f2.r_2.S(14), Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
                )
                composer.p(false)
            }
            // These three closing calls belong, in order, to the send box, the SMS row and the SMS
            // column.
            composer.p(true)
            composer.p(true)
            composer.p(true)

            // Result message; error styling when the invite failed
            val message = errorState.value
            // message is read once, so the row's presence and its text come from the same value.
            composer.U(-2048226525)
            if (message != null) {
                val messageRowMeasurePolicy = D.o0_2.b(D.k_2.g(6f), centerVertically, composer, 54)
                val messageRowKey = composer.P
                val messageRowLocals = composer.m()
                val messageRowMaterialized = m0.a_2.c(composer, modifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeConstructor)
                } else {
                    composer.h0()
                }
                a0.d_2.Y(composer, messageRowMeasurePolicy, setMeasurePolicy)
                a0.d_2.Y(composer, messageRowLocals, setLocals)
                if (composer.O || composer.K() != messageRowKey) {
                    c.t_2.v(messageRowKey, composer, messageRowKey, setCompositeKeyHash)
                }
                a0.d_2.Y(composer, messageRowMaterialized, setModifier)
                // inviteTextState.value true switches accentTint to AppColorPalette.error. False
                // keeps the iconTint set for the header, so the icon and the text share one
                // colour.
                if (inviteTextState.value) {
                    accentTint = AppColorPalette.error
                }
                var messageIcon: z0.f_2?
                if (inviteTextState.value) {
                    messageIcon = app.collections.B_2.e
                    // The error-outline icon is built on first use and kept in
                    // app.collections.B_2.e in the same way as the share icon.
                    if (messageIcon == null) {
                        val builder = z0.e_2("Outlined.ErrorOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = z0.H_2.a
                        val black = t0.w_2.b
                        val fill = t0.X_2(black)
                        val path = a0.h0_2(5)
                        path.o(11.0f, 15.0f)
                        path.l(2.0f)
                        path.w(2.0f)
                        path.l(-2.0f)
                        path.w(-2.0f)
                        path.h()
                        path.o(11.0f, 7.0f)
                        path.l(2.0f)
                        path.w(6.0f)
                        path.l(-2.0f)
                        path.m(11.0f, 7.0f)
                        path.h()
                        path.o(11.99f, 2.0f)
                        path.i(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.r(4.47f, 10.0f, 9.99f, 10.0f)
                        path.i(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.q(17.52f, 2.0f, 11.99f, 2.0f)
                        path.h()
                        path.o(12.0f, 20.0f)
                        path.j(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.r(3.58f, -8.0f, 8.0f, -8.0f)
                        path.r(8.0f, 3.58f, 8.0f, 8.0f)
                        path.r(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.h()
                        z0.e_2.a(builder, path.f, 0, fill)
                        messageIcon = builder.b()
                        app.collections.B_2.e = messageIcon
                    }
                } else {
                    // When the flag is false, the icon comes from D0.c_2.F() and is drawn in
                    // iconTint.
                    messageIcon = D0.c_2.F()
                }
                W.u0_2.a(messageIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18f), accentTint, composer, 432, 0)
                // The message text is drawn at 13 in the same accentTint as its icon.
                W.h3_2.b(
                    message, null, accentTint, f2.r_2.S(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                    131058
                )
                composer.p(true)
            }
            composer.p(false)
            // This last call closes the outer sheet node opened at the start of the body.
            composer.p(true)
        }
    }
}

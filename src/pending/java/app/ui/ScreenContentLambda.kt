/*
 * Renders one of several small pieces of screen content from a single invoke method, choosing the
 * branch by caseIndex: numbered cases 0 through 15, plus a fallback branch for any other value.
 * payload and extra are untyped, and each branch casts them to the types it needs, so the
 * constructor arguments must match the chosen caseIndex or the cast throws when invoke runs. Every
 * branch casts composer to a0.p_2 and changed to Number, then runs the same guard before emitting
 * anything. Several branches store a lambda or a decoded bitmap between a composer.U(...) call and
 * a composer.p(false) call so it can be reused on later calls.
 */
package app.ui

import W.C0_2
import W.c3_2
import W.h3_2
import W.o3_2
import W.p3_2
import app.chat.PendingAttachment
import app.render.DispatchLambda
import app.localization.LocaleStrings
import app.school.SchoolSession
import app.theme.AppColorPalette
import app.theme.AppColors
import app.theme.AppTheme
import app.ui2.ActivityScreens
import app.ui2.AssignmentViewModel
import app.ui2.ContentRenderer2
import app.ui2.MiscUtils
import app.ui2.StateSetterLambda
import app.ui2.ViewModelActions
import ltd.adamcodes.zclass.data.KbMaterial
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.PrincipalPermissionGroup
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.RosterStudent
import ltd.adamcodes.zclass.data.SchedulePlanDetail
import ltd.adamcodes.zclass.data.CalendarEvent
import ltd.adamcodes.zclass.data.SchoolDto
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.ArrayList

/**
 * Composable content shared by several screens; [caseIndex] selects which content [invoke] renders.
 */
class ScreenContentLambda(
    val payload: Any?,
    val caseIndex: Int,
    val extra: Any?,
) : p4.e_2 {
    /**
     * Always returns Unit. The content is produced only through calls made on composer and on the
     * helpers each branch invokes.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        // Any caseIndex outside 0..15, including negative values, falls through to the fallback
        // branch, which builds colors and typography.
        when (caseIndex) {
            0 -> {
                composer as a0.p_2
                // Only the low two bits of changed are tested. For example, changed = 6 gives 6
                // and 3 = 2, and if composer.B() also returns true, only composer.O() runs.
                // changed = 1 or 3 never satisfies the test, so the else branch always runs for
                // those values. The same guard opens every branch.
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // extra must be a non-null String here. A null or non-String extra throws at
                    // this cast before anything is emitted.
                    val label = extra as String
                    val icon = i0.f_2.b(-477835479, IconLabelLambda(label, 1), composer)
                    // payload is cast to p4.a_2 and passed as the first argument, and the icon
                    // lambda built from the label goes in the fifth slot.
                    C0_2.e(payload as p4.a_2, null, false, null, icon, composer, 196608, 30)
                }
            }
            1 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The nullable cast accepts a null payload. Null selects the "new" title and
                    // any AcademicYear selects the "edit" title. Each title has a separate string
                    // for the isPersian() case.
                    val y = payload as AcademicYear?
                    val g = extra as LocaleStrings
                    // The last three integer arguments (0, 0, 131070) recur in most plain-text
                    // calls in this file. Case 7 and case 14 pass different values where they also
                    // supply extra arguments.
                    h3_2.b(
                        if (y == null) (if (g.isPersian()) "\u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc \u062c\u062f\u06cc\u062f" else "New academic year")
                        else (if (g.isPersian()) "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc" else "Edit academic year"),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }
            2 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // In this case extra holds the locale and payload holds the event. Case 3 uses
                    // the reverse order.
                    val g = extra as LocaleStrings
                    // isPersian() is read twice: once to pick the event's display title and once
                    // more for DateTimeFormatter.formatDate, so the two always agree for a single
                    // render.
                    h3_2.b(
                        DateTimeFormatter.formatDate(
                            (payload as CalendarEvent).displayTitle(g.isPersian()),
                            g.isPersian(),
                        ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }
            3 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Here the roles are swapped relative to cases 1 and 2: extra is the
                    // permission group and payload is the LocaleStrings.
                    val id = (extra as PrincipalPermissionGroup).getId()
                    val g = payload as LocaleStrings
                    // Matching is exact and case-sensitive on the group id. Any id without an
                    // entry, for example "reports", is shown as the raw id string itself, in
                    // either language.
                    val title = when (id) {
                        "student_ops" -> if (g.isPersian()) "\u0639\u0645\u0644\u06cc\u0627\u062a \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u0648 \u0627\u0648\u0644\u06cc\u0627" else "Student operations"
                        "full_deputy" -> if (g.isPersian()) "\u0645\u0639\u0627\u0648\u0646 \u06a9\u0627\u0645\u0644 (\u0647\u0645\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627\u06cc \u0642\u0627\u0628\u0644 \u0627\u0639\u0637\u0627)" else "Full deputy (all grantable permissions)"
                        "admissions_ops" -> if (g.isPersian()) "\u067e\u0630\u06cc\u0631\u0634" else "Admissions"
                        "class_ops" -> if (g.isPersian()) "\u06a9\u0644\u0627\u0633\u200c\u0647\u0627 \u0648 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0641\u062a\u06af\u06cc" else "Classes & weekly plan"
                        "finance_ops" -> if (g.isPersian()) "\u0634\u0647\u0631\u06cc\u0647 \u0648 \u0686\u06a9" else "Tuition & cheques"
                        "comms" -> if (g.isPersian()) "\u0627\u0637\u0644\u0627\u0639\u06cc\u0647\u200c\u0647\u0627\u060c \u062a\u0642\u0648\u06cc\u0645 \u0648 \u0631\u0633\u0627\u0646\u0647" else "Announcements, calendar & media"
                        "academic_ops" -> if (g.isPersian()) "\u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc \u0648 \u0627\u0631\u062a\u0642\u0627" else "Academic year & rollover"
                        else -> id
                    }
                    h3_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The branch emits nothing at all when the query text is empty. In that case
                    // neither the U/p pair nor the C0_2.e call runs.
                    val viewModel = payload as AssignmentViewModel
                    // queryText's value is cast to a non-null String, so the state must hold a
                    // String when this branch runs.
                    if ((viewModel.queryText.getValue() as String).length > 0) {
                        composer.U(1074534928)
                        val b = composer.h(viewModel)
                        var o = composer.K()
                        // The ViewModelActions(viewModel, 5) lambda is rebuilt when
                        // composer.h(viewModel) returns true or the stored slot equals a0.l_2.a.
                        // Otherwise the previously stored instance is reused.
                        if (b || o == a0.l_2.a) {
                            o = ViewModelActions(viewModel, 5)
                            composer.e0(o)
                        }
                        val x = o as p4.a_2
                        // This call closes the composer.U(1074534928) call above. Every U call in
                        // this file is followed by a p(false) on the same path.
                        composer.p(false)
                        val palette = extra as AppColorPalette
                        C0_2.e(
                            x, null, false, null,
                            i0.f_2.b(530764884, ContentRenderer2(palette, 2), composer),
                            composer, 196608, 30,
                        )
                    }
                }
            }
            5 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // D.k_2.g(6) is passed as the fourth argument of the b_2.h call below. Cases
                    // 10 and 14 call the same helper with 8 and 10.
                    val spacing = D.k_2.g(6)
                    composer.U(231057606)
                    val b = payload as AppColorPalette
                    // Only the palette is checked here. A change to extra alone does not rebuild
                    // the stored DispatchLambda, which keeps the focused state it was first built
                    // with.
                    val y = composer.f(b)
                    var o = composer.K()
                    if (y || o == a0.l_2.a) {
                        val focused = extra as a0.W_2
                        // The tag 6 is passed to DispatchLambda together with the palette and the
                        // focused state. Case 10 builds the same class with tag 11.
                        o = DispatchLambda(b, 6, focused)
                        composer.e0(o)
                    }
                    val x = o as p4.c_2
                    composer.p(false)
                    android.support.v4.media.session.b_2.h(null, null, null, spacing, null, null, false, x, composer, 24576, 239)
                }
            }
            6 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The title is placed inside quotation marks in both language variants, and
                    // the English text states that exams already created from the pack are kept.
                    val title = (extra as QuestionPack).getTitle()
                    h3_2.b(
                        (payload as LocaleStrings).let { g -> if (g.isPersian()) ("\u0628\u0633\u062a\u0647 \u00ab${title}\u00bb \u062d\u0630\u0641 \u0634\u0648\u062f\u061f \u0627\u0645\u062a\u062d\u0627\u0646\u200c\u0647\u0627\u06cc \u0633\u0627\u062e\u062a\u0647\u200c\u0634\u062f\u0647 \u0627\u0632 \u0622\u0646 \u0628\u0627\u0642\u06cc \u0645\u06cc\u200c\u0645\u0627\u0646\u0646\u062f.") else ("Delete \u201c${title}\u201d? Exams already created from it are kept.") },
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }
            7 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // f and p are computed before keyHash and locals are read. f is a modifier
                    // built with padding value 12, and p comes from D.w_2.a with spacing 2.
                    val f = androidx.compose.foundation.layout.a_2.k(m0.n_2.a, 12)
                    val p = D.w_2.a(D.k_2.g(2), m0.b_2.r, composer, 6)
                    // Column node: create or reuse it, then apply measure policy, locals, key hash and modifier
                    val keyHash = composer.P
                    val locals = composer.m()
                    val modifier = m0.a_2.c(composer, f)
                    val factory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, p, L0.j_2.f)
                    a0.d_2.Y(composer, locals, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    // The key-hash setter runs when composer.O is true or when the stored slot no
                    // longer equals keyHash. When neither holds, the step is skipped.
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, modifier, L0.j_2.d)
                    // Despite its name, title holds the whole FeePlan. Its title and amount become
                    // two stacked text calls inside the node opened above.
                    val title = payload as FeePlan
                    // The title takes its style from field i of the o3_2 value read through
                    // composer.k(p3_2.a), and it uses 65534 as its final flag value instead of
                    // 131070.
                    h3_2.b(title.getTitle(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(p3_2.a) as o3_2).i, composer, 0, 0, 65534)
                    val amount = title.getAmount()
                    // The amount is formatted by tomanAmount and drawn in AppColors.positive. The
                    // 384 and 131066 values change together with that extra color argument.
                    h3_2.b((extra as LocaleStrings).tomanAmount(amount), null, AppColors.positive, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                    // p(true) closes the node opened with Y() above. Without it, later content
                    // would be emitted inside this column.
                    composer.p(true)
                }
            }
            8 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val material = payload as KbMaterial
                    val fileKey = material.getFile_key()
                    // The file card is the fallback for three cases: a material that is not an
                    // image, a null file key, or a key for which y4.j_2.M returns true. Only an
                    // image with a usable key reaches the remote image call.
                    if (!material.isImage() || fileKey == null || y4.j_2.M(fileKey)) {
                        composer.U(1916592228)
                        ActivityScreens.materialFileCard(material, composer, 0)
                        composer.p(false)
                    } else {
                        composer.U(1916443242)
                        // The key is read again and asserted non-null, which the condition above
                        // already guaranteed for this path. The session's apiClient is passed so
                        // that remoteImage can load the file by that key.
                        FeeInvoice.remoteImage((extra as SchoolSession).apiClient, material.getFile_key()!!, androidx.compose.foundation.layout.d_2.c, J0.i_2.a, null, null, composer, 3456, 48)
                        composer.p(false)
                    }
                }
            }
            9 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val title = (payload as ExamItem).getTitle()
                    // The exam title comes first, then a newline, then the localized notice, so
                    // the notice always sits on its own line below the title.
                    h3_2.b(
                        MiscUtils.concat(title, "\n", if ((extra as LocaleStrings).isPersian()) "\u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646 \u0628\u0644\u0627\u0641\u0627\u0635\u0644\u0647 \u0627\u06cc\u0646 \u0622\u0632\u0645\u0648\u0646 \u0631\u0627 \u0645\u06cc\u200c\u0628\u06cc\u0646\u0646\u062f \u0648 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u0646\u062f \u0634\u0631\u06a9\u062a \u06a9\u0646\u0646\u062f." else "Students will see this exam immediately and can take it."),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }
            10 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // This modifier is the first argument of the b_2.g call below, built from
                    // m0.n_2.a with the values 0.0f, 560 and 1.
                    val modifier = androidx.compose.foundation.layout.d_2.i(m0.n_2.a, 0.0f, 560, 1)
                    val spacing = D.k_2.g(8)
                    composer.U(194780803)
                    val b = payload as SchedulePlanDetail
                    val y = composer.h(b)
                    val focused = extra as LocaleStrings
                    val x = composer.f(focused)
                    var o = composer.K()
                    // Using `or` instead of `||` makes both composer.h(b) and composer.f(focused)
                    // run on every call. The lambda is rebuilt if either returns true or the slot
                    // equals a0.l_2.a.
                    if (y or x || o == a0.l_2.a) {
                        o = DispatchLambda(b, 11, focused)
                        composer.e0(o)
                    }
                    val x2 = o as p4.c_2
                    composer.p(false)
                    // The cached DispatchLambda (tag 11) is passed as the content argument, along
                    // with the spacing from D.k_2.g(8).
                    android.support.v4.media.session.b_2.g(modifier, null, null, spacing, null, null, false, x2, composer, 24582, 238)
                }
            }
            11 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val s = extra as SchoolDto
                    val t = payload as LocaleStrings
                    val tenantType = s.getTenant_type()
                    val entries = ArrayList<String>()
                    // The candidate lines are, in order: the account type label for the tenant
                    // type, then slug, address, phone and email. Each value is cast to String, so
                    // a null value throws at this cast.
                    for (o in d4.k_2.m0(arrayOf(t.accountTypeLabel(tenantType), s.getSlug(), s.getAddress(), s.getPhone(), s.getEmail()))) {
                        // Values for which y4.j_2.M returns true are dropped while the order is
                        // kept. For example, if only the phone is dropped, four lines remain, with
                        // email directly after address.
                        if (!y4.j_2.M(o as String)) entries.add(o)
                    }
                    // The kept entries and the separator "\n" are passed to d4.m_2.z0, and its
                    // result becomes the text argument.
                    h3_2.b(d4.m_2.z0(entries, "\n", null, null, null, 62), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            12 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // A max of 20.0 shows as "Score / 20", and 19.5 shows as "Score / 19.5".
                    val title = (if ((payload as LocaleStrings).isPersian()) "\u0646\u0645\u0631\u0647" else "Score") + " / " + app.consents.AnnouncementScreens.formatScore((extra as RosterStudent).getMax_score().toString())
                    h3_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            13 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val state = payload as a0.W_2
                    // The current text is read before the setter lambda is fetched or built and
                    // becomes the first argument of c3_2.a.
                    val value = state.getValue() as String
                    composer.U(683992978)
                    var o = composer.K()
                    val state2 = extra as a0.W_2
                    // Unlike the other cached lambdas, this one is rebuilt only when the slot
                    // equals a0.l_2.a and is keyed on no input. It keeps the two state objects it
                    // was first built with.
                    if (o == a0.l_2.a) {
                        // The tag 6 goes to StateSetterLambda, with state2 passed before state.
                        o = StateSetterLambda(state2, state, 6)
                        composer.e0(o)
                    }
                    val x = o as p4.c_2
                    composer.p(false)
                    c3_2.a(
                        value, x, null, false, null, null, null, null,
                        (state2.getValue() as String) != "note",
                        0, 0, null, null, composer, 48,
                    )
                }
            }
            14 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = D.k_2.g(10)
                    val alignment = m0.b_2.s
                    val modifier = m0.n_2.a
                    // Here the flag value 54 is passed along with spacing 10 and alignment
                    // m0.b_2.s, where case 7 passed 6.
                    val p = D.w_2.a(spacing, alignment, composer, 54)
                    // Column node: create or reuse it, then apply measure policy, locals, key hash and modifier
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val factory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, p, L0.j_2.f)
                    a0.d_2.Y(composer, locals, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        c.t_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)
                    // The question comes first inside the column, and the attachment preview or
                    // its name follows below it.
                    h3_2.b(
                        if ((payload as LocaleStrings).isPersian()) "\u0627\u06cc\u0646 \u0647\u0645\u0627\u0646 \u0641\u0627\u06cc\u0644 \u06cc\u0627 \u0639\u06a9\u0633\u06cc \u0627\u0633\u062a \u06a9\u0647 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0641\u0631\u0633\u062a\u06cc\u062f\u061f" else "Is this the photo or file you want to send?",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                    val it = extra as PendingAttachment
                    composer.U(-1766229628)
                    val bytes = it.bytes
                    // The decode is keyed on the bytes object through composer.f(bytes). A new
                    // PendingAttachment with different bytes triggers a fresh decode, while an
                    // unchanged one reuses the stored result.
                    val y = composer.f(bytes)
                    var bitmap = composer.K()
                    if (y || bitmap == a0.l_2.a) {
                        // A failed decode leaves no bitmap; the file name is shown instead
                        bitmap = runCatching { BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }.getOrNull()
                        composer.e0(bitmap)
                    }
                    // The stored value may be null, so the cast is to a nullable Bitmap. A null
                    // stored value skips the image branch.
                    val bitmap2 = bitmap as Bitmap?
                    composer.p(false)
                    val text = it.name
                    if (bitmap2 != null) {
                        composer.U(1081685317)
                        // The bitmap is wrapped by t0.h_2 and drawn with the attachment name as
                        // the second argument. The modifier chain passes 1.0f, 220 and L.e_2.a(16)
                        // to the layout helpers.
                        i.c_2.b(
                            t0.h_2(bitmap2), text,
                            i1.b_2.e(androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 220), L.e_2.a(16)),
                            J0.i_2.b, composer, 24576,
                        )
                        composer.p(false)
                    } else {
                        composer.U(1082049102)
                        // When there is no bitmap, only the attachment name appears. It is drawn
                        // with Z0.t_2.l, the same value the fallback branch binds to semiBold.
                        h3_2.b(text, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
                        composer.p(false)
                    }
                    // This closes the column that the Y() call opened, after both the question
                    // text and the preview or name have been emitted.
                    composer.p(true)
                }
            }
            15 -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val user = payload as User
                    // The user's initials, the avatar URL and the session's apiClient go to
                    // FeeInvoice.avatar, with size value 34 and a padding modifier built from 4
                    // and the mask 11.
                    FeeInvoice.avatar(
                        user.getInitials(), androidx.compose.foundation.layout.a_2.o(m0.n_2.a, 0.0f, 0.0f, 4, 0.0f, 11),
                        34, user.getAvatar_url(), (extra as SchoolSession).apiClient, composer, 432, 0,
                    )
                }
            }
            else -> {
                composer as a0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val palette = payload as AppColorPalette
                    // t0.w_2.c fills every slot named as a contrast color below. It is passed six
                    // times across the primary, secondary, tertiary, surface-tint and final
                    // positions.
                    val contrastColor = t0.w_2.c
                    val tertiary = AppColors.tertiary
                    val tertiaryContainer = AppColors.tertiaryContainer
                    val onTertiaryContainer = AppColors.onTertiaryContainer
                    val outline = AppColors.outline
                    val scrim = AppColors.scrim
                    val surfaceTint = AppColors.surfaceTint
                    val inverseSurface = AppColors.inverseSurface
                    val inverseOnSurface = AppColors.inverseOnSurface
                    val errorContainer = AppColors.errorContainer
                    // Only error, primary, primaryContainer, onPrimaryContainer, accent,
                    // background, onBackground, surface and onSurfaceVariant come from the
                    // palette. Every other color is a fixed AppColors value, so it does not change
                    // with the palette.
                    val error = palette.error
                    val primary = palette.primary
                    val primaryContainer = palette.primaryContainer
                    val onPrimaryContainer = palette.onPrimaryContainer
                    val accent = palette.accent
                    val background = palette.background
                    val onBackground = palette.onBackground
                    // The argument positions matter. primaryContainer and onPrimaryContainer fill
                    // both the primary and secondary container slots, error is passed twice, and
                    // outline fills four slots.
                    val colors = W.W_2.d(
                        primary, contrastColor, primaryContainer, onPrimaryContainer, accent, contrastColor,
                        primaryContainer, onPrimaryContainer, tertiary, contrastColor, tertiaryContainer,
                        onTertiaryContainer, background, onBackground, palette.surface, onBackground, outline,
                        palette.onSurfaceVariant, surfaceTint, contrastColor, inverseSurface, inverseOnSurface,
                        error, error, errorContainer, outline, outline, outline, scrim, contrastColor,
                        540540944, 8,
                    )
                    // Every style below is copied from this base, so AppTheme.fontFamily applies
                    // to all twelve typography entries.
                    val baseStyle = U0.K_2(0L, 0L, null, AppTheme.fontFamily, 0L, 0, 0L, 16777183)
                    val displaySize = f2.r_2.S(30)
                    val medium = Z0.t_2.m
                    val displayLineHeight = f2.r_2.S(36)
                    // For example, displaySmall is 30 sp text on a 36 sp line with -0.3 letter
                    // spacing. headlineSmall follows the same pattern with 24, 30 and -0.2.
                    val displaySmall = U0.K_2.a(baseStyle, 0L, displaySize, medium, null, f2.r_2.R(-0.3), displayLineHeight, null, 16646009)
                    val headlineSize = f2.r_2.S(24)
                    val headlineLineHeight = f2.r_2.S(30)
                    val headlineSmall = U0.K_2.a(baseStyle, 0L, headlineSize, medium, null, f2.r_2.R(-0.2), headlineLineHeight, null, 16646009)
                    val headlineMedium = U0.K_2.a(baseStyle, 0L, f2.r_2.S(20), medium, null, 0L, f2.r_2.S(26), null, 16646137)
                    val titleLarge = U0.K_2.a(baseStyle, 0L, f2.r_2.S(20), medium, null, 0L, 0L, null, 16777209)
                    val titleMedium = U0.K_2.a(baseStyle, 0L, f2.r_2.S(18), medium, null, 0L, 0L, null, 16777209)
                    val titleSmallSize = f2.r_2.S(16)
                    val semiBold = Z0.t_2.l
                    val titleSmall = U0.K_2.a(baseStyle, 0L, titleSmallSize, semiBold, null, 0L, 0L, null, 16777209)
                    val bodyLargeSize = f2.r_2.S(18)
                    val regular = Z0.t_2.j
                    val bodyLarge = U0.K_2.a(baseStyle, 0L, bodyLargeSize, regular, null, 0L, f2.r_2.S(27), null, 16646137)
                    val bodyMedium = U0.K_2.a(baseStyle, 0L, f2.r_2.S(16), regular, null, 0L, f2.r_2.S(25), null, 16646137)
                    val bodySmallSize = f2.r_2.S(14)
                    val bodySmallWeight = Z0.t_2.k
                    val bodySmallLineHeight = f2.r_2.S(21)
                    val mutedText = AppColors.textMuted
                    // Only bodySmall and labelSmall carry AppColors.textMuted. The other styles
                    // pass 0L for color, and their final mask values differ by one in the lowest
                    // bit.
                    val bodySmall = U0.K_2.a(baseStyle, mutedText, bodySmallSize, bodySmallWeight, null, 0L, bodySmallLineHeight, null, 16646136)
                    val labelLarge = U0.K_2.a(baseStyle, 0L, f2.r_2.S(16), semiBold, null, 0L, 0L, null, 16777209)
                    val labelMedium = U0.K_2.a(baseStyle, 0L, f2.r_2.S(14), semiBold, null, 0L, 0L, null, 16777209)
                    val labelSmall = U0.K_2.a(baseStyle, mutedText, f2.r_2.S(12), medium, null, 0L, 0L, null, 16777208)
                    // The twelve styles are passed in declaration order, followed by the value 11.
                    val typography = o3_2(
                        displaySmall, headlineSmall, headlineMedium, titleLarge, titleMedium, titleSmall,
                        bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall, 11,
                    )
                    // extra must be an i0.a_2. It is passed together with the colors,
                    // AppTheme.shapes and the typography built above.
                    W.x0_2.a(colors, AppTheme.shapes, typography, extra as i0.a_2, composer, 48)
                }
            }
        }
        // Every branch, including the one where the guard is met and the ones that emit nothing,
        // reaches this same Unit return.
        return Unit
    }
}

/*
 * Maps an integer index to one piece of Compose content. Most branches make a single h3_2.b text
 * call, taking the string either from a pair of literals switched on settings.isPersian() or from
 * one of the LocaleStrings label methods. Branch 2 instead takes the receiver as a list and passes
 * a cached LazyContentBuilder to android.support.v4.media.session.b_2.g. Branch 10 calls u0_2.a
 * with IconSet.viewIcon() and then D.b_2.b before its text. The index and the LocaleStrings
 * instance are fixed when the object is built, while the receiver, the composer and the changed
 * flags come in with each invoke call.
 */
package app.content

import D.k_2
import D.r0_2
import W.U
import W.W_2
import W.h3_2
import W.u0_2
import Z0.t_2
import a0.l_2
import a0.p_2
import androidx.compose.foundation.layout.d_2
import app.attendance.ui.LazyContentBuilder
import app.consents.IconSet
import app.localization.LocaleStrings
import app.theme.AppColorPalette
import app.theme.AppFonts
import m0.n_2
import t0.w_2

/**
 * Content of the app's buttons and of the lazy row, selected by [caseIndex].
 * Every branch skips its work when the composer reports nothing changed.
 */
class ButtonContentLambda(@JvmField val caseIndex: Int, @JvmField val settings: LocaleStrings) :
    Function3<Any, p_2, Int, Unit> {
    /**
     * Each call picks its branch from caseIndex alone. Settings is read inside the chosen branch,
     * so isPersian() and the label methods run again on every pass that reaches the text call, and
     * a language change shows on the next such pass.
     */
    override fun invoke(receiver: Any, composer: p_2, changed: Int) {
        // caseIndex is not range-checked. Any value not listed, including negatives and anything
        // above 28, reaches the else branch and shows settings.cancelLabel().
        when (caseIndex) {
            0 -> {
                // The cast result is unused. It only makes invoke throw ClassCastException when
                // the receiver is not an r0_2, before the composer is touched.
                receiver as r0_2
                // The mask keeps bits 0x10 and 0x01, and the test passes only when 0x10 is set and
                // 0x01 is clear. Example: changed = 16 gives 16 and 17 = 16, so composer.B()
                // decides; changed = 17 gives 17 and fails; changed = 0 gives 0 and fails. Because
                // && short-circuits, B() is never called when the mask fails, and h3_2.b runs.
                if ((changed and 0x11) == 16 && composer.B()) {
                    // On this path no label method or isPersian() is called and h3_2.b is skipped.
                    composer.O()
                } else {
                    // Apart from the string, this call uses the default argument set shared by
                    // most branches, ending in the integers 0, 0 and 131070.
                    h3_2.b(if (settings.isPersian()) "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628" else "Sign out",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Unlike the default set, this call puts w_2.c in the third slot and ends in
                    // 384, 0 and 131066. Copying only the third argument into another branch would
                    // therefore not reproduce this call.
                    h3_2.b(if (settings.isPersian()) "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc" else "Update",
                        null, w_2.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                }
            }
            2 -> {
                // Branch 2 does not test changed and casts the receiver to List<*>. Any other
                // receiver type throws ClassCastException here.
                val list = receiver as List<*>
                // The arrangement is built again on every pass and goes in as the fourth argument
                // of the final call. Only the row content below is cached.
                val arrangement = k_2.g(8f)
                // The lookup and store below sit between this call and composer.p(false), with no
                // other composer call in between.
                composer.U(187289682)
                // The non-short-circuit or always calls both composer.h(list) and
                // composer.f(settings). Writing || would skip f whenever h returns true. invalid
                // is true if either call returns true.
                val invalid = composer.h(list) or composer.f(settings)
                var content = composer.K()
                // content is rebuilt when invalid is true or when K() returned the l_2.a object
                // itself, compared by identity. Otherwise the value from K() is used as it is.
                if (invalid || content === l_2.a) {
                    // The new builder captures this pass's list and settings. A reused value keeps
                    // the list and settings it was built with until invalid becomes true.
                    content = LazyContentBuilder(list, settings, 0)
                    composer.e0(content)
                }
                // At run time the cast checks only that the value is a Function1, not its
                // parameter type, hence the suppression. A reused value that is not a one-argument
                // function throws ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                val rowContent = content as (Any?) -> Unit
                composer.p(false)
                // The builder goes in as the eighth argument next to the arrangement. The other
                // leading arguments are null or false.
                android.support.v4.media.session.b_2.g(null, null, null, arrangement, null, null, false, rowContent, composer, 24576, 239)
            }
            3 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0628\u0631\u0648 \u0628\u0647 \u0627\u0645\u0631\u0648\u0632" else "Go to today",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0647\u0645\u0647 \u062d\u0627\u0636\u0631" else "All present",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The string comes from settings.confirmLabel(), as in branches 14 and 22.
                    // Only branch 14 adds a color and a fifth argument.
                    h3_2.b(settings.confirmLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            6 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062a\u063a\u06cc\u06cc\u0631 \u0631\u0645\u0632" else "Change password",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062a\u063a\u06cc\u06cc\u0631 \u0634\u0645\u0627\u0631\u0647" else "Change number",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062a\u0623\u06cc\u06cc\u062f" else "Verify",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // AppFonts.appFontFamily fills the sixth slot, and the trailing integers
                    // become 1572864, 0 and 131006 instead of the default set.
                    h3_2.b(if (settings.isPersian()) "\u0628\u0627\u0634\u0647" else "OK",
                        null, 0L, 0L, null, AppFonts.appFontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 131006)
                }
            }
            10 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Branch 10 is the only one that makes three calls in a row: u0_2.a with a
                    // d_2.m(modifier, 16f) modifier, then D.b_2.b with d_2.q(modifier, 6f), then
                    // the text. Reordering them changes the order in which they reach the
                    // composer.
                    val icon = IconSet.viewIcon()
                    // Both sized modifiers start from this same n_2.a value.
                    val modifier = n_2.a
                    u0_2.a(icon, null, d_2.m(modifier, 16f), 0L, composer, 432, 8)
                    D.b_2.b(composer, d_2.q(modifier, 6f))
                    h3_2.b(if (settings.isPersian()) "\u0645\u0634\u0627\u0647\u062f\u0647" else "View",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            11 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Branches 11, 12 and 15 make this identical primaryLabel() call. Editing one
                    // does not change the other two.
                    h3_2.b(settings.primaryLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            12 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(settings.primaryLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            13 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This differs from the plain cancelLabel() calls in branch 23 and the else
                    // branch: AppFonts.mutedColor is in the third slot, t_2.l in the fifth, and
                    // the trailing integers are 196992, 0 and 131034.
                    h3_2.b(settings.cancelLabel(),
                        null, AppFonts.mutedColor, 0L, t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196992, 0, 131034)
                }
            }
            14 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The color is read on every pass from composer.k(W_2.a), cast to U, through
                    // its field a. A value of another type throws ClassCastException. t_2.m fills
                    // the fifth slot, where branch 13 uses t_2.l.
                    h3_2.b(settings.confirmLabel(),
                        null, (composer.k(W_2.a) as U).a, 0L, t_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131034)
                }
            }
            15 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(settings.primaryLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            16 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Branches 16 and 18 produce the same literal pair with the default arguments.
                    // They differ only by index.
                    h3_2.b(if (settings.isPersian()) "\u062e\u0631\u0648\u062c" else "Exit",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            17 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This is the only branch that uses settings.closeLabel().
                    h3_2.b(settings.closeLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062e\u0631\u0648\u062c" else "Exit",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            19 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0633\u0627\u0644 \u062c\u0627\u0631\u06cc \u0634\u0648\u062f" else "Make current",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            20 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u067e\u06cc\u0634\u200c\u0646\u0645\u0627\u06cc\u0634 \u0627\u0631\u062a\u0642\u0627" else "Preview rollover",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            21 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0627\u062c\u0631\u0627\u06cc \u0627\u0631\u062a\u0642\u0627" else "Run rollover",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            22 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(settings.confirmLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            23 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(settings.cancelLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            // Branches 24 through 28 each use a literal pair chosen by isPersian(). All except 25
            // keep the default argument set.
            24 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0648\u0635\u0648\u0644 \u0634\u062f" else "Mark deposited",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            25 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // AppColorPalette.errorColor fills the third slot, with the same 384 and
                    // 131066 integers as branch 1.
                    h3_2.b(if (settings.isPersian()) "\u0628\u0631\u06af\u0634\u062a \u062e\u0648\u0631\u062f" else "Mark bounced",
                        null, AppColorPalette.errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                }
            }
            26 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062a\u062e\u0641\u06cc\u0641 \u0627\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631" else "Discount this invoice",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            27 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u062b\u0628\u062a \u0646\u0642\u062f / \u062d\u0648\u0627\u0644\u0647" else "Record cash / transfer",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            28 -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    h3_2.b(if (settings.isPersian()) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0686\u06a9" else "Add cheque",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                receiver as r0_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Every unmatched index lands here with the same call as branch 23, so an
                    // out-of-range caseIndex cannot be told apart from 23 on screen.
                    h3_2.b(settings.cancelLabel(),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        }
    }
}

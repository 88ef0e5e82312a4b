/*
 * Supplies label content as a three-argument function taking a scope, a composer and an integer
 * change mask, with the branch fixed by the variant given at construction. Each of the nine
 * branches casts its arguments the same way and tests the mask together with composer.B(). It then
 * either draws the label through h3_2.b or calls composer.O() in place of all output. In variant
 * 1, an icon call and a D.b_2.b call come before the label. Branches differ in scope type and in
 * the styling arguments handed to the label call.
 */
package app.ui

import W.h3_2
import app.theme.AppColorPalette
import app.ui2.QuizTypes

class ButtonLabel(
    val label: String,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any {
        // Any variant outside 0 to 7, negative ones included, lands in the else branch. Variants 0
        // to 4 require a D.r0_2 scope and the rest an E.c_2 scope. A mismatched scope, a composer
        // that is not a0.p_2, or a change mask that is not a Number throws ClassCastException.
        when (this.variant) {
            0 -> {
                val buttonScope = scope as D.r0_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                // The test parses as (changed and 17) xor 16, which is zero only when bit 0 is
                // clear and bit 4 is set. For example, changed = 16 gives 0, so composer.B()
                // decides. changed = 0 gives 16 and changed = 17 gives 1, and either draws the
                // label without consulting B().
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    h3_2.b(
                        this.label, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 196608, 0, 131038
                    )
                } else {
                    // Reached only with a zero mask result and B() true, so the label call is
                    // skipped.
                    composer.O()
                }
                return Unit
            }

            1 -> {
                val buttonScope = scope as D.r0_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // Variant 1 passes the result of app.screens.A_2.L() to W.u0_2.a with modifier
                    // run through d_2.m at 16f. It then calls D.b_2.b with modifier through d_2.q
                    // at 6f, and only then makes the same label call as variant 0.
                    val icon = app.screens.A_2.L()
                    val modifier = m0.n_2.a
                    W.u0_2.a(
                        icon,
                        null,
                        androidx.compose.foundation.layout.d_2.m(modifier, 16f),
                        0L,
                        composer,
                        432,
                        8
                    )
                    D.b_2.b(
                        composer,
                        androidx.compose.foundation.layout.d_2.q(modifier, 6f)
                    )
                    h3_2.b(
                        this.label, null, 0L, 0L, Z0.t_2.l, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 196608, 0, 131038
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            2 -> {
                val buttonScope = scope as D.r0_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // Apart from AppColorPalette.buttonText in the third position and its own
                    // integer arguments after the composer, this matches the variant 3 call.
                    h3_2.b(
                        this.label, null, AppColorPalette.buttonText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 384, 0, 131066
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            // Variants 3 and 4 run identical code, passing the label with every other value left
            // at 0, null or false.
            3 -> {
                val buttonScope = scope as D.r0_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    h3_2.b(
                        this.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            4 -> {
                val buttonScope = scope as D.r0_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    h3_2.b(
                        this.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            5 -> {
                val lazyItemScope = scope as E.c_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // Variant 5 uses f2.r_2.B instead of h3_2.b, with only the label and composer
                    // set.
                    f2.r_2.B(this.label, 0L, 0L, null, composer, 0, 14)
                } else {
                    composer.O()
                }
                return Unit
            }

            6 -> {
                val lazyItemScope = scope as E.c_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // The size 13 comes from f2.r_2.S. The 14f held in padding is passed both to
                    // L.e_2.a and to a_2.l next to 10f.
                    val fontSize = f2.r_2.S(13)
                    val fontWeight = Z0.t_2.l
                    val color = QuizTypes.headerText
                    val fullWidth = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f)
                    val padding = 14f
                    // Full-width rounded header with background
                    val modifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.b(
                            i1.b_2.e(fullWidth, L.e_2.a(padding)),
                            AppColorPalette.headerBackground,
                            t0.P_2.a
                        ),
                        padding,
                        10f
                    )
                    h3_2.b(
                        this.label, modifier, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 200064, 0, 131024
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            7 -> {
                val lazyItemScope = scope as E.c_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // The size 12 from f2.r_2.S and QuizTypes.captionText are the only styling
                    // values given.
                    val fontSize = f2.r_2.S(12)
                    val color = QuizTypes.captionText
                    h3_2.b(
                        this.label, null, color, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                } else {
                    composer.O()
                }
                return Unit
            }

            else -> {
                val lazyItemScope = scope as E.c_2
                val composer = composerArg as a0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 17 xor 16) != 0 || !composer.B()) {
                    // The colour is read on each run from the s field of composer.k(W.W_2.a) cast
                    // to W.U, and any other type there throws ClassCastException.
                    val color = (composer.k(W.W_2.a) as W.U).s
                    h3_2.b(
                        this.label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066
                    )
                } else {
                    composer.O()
                }
                return Unit
            }
        }
    }
}

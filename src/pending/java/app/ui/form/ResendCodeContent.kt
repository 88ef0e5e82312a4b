/*
 * Renders one of three pieces of UI from a single invoke method. The variant field is fixed by
 * whichever constructor built the instance. Variant 0 turns a countdown into a send or resend
 * label. Variant 1 draws an icon, then a count and a caption. Variant 2 builds a box that fills
 * the space, may draw placeholder text, and then calls the wrapped content lambda inside it. The
 * holder field is cast to a different type in each branch, so each instance must be built by the
 * constructor matching its variant.
 */
package app.ui.form

import W.U
import W.W_2
import W.h3_2
import W.o3_2
import W.p3_2
import W.u0_2
import a0.p_2
import c4.F_2
import app.localization.LocaleStrings

/**
 * Composable body shared by three call sites, selected by [variant]:
 * 0 = send / resend button label,
 * 1 = card content with an icon, a number and a caption,
 * 2 = text field decoration that shows a placeholder while [label] is empty.
 */
class ResendCodeContent private constructor(
        val variant: Int,
        val seconds: Int,
        val holder: Any,
        val label: String,
) : p4.f_2<Any?, Any?, Any?, Any?> {

        /**
         * Builds variant 0. Holder must be the LocaleStrings that picks the language, and label is
         * appended after the resend prefix.
         */
        constructor(holder: LocaleStrings, label: String, seconds: Int) : this(0, seconds, holder, label)

        /**
         * Dispatches on variant. Variants 0 and 1 ignore scope, while variant 2 casts scope to the
         * content lambda it wraps. Every branch returns F_2.a.
         */
        override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
                when (variant) {
                        0 -> {
                                val composer = composerArg as p_2
                                val changed = (changedArg as Number).toInt()
                                // Masks the change flags with 0x11. For example, 16 stays 16 and
                                // goes on to the composer.B() test, while 17 gives 17 and always
                                // takes the drawing branch.
                                if ((changed and 0x11) == 16 && composer.B()) {
                                        composer.O()
                                } else {
                                        val strings = holder as LocaleStrings
                                        val text: String
                                        // A positive seconds value means a countdown is running.
                                        // Zero or a negative value shows the plain send text with
                                        // label left out.
                                        if (seconds > 0) {
                                                val suffix = if (strings.isPersian()) "ارسال مجدد " else "Resend in "
                                                // The text held in suffix is placed before label, so
                                                // the label "0:30" yields "Resend in 0:30" in
                                                // English.
                                                text = suffix + label
                                        } else {
                                                text = if (strings.isPersian()) "ارسال کد" else "Send code"
                                        }
                                        h3_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                                }
                                return F_2.a
                        }
                        1 -> {
                                val composer = composerArg as p_2
                                val changed = (changedArg as Number).toInt()
                                if ((changed and 0x11) == 16 && composer.B()) {
                                        composer.O()
                                } else {
                                        val colorSchemeLocal = W_2.a
                                        // The icon tint and the caption colour are both read from
                                        // the same composition local, W_2.a, through composer.k.
                                        val tint = (composer.k(colorSchemeLocal) as U).a
                                        val iconModifier = androidx.compose.foundation.layout.d_2.m(m0.n_2.a, 18f)
                                        u0_2.a(holder as z0.f_2, null, iconModifier, tint, composer, 432, 0)
                                        // The count is shown as its plain decimal string, so 5
                                        // becomes "5".
                                        val countText = seconds.toString()
                                        val typographyLocal = p3_2.a
                                        val countStyle = (composer.k(typographyLocal) as o3_2).g
                                        h3_2.b(countText, null, 0L, 0L, Z0.t_2.m, null, 0L, null, 0L, 0, false, 0, 0, countStyle, composer, 196608, 0, 65502)
                                        val labelStyle = (composer.k(typographyLocal) as o3_2).o
                                        val labelColor = (composer.k(colorSchemeLocal) as U).s
                                        h3_2.b(label, null, labelColor, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 0, 3072, 57338)
                                }
                                return F_2.a
                        }
                        else -> {
                                @Suppress("UNCHECKED_CAST")
                                val inner = scope as p4.e_2<Any?, Any?, Any?>
                                val composer = composerArg as p_2
                                val changed = (changedArg as Number).toInt()
                                // Only when bits 1 and 2 of changed are clear does this add 4 if
                                // composer.h(inner) is true, or 2 otherwise. So changed 0 becomes
                                // 4 or 2, while changed 6 is kept as it is.
                                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
                                // Dirty 18 (0x12) matches the 0x13 mask and reaches the
                                // composer.B() test. Dirty 4 masks to 0 and always takes the
                                // drawing branch.
                                if ((dirty and 0x13) == 18 && composer.B()) {
                                        composer.O()
                                } else {
                                        // Box filling the available space, laid out by hand
                                        val boxModifier = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f)
                                        val measurePolicy = D.r_2.e(m0.b_2.f, false)
                                        val compoundKey = composer.P
                                        val localMap = composer.m()
                                        val materialized = m0.a_2.c(composer, boxModifier)
                                        val nodeFactory = L0.j_2.b
                                        composer.Y()
                                        if (composer.O) {
                                                composer.l(nodeFactory)
                                        } else {
                                                composer.h0()
                                        }
                                        a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                                        a0.d_2.Y(composer, localMap, L0.j_2.e)
                                        val setCompoundKey = L0.j_2.g
                                        // The compound key is written when composer.O is set or
                                        // when composer.K() differs from the key read earlier. The
                                        // other three values are passed to a0.d_2.Y every time.
                                        if (composer.O || composer.K() != compoundKey) {
                                                c.t_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                                        }
                                        a0.d_2.Y(composer, materialized, L0.j_2.d)
                                        // This U call with a fixed key is paired with the p(false)
                                        // call before inner runs. The placeholder is drawn between
                                        // them only when label is empty.
                                        composer.U(-1830405790)
                                        // Placeholder while the field is empty
                                        if (label.length == 0) {
                                                val placeholderColor = t0.w_2.b(0.45f, t0.w_2.c)
                                                // In this variant seconds is not a countdown. Its
                                                // result from f2.r_2.S is passed as the fourth
                                                // argument of the placeholder text call.
                                                val fontSize = f2.r_2.S(seconds)
                                                h3_2.b(holder as String, null, placeholderColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                                                        131058)
                                        }
                                        composer.p(false)
                                        // inner receives only bits 1 to 3 of dirty (mask 0xe). It
                                        // is invoked after the placeholder, so its content follows
                                        // the placeholder inside the same box.
                                        inner.invoke(composer, dirty and 0xe)
                                        composer.p(true)
                                }
                                return F_2.a
                        }
                }
        }

        /**
         * Builds variant 2. Holder is the placeholder String, label is the text whose emptiness
         * decides whether the placeholder appears, and seconds feeds f2.r_2.S.
         */
        constructor(label: String, holder: String, seconds: Int) : this(2, seconds, holder, label)

        /**
         * Builds variant 1. Holder must be the z0.f_2 passed to u0_2.a as the icon, seconds is the
         * number shown, and label is the caption drawn after it.
         */
        constructor(holder: z0.f_2, seconds: Int, label: String) : this(1, seconds, holder, label)
}

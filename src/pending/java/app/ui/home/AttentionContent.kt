package app.ui.home

import app.localization.LocaleStrings
import app.ui.ParentComponentsKt
import ltd.adamcodes.zclass.data.UserRole

/**
 * Variant 0 draws the "needs attention" body and variant 1 wraps it in a ZCard. Variant 2 draws
 * the "all caught up" body, and any other value wraps that in a ZCard. Only the title differs,
 * since both bodies show roleSummary(role).
 */
class AttentionContent : Function3<Any, Any, Any, Any> {
    val variant: Int
    val strings: LocaleStrings
    val role: UserRole

    /**
     * variant is not range-checked. Any value other than 0, 1 or 2 behaves as the card around
     * variant 2.
     */
    constructor(strings: LocaleStrings, role: UserRole, variant: Int) {
        this.variant = variant
        this.strings = strings
        this.role = role
    }

    override fun invoke(obj: Any, obj2: Any, obj3: Any): Any {
        when (variant) {
            0 -> {
                val composer = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Only Persian and English exist here, so every non-Persian locale gets the
                    // English title.
                    val title = if (strings.isPersian()) {
                        "نیاز به توجه شما"
                    } else {
                        "Needs your attention"
                    }
                    W.h3_2.b(
                        title,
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
                        null,
                        composer,
                        196608,
                        0,
                        131038
                    )
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.g(m0.n_2.a, 4f))
                    // This is the same roleSummary text shown under the caught-up title.
                    val text = strings.roleSummary(role)
                    val style: U0.K_2 = (composer.k(W.p3_2.a) as W.o3_2).l
                    W.h3_2.b(
                        text,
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
                        style,
                        composer,
                        0,
                        0,
                        65530
                    )
                }
                return Unit
            }
            1 -> {
                val composer2 = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer2.B()) {
                    composer2.O()
                } else {
                    // This wrapper and the caught-up wrapper pass different constants with their
                    // inner content.
                    ParentComponentsKt.ZCard(
                        null,
                        null,
                        null,
                        i0.f_2.b(
                            -1562357835,
                            AttentionContent(strings, role, 0),
                            composer2
                        ),
                        composer2,
                        3072,
                        7
                    )
                }
                return Unit
            }
            2 -> {
                val composer3 = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer3.B()) {
                    composer3.O()
                } else {
                    val title = if (strings.isPersian()) {
                        "همه\u200cچیز مرتب است"
                    } else {
                        "All caught up"
                    }
                    W.h3_2.b(
                        title,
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
                        null,
                        composer3,
                        196608,
                        0,
                        131038
                    )
                    D.b_2.b(composer3, androidx.compose.foundation.layout.d_2.g(m0.n_2.a, 4f))
                    val text = strings.roleSummary(role)
                    val style2: U0.K_2 = (composer3.k(W.p3_2.a) as W.o3_2).l
                    W.h3_2.b(
                        text,
                        null,
                        (composer3.k(W.W_2.a) as W.U).s,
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
                        style2,
                        composer3,
                        0,
                        0,
                        65530
                    )
                }
                return Unit
            }
            else -> {
                val composer4 = obj2 as a0.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer4.B()) {
                    composer4.O()
                } else {
                    ParentComponentsKt.ZCard(
                        null,
                        null,
                        null,
                        i0.f_2.b(
                            -2032419170,
                            AttentionContent(strings, role, 2),
                            composer4
                        ),
                        composer4,
                        3072,
                        7
                    )
                }
                return Unit
            }
        }
    }
}

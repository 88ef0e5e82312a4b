package app.ui2

import D.r0_2
import W.h3_2.b
import Z0.t_2
import a0.p_2
import app.localization.LocaleStrings
import app.theme.AppFonts
import t0.w_2

/**
 * Label content for the app's buttons; [variant] selects which label is shown.
 */
class ButtonContent(
    val variant: Int,
    val strings: LocaleStrings
) : Function3<r0_2, p_2, Int, Unit> {
    /**
     * The label is chosen by variant, which is fixed at construction, so an instance always
     * renders the same branch. The scope argument is never read. Values outside 0..28, including
     * negatives, fall through to the else branch and show Save.
     */
    override fun invoke(scope: r0_2, composer: p_2, changed: Int) {
        val paramComposer: p_2 = composer

        // Each branch skips recomposition when its inputs are unchanged.
        when (variant) {
            // Several numbers share a label: 0 and 2 show confirm; 1, 11, 18, 25 and 27 show
            // cancel; 3, 9, 14 and 28 show close; 4 and 8 show ok. Changing one of them leaves the
            // others unchanged.
            0 -> {
                // The mask passes only when bit 4 is set and bit 0 is clear. For example, changed
                // = 16 gives 16 and may skip, while 17 gives 17 and 0 gives 0, so both always
                // draw. B() is called only when the mask passes, because && short-circuits.
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.confirm(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            1 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.cancel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            2 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.confirm(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            3 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.close(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            4 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.ok(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            5 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.retry(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            6 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    // This inline label and those in later branches only tell Persian apart from
                    // everything else. Any other locale gets the English text, not a LocaleStrings
                    // entry.
                    b(
                        if (strings.isPersian()) "افزودن رویداد" else "Add event",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, paramComposer, 0, 0, 131070
                    )
                }
            }
            7 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    // This branch passes t_2.m in the fifth argument and different trailing
                    // integers (196608, 131038) than the plain branches. Copy both when reusing
                    // it.
                    b(
                        if (strings.isPersian()) "برو به امروز" else "Go to today",
                        null, 0L, 0L, t_2.m, null, 0L, null, 0L, 0, false, 0, 0,
                        null, paramComposer, 196608, 0, 131038
                    )
                }
            }
            8 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.ok(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            9 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.close(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            10 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "ایجاد" else "Create",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, paramComposer, 0, 0, 131070
                    )
                }
            }
            11 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.cancel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            12 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    // This shows the same text as variant 10, but it also passes w_2.c, t_2.m and
                    // AppFonts.fontFamily, with its own trailing integers (1769856, 130970).
                    // Branches 10 and 12 do not render the same way.
                    b(
                        if (strings.isPersian()) "ایجاد" else "Create",
                        null, w_2.c, 0L, t_2.m, AppFonts.fontFamily, 0L, null, 0L, 0, false, 0,
                        0, null, paramComposer, 1769856, 0, 130970
                    )
                }
            }
            13 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "ورود گروهی دانش‌آموز" else "Import students",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            14 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.close(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            15 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "خروجی دانش‌آموزان" else "Export students",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            16 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "تمام" else "Done",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            17 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "اشتراک‌گذاری" else "Share",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            18 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.cancel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            19 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "ساخت حساب والد مرتبط" else "Create linked parent",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            20 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "پیام" else "Message",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            21 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "بازنشانی گذرواژه" else "Reset password",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            22 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "تغییر وضعیت" else "Change status",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            23 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "ثبت جایابی" else "Place student",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            24 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "تولید گذرواژه" else "Generate password",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            25 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.cancel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            26 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    // This is the same label and argument list as the else branch, so variant 26
                    // and any unlisted variant render the same.
                    b(
                        if (strings.isPersian()) "ثبت" else "Save",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
            27 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.cancel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            28 -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(strings.close(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070)
                }
            }
            else -> {
                if ((changed and 17) == 16 && paramComposer.B()) {
                    paramComposer.O()
                } else {
                    b(
                        if (strings.isPersian()) "ثبت" else "Save",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, paramComposer, 0, 0, 131070
                    )
                }
            }
        }
    }
}

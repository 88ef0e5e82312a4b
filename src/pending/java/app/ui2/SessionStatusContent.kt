/*
 * Draws live-class status text as Function3 bodies selected by kind, all built from LocaleStrings
 * and liveCount. Kinds 0 and 2 run the same code and show countLabel(liveCount), kind 1 shows
 * countSummary(liveCount), and kind 3 composes a title and a guidance line. Any other kind
 * delegates to DashboardComposables.liveClassBanner. The two-argument constructor fixes kind 3,
 * and the three-argument one passes kind through unchanged.
 */
package app.ui2

import app.localization.LocaleStrings
import app.theme.AppFonts
import app.ui.home.DashboardComposables
import kotlin.jvm.functions.Function3

class SessionStatusContent private constructor(
    private val kind: Int,
    private val session: LocaleStrings,
    private val liveCount: Int
) : Function3<Any, Any, Any, Unit> {
    constructor(session: LocaleStrings, liveCount: Int, kind: Int) : this(kind, session, liveCount)
    constructor(liveCount: Int, session: LocaleStrings) : this(3, session, liveCount)

    override fun invoke(a: Any, b: Any, c: Any) {
        when (kind) {
            0 -> {
                val composer = b as a0.p_2
                val i = (c as Number).toInt()
                // Flags with bit 4 set and bit 0 clear, such as 16, lead to composer.O() instead
                // of text when composer.B() returns true; flags 17 always draw.
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    f2.r_2.B(session.countLabel(liveCount), 0L, 0L, null, composer, 0, 14)
                }
                return Unit
            }
            1 -> {
                val composer = b as a0.p_2
                val i = (c as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    f2.r_2.B(session.countSummary(liveCount), 0L, 0L, null, composer, 0, 14)
                }
                return Unit
            }
            2 -> {
                val composer = b as a0.p_2
                val i = (c as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    f2.r_2.B(session.countLabel(liveCount), 0L, 0L, null, composer, 0, 14)
                }
                return Unit
            }
            3 -> {
                val composer = b as a0.p_2
                val i = (c as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val liveCount = liveCount
                    val session = session
                    // Any liveCount above zero selects the in-session title; zero or a negative
                    // count selects the next-class title.
                    val text = if (liveCount > 0) {
                        if (session.isPersian()) "\u06a9\u0644\u0627\u0633 \u0632\u0646\u062f\u0647 \u062f\u0631 \u062c\u0631\u06cc\u0627\u0646 \u0627\u0633\u062a" else "A live class is in session"
                    } else {
                        if (session.isPersian()) "\u06a9\u0644\u0627\u0633 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u0639\u062f\u06cc" else "Next live class"
                    }
                    W.h3_2.b(text, null, 0L, 0L, Z0.t_2.n, AppFonts.fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 1769472, 0, 130974)
                    // The order of checks decides the body: a positive count always wins, then
                    // isTutor, then isLanguageSchool, then the locale fallback. Worked: liveCount
                    // 3 gives liveClassesInSession("3") whatever the role, and liveCount 0 for a
                    // session where both isTutor and isLanguageSchool are true gives the tutor
                    // sentence.
                    val invoke = when {
                        liveCount > 0 -> session.liveClassesInSession(liveCount.toString())
                        session.isTutor() -> if (session.isPersian()) "\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f \u062a\u0627 \u0634\u0627\u06af\u0631\u062f\u0647\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u0646\u062f." else "Schedule a session so students can join."
                        session.isLanguageSchool() -> if (session.isPersian()) "\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f \u062a\u0627 \u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632\u0647\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u0646\u062f." else "Schedule a session so learners can join."
                        // Only sessions that are neither tutor nor language school reach here, and
                        // the English fallback repeats the tutor branch's English sentence.
                        session.isPersian() -> "\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f \u062a\u0627 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0647\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u0646\u062f."
                        else -> "Schedule a session so students can join."
                    }
                    val bodyStyle = (composer.k(W.p3_2.a) as W.o3_2).l
                    // The body text uses color s from the W.W_2.a local and style l from W.p3_2.a.
                    W.h3_2.b(invoke, null, (composer.k(W.W_2.a) as W.U).s, 0L, null, AppFonts.fontFamily, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 1572864, 0, 65466)
                }
                return Unit
            }
            else -> {
                val composer = b as a0.p_2
                val i = (c as Number).toInt()
                if ((i and 17) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The incoming flags are not forwarded; liveClassBanner receives 0.
                    DashboardComposables.liveClassBanner(session, liveCount, composer, 0)
                }
                return Unit
            }
        }
    }
}

/*
 * Maps an untyped receiver to a value chosen by kind, casting the receiver to the type that branch
 * expects. Most kinds below 10 read an id or title from a data item, and kind 6 configures a Json
 * builder in place. Kinds 10 through 27 yield labels from the locale strings, and kind 28 reads a
 * navigation state's name. Every other kind tears down a WebView.
 */
package app.classroom

import android.view.ViewGroup
import android.webkit.WebView
import app.localization.LocaleStrings
import app.nav.NavSource
import kotlinx.serialization.json.JsonBuilder
import ltd.adamcodes.zclass.data.AttendanceRow
import ltd.adamcodes.zclass.data.ChatMessage
import ltd.adamcodes.zclass.data.ClassHand
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.User

// One small lambda per [kind]: list keys, tab labels, Json setup and WebView teardown.
internal class LabelMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * No branch checks the receiver against kind, so a receiver of the wrong type, or null, throws
     * ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> (receiver as MediaItem).title
        1 -> (receiver as MediaItem).title
        2 -> "poll-${(receiver as ClassPoll).id}"
        3 -> (receiver as ChatMessage).id
        4 -> (receiver as AttendanceRow).student_id
        5 -> (receiver as ClassHand).student_id
        // Mutates the builder and returns Unit rather than a label.
        6 -> (receiver as JsonBuilder).run {
            ignoreUnknownKeys = true
            isLenient = true
            explicitNulls = false
        }
        7 -> (receiver as MessageThread).id
        8 -> (receiver as ChatMessage).id
        9 -> (receiver as User).id
        10 -> (receiver as LocaleStrings).schoolDayLabel
        11 -> (receiver as LocaleStrings).schoolDayLabel
        // Each literal pair is chosen by isPersian alone, and the English form is used whenever it
        // is false.
        12 -> if ((receiver as LocaleStrings).isPersian) "\u062a\u062f\u0631\u06cc\u0633" else "Teaching"
        13 -> (receiver as LocaleStrings).myPlaceLabel
        14 -> (receiver as LocaleStrings).schoolDayLabel
        15 -> if ((receiver as LocaleStrings).isPersian) "\u06cc\u0627\u062f\u06af\u06cc\u0631\u06cc" else "Learning"
        16 -> (receiver as LocaleStrings).myPlaceLabel
        17 -> (receiver as LocaleStrings).schoolDayLabel
        18 -> if ((receiver as LocaleStrings).isPersian) "\u0641\u0631\u0632\u0646\u062f \u0645\u0646" else "My child"
        19 -> (receiver as LocaleStrings).myPlaceLabel
        20 -> (receiver as LocaleStrings).schoolDayLabel
        21 -> (receiver as LocaleStrings).let {
            // The branches are checked in order, so a receiver flagged as both institute and
            // university reaches isInstitute first and gets "Learners". Only a university-only
            // receiver reaches the else branch.
            when {
                !it.isInstitute && !it.isUniversity -> if (it.isPersian) "\u0634\u0627\u06af\u0631\u062f\u0647\u0627" else "Students"
                it.isInstitute ->
                    if (it.isPersian) "\u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632\u0627\u0646" else "Learners"
                else -> if (it.isPersian) "\u0627\u0641\u0631\u0627\u062f" else "People"
            }
        }
        22 -> (receiver as LocaleStrings).myPlaceLabel
        23 -> if ((receiver as LocaleStrings).isPersian) "\u0645\u062d\u062a\u0648\u0627" else "Content"
        24 -> if ((receiver as LocaleStrings).isPersian) "\u0631\u0627\u0647\u200c\u0627\u0646\u062f\u0627\u0632\u06cc" else "Setup"
        25 -> if ((receiver as LocaleStrings).isPersian) "\u0645\u0634\u062a\u0631\u06cc\u0627\u0646" else "Customers"
        26 -> if ((receiver as LocaleStrings).isPersian) "\u062d\u0633\u0627\u0628" else "Account"
        27 -> if ((receiver as LocaleStrings).isPersian) "\u062d\u0633\u0627\u0628" else "Account"
        28 -> (receiver as NavSource).state.name
        else -> (receiver as WebView).let {
            // The WebView is stopped and detached before destroy, because it should be out of the
            // view hierarchy when destroyed. A null or non-ViewGroup parent skips the removal.
            it.stopLoading()
            it.removeJavascriptInterface("MinabAvatar")
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
    }
}

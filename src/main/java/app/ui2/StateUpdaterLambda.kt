/*
 * Wraps one MutableState in a callback whose kind chooses how the incoming value is cast, trimmed
 * and stored. Most kinds write a String, Boolean, IntSize or computed flag into state and return
 * Unit. Kinds 24, 28 and any kind not listed build a MediaDisposable around the same state
 * instead.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.ui.MediaDisposable
import app.ui.form.toEnglishDigits

class StateUpdaterLambda(val kind: Int, val state: MutableState<Any?>) : (Any?) -> Any {
    /**
     * Each branch casts p1 to the type it expects, so a value of the wrong type throws
     * ClassCastException before state is written.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> state.value = p1 as String
            // Keeps only the digits, at most eight of them
            1 -> state.value = (p1 as String).filter { it.isDigit() }.take(8)
            2, 3, 4, 5 -> state.value = p1 as String
            // The text goes through toEnglishDigits first, so the four-character limit applies to
            // the converted result; kind 11 does the same with a limit of two.
            6 -> state.value = toEnglishDigits(p1 as String).take(4)
            7 -> state.value = p1 as Boolean
            8, 9, 10 -> state.value = p1 as String
            11 -> state.value = toEnglishDigits(p1 as String).take(2)
            12, 13, 14, 15, 16, 17, 18, 19 -> state.value = p1 as String
            20 -> {
                val map = p1 as Map<*, *>
                // True when any entry is set, or when there are no entries at all
                state.value = map.values.any { it as Boolean } || map.isEmpty()
            }
            21, 22, 23 -> state.value = p1 as String
            24 -> {
                p1 as DisposableEffectScope
                return MediaDisposable(1, state)
            }
            25 -> state.value = p1 as String
            26 -> state.value = p1 as IntSize
            27 -> state.value = (p1 as String).take(200)
            28 -> {
                p1 as DisposableEffectScope
                return MediaDisposable(4, state)
            }
            else -> return MediaDisposable(p1 as DisposableEffectScope, state)
        }
        return Unit
    }
}

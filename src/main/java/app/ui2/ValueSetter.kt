/*
 * Writes a value into a Compose state slot, with an integer kind choosing the expected type and
 * any filtering. Kinds 2, 6, 16, 21 and 22 expect Boolean, 17 expects Float and 28 expects
 * QuestionPack. Kinds 14, 20 and 25 strip and truncate text. Every other kind, including any
 * outside 0 to 28, stores the value as a plain String.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import ltd.adamcodes.zclass.data.QuestionPack

/**
 * kind is fixed per instance, so one setter serves one field. A value of the wrong runtime type
 * makes the cast throw ClassCastException instead of being ignored.
 */
class ValueSetter(val kind: Int, val state: MutableState<Any?>) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 ->
                // no filtering
                state.value = value as String

            1 ->
                state.value = value as String

            2 ->
                state.value = value as Boolean

            3 ->
                state.value = value as String

            4 ->
                state.value = value as String

            5 ->
                state.value = value as String

            6 ->
                state.value = value as Boolean

            7 ->
                state.value = value as String

            8 ->
                state.value = value as String

            9 ->
                state.value = value as String

            10 ->
                state.value = value as String

            11 ->
                state.value = value as String

            12 ->
                state.value = value as String

            13 ->
                state.value = value as String

            // Example: "12-34ab" becomes "1234", and a pasted 25-digit number keeps only its first
            // 20 digits.
            14 ->
                // digits only, at most 20 chars
                state.value = (value as String).filter { Character.isDigit(it) }.take(20)

            15 ->
                state.value = value as String

            16 ->
                state.value = value as Boolean

            17 ->
                state.value = value as Float

            18 ->
                state.value = value as String

            19 ->
                state.value = value as String

            // Example: "1,234" filters to "1234", then take(3) leaves "123".
            20 ->
                // digits only, at most 3 chars
                state.value = (value as String).filter { Character.isDigit(it) }.take(3)

            21 ->
                state.value = value as Boolean

            22 ->
                state.value = value as Boolean

            23 ->
                state.value = value as String

            24 ->
                state.value = value as String

            25 ->
                // digits and dots, at most 5 chars
                state.value =
                    (value as String)
                        .filter { Character.isDigit(it) || it == '.' }
                        .take(5)

            26 ->
                state.value = value as String

            27 ->
                state.value = value as String

            28 ->
                state.value = value as QuestionPack

            else -> state.value = value as String
        }
    }
}

/*
 * One-argument setter that writes its argument into target, with kind choosing the expected type
 * and any change made to the value. Most kinds cast the argument to String or Boolean and store it
 * unchanged. Kind 1 stores TextSplitter.split of a Millis, kind 15 strips non-digits and caps the
 * length, and kind 21 toggles a String in a Set. Any kind not listed stores a String. A wrong
 * argument type for a kind throws ClassCastException.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.attendance.ui.Millis
import app.text.TextSplitter
import java.time.ZoneId

class ValueSetterLambda(val kind: Int, val target: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val pickedText = p1 as String
                // Kinds 2 to 4, 6 to 9, 11 to 14, 16 to 18, 22 to 26 and 28 also store their
                // String unchanged.
                target.value = pickedText
            }
            1 -> {
                // Stores whatever TextSplitter.split returns for the Millis value, not the Millis
                // value itself.
                target.value = TextSplitter.split(p1 as Millis)
            }
            2 -> {
                val text2 = p1 as String
                val calendar: ZoneId = tehranZone
                target.value = text2
            }
            3 -> {
                val value0 = p1 as String
                val calendar: ZoneId = tehranZone
                target.value = value0
            }
            4 -> {
                val path = p1 as String
                val calendar: ZoneId = tehranZone
                target.value = path
            }
            5 -> {
                // Kinds 5, 10, 19, 20 and 27 take a Boolean instead of a String and store it as
                // given.
                val enabled = p1 as Boolean
                val calendar: ZoneId = tehranZone
                target.value = enabled
            }
            6 -> {
                val timeText = p1 as String
                target.value = timeText
            }
            7 -> {
                val value = p1 as String
                target.value = value
            }
            8 -> {
                val value = p1 as String
                target.value = value
            }
            9 -> {
                val gradeValue = p1 as String
                target.value = gradeValue
            }
            10 -> {
                val enabled = p1 as Boolean
                target.value = enabled
            }
            11 -> {
                val dateText = p1 as String
                target.value = dateText
            }
            12 -> {
                val year = p1 as String
                target.value = year
            }
            13 -> {
                val month = p1 as String
                target.value = month
            }
            14 -> {
                val day = p1 as String
                target.value = day
            }
            15 -> {
                val digits = p1 as String

                // Keep only the digits, at most ten of them.
                val digitsOnly = StringBuilder()
                for (i in 0 until digits.length) {
                    val ch = digits[i]
                    if (Character.isDigit(ch)) {
                        digitsOnly.append(ch)
                    }
                }
                val digitsOnlyStr = digitsOnly.toString()
                // For example, "12-34-56-78-90-12" filters to the twelve digits "123456789012",
                // which are then cut to "1234567890".
                target.value = digitsOnlyStr.take(10)
            }
            16 -> {
                val text3 = p1 as String
                target.value = text3
            }
            17 -> {
                val text4 = p1 as String
                target.value = text4
            }
            18 -> {
                val text5 = p1 as String
                target.value = text5
            }
            19 -> {
                val enabled = p1 as Boolean
                target.value = enabled
            }
            20 -> {
                val enabled = p1 as Boolean
                target.value = enabled
            }
            21 -> {
                // Toggle the id in the selected set.
                val option = p1 as String
                // target must already hold a Set<String>. A new set is built on each call rather
                // than changing the old one, so the state receives a new value. For example, {"a"}
                // with "a" becomes {}, and {"a"} with "b" becomes {"a", "b"}.
                val selected = target.value as Set<String>
                if (selected.contains(option)) {
                    target.value = selected - option
                } else {
                    target.value = selected + option
                }
            }
            22 -> {
                val code = p1 as String
                target.value = code
            }
            23 -> {
                val street = p1 as String
                target.value = street
            }
            24 -> {
                val password = p1 as String
                target.value = password
            }
            25 -> {
                val command = p1 as String
                target.value = command
            }
            26 -> {
                val oldPassword = p1 as String
                target.value = oldPassword
            }
            27 -> {
                val killSwitch = p1 as Boolean
                target.value = killSwitch
            }
            28 -> {
                val device = p1 as String
                target.value = device
            }
            else -> {
                // Any kind not matched above ends up here and must be given a String.
                val nextUrl = p1 as String
                target.value = nextUrl
            }
        }
    }
}

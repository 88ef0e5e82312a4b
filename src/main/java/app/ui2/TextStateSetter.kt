/*
 * Casts its single argument to String and writes it into the held MutableState, then returns Unit;
 * minWidth picks a branch, but both branches perform that same write.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class TextStateSetter(
    val minWidth: Int,
    val propagateMinimumAndPreferredWidth: MutableState<String>,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (minWidth) {
            0 -> {
                val text = value as String
                propagateMinimumAndPreferredWidth.value = text
            }
            else -> {
                val text = value as String
                propagateMinimumAndPreferredWidth.value = text
            }
        }
        return Unit
    }
}

/*
 * A state setter whose cast and filtering depend on the variant. It returns Unit, except for
 * variant 3, which returns a MediaDisposable and sets nothing.
 */
package app.chat

import androidx.compose.runtime.MutableState
import app.ui.MediaDisposable

internal class StateSetterLambda(private val variant: Int, private val targetState: MutableState<*>) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val state = targetState as MutableState<Any?>
        when (variant) {
            3 -> return MediaDisposable(3, targetState)
            6, 7, 8 -> state.value = value as Boolean
            // Keeps only the digits, limited to one or two characters
            9 -> state.value = (value as String).filter { it.isDigit() }.take(1)
            10 -> state.value = (value as String).filter { it.isDigit() }.take(2)
            else -> {
                val stringValue = value as String
                state.value = stringValue
            }
        }
        return kotlin.Unit
    }
}

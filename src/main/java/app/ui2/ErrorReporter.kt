package app.ui2

import androidx.compose.runtime.MutableState
import ltd.adamcodes.zclass.data.ConsentRecipient

/** Shows a failed write for [recipient]: the message, the recipient it concerns, and no pending answer. */
class ErrorReporter(val recipient: ConsentRecipient, val message: MutableState<*>, val about: MutableState<*>, val pending: MutableState<*>) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String) {
        (message as MutableState<Any?>).value = text
        (about as MutableState<Any?>).value = recipient
        (pending as MutableState<Any?>).value = null
    }
}

package app.exam

import app.question.ui.normalizeNumericString

/**
 * Forwards text input updates to [callback] when [onEnter] is set.
 *
 * [minLength] selects the variant: 0 and 1 forward the value as it is, any other
 * value passes it through normalizeNumericString() first.
 *
 * @property minLength Selects the variant of the callback.
 * @property callback The downstream function to execute with the processed string value.
 * @property onEnter If false, nothing is forwarded.
 */
class ConditionalTextCallback(
    private val minLength: Int,
    private val callback: (String) -> Unit,
    private val onEnter: Boolean
) : (String) -> Unit {

    override fun invoke(value: String) {
        // Variants 0 and 1 behave identically. When onEnter is false, every input is dropped,
        // whatever minLength is.
        when (minLength) {
            0 -> if (onEnter) {
                callback(value)
            }
            1 -> if (onEnter) {
                callback(value)
            }
            else -> if (onEnter) {
                // Any other minLength value, such as 2, forwards only the normalized text.
                val normalized = normalizeNumericString(value)
                callback(normalized)
            }
        }
    }
}

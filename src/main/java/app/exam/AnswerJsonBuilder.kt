package app.exam

import org.json.JSONArray

/**
 * Toggles a value in a list of selected items and emits the result as JSON.
 *
 * Responsibilities:
 * - Adds [key] to [items] when [checked] is true, removes it otherwise.
 * - Converts the resulting list into a JSON string using [JSONArray].
 * - Returns the resulting string via the [onResult] callback.
 *
 * @property checked Whether [key] is being selected or deselected.
 * @property items The currently selected values.
 * @property key The value being toggled.
 * @property onResult Callback triggered with the resulting JSON string.
 */
class AnswerJsonBuilder(
    private val checked: Boolean,
    private val items: List<String>,
    private val key: String,
    private val onResult: (String) -> Unit
) : () -> Unit {

    /**
     * Adding does not check for an existing entry, and removal drops only the first match. For
     * example, ["a","b"] with "a" checked gives ["a","b","a"].
     */
    override fun invoke() {
        // 1. Add or remove the toggled value.
        val updated = if (checked) items + key else items - key

        // 2. Serialize the updated list.
        val json = JSONArray(updated).toString()

        // 3. Emit the serialized result to the state holder.
        onResult(json)
    }
}

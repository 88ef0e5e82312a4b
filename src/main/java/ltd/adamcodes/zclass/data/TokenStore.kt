package ltd.adamcodes.zclass.data

/**
 * Holds the current token and fires [onChange] whenever a non-blank token
 * is passed to [update].
 */
object TokenStore {
    @Volatile
    var value: String? = null
        private set

    @Volatile
    var onChange: ((String) -> Unit)? = null

    fun update(token: String) {
        // Blank tokens are ignored; the previous value stays.
        if (token.isNotBlank()) {
            value = token
            // Runs after value is assigned, on the caller's thread.
            onChange?.invoke(token)
        }
    }
}

package app.classroom

/**
 * Passes arg to block unchanged and returns block's result.
 */
internal suspend fun intValueSuspendCall(block: suspend (Int) -> Any?, arg: Int): Any? {
    return block(arg)
}

package app.classroom

/**
 * Passes arg to block unchanged and returns block's result.
 */
internal suspend fun intValueSuspendCall(block: suspend (Int) -> Any?, arg: Int): Any? {
    return block(arg)
}

/** [intValueSuspendCall] as the run that ResetPageAction hands to launchIfEnabled. */
class IntValueSuspendCall(private val block: suspend (Int) -> Any?, private val arg: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = intValueSuspendCall(block, arg)
}

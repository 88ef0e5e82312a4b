package app.classroom

/**
 * Calling an instance runs the wrapped lambda and returns its result unchanged.
 */
private class SuspendCallWrapper(
    private val function: suspend () -> Any?
) {
    suspend operator fun invoke(): Any? {
        return function()
    }
}

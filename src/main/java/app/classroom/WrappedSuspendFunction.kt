/*
 * Suspend function object that forwards invoke() to the wrapped lambda.
 */
package app.classroom

class WrappedSuspendFunction(
    private val function: suspend () -> Any?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return function()
    }
}

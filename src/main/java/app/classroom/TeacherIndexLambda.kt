/*
 * Wraps block as a no-argument suspend function that passes it sessionState.index, read at each
 * call.
 */
package app.classroom

import ltd.adamcodes.zclass.data.VirtualTable

class TeacherIndexLambda(
    private val block: suspend (Int) -> Any?,
    private val sessionState: VirtualTable
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = block(sessionState.index)
}

/*
 * Calls a suspending predicate with listIndexTracker.index and returns its result, wrapped as a
 * no-argument suspend function that can be launched.
 */
package app.classroom

import ltd.adamcodes.zclass.data.VirtualTable

internal suspend fun forwardIndex(predicate: suspend (Int) -> Any?, listIndexTracker: VirtualTable): Any? {
    // The index is read when the coroutine runs, not when ForwardIndexCoroutine is built.
    return predicate(listIndexTracker.index)
}

/** [forwardIndex] as the run that StateMachineAction hands to launchIfEnabled. */
class ForwardIndexCoroutine(private val predicate: suspend (Int) -> Any?, private val listIndexTracker: VirtualTable) : suspend () -> Any? {
    override suspend fun invoke(): Any? = forwardIndex(predicate, listIndexTracker)
}

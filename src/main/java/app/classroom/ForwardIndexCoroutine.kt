package app.classroom

import ltd.adamcodes.zclass.data.VirtualTable

/**
 * The predicate gets the tracker's current index, and its result is returned unchanged.
 */
internal suspend fun forwardIndex(predicate: suspend (Int) -> Any?, listIndexTracker: VirtualTable): Any? {
    return predicate(listIndexTracker.index)
}

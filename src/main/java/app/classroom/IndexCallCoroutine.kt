/*
 * Reads indexSource.index only when invoked and returns the suspending callback's result for that
 * index.
 */
package app.classroom

import ltd.adamcodes.zclass.data.VirtualTable

class IndexCallCoroutine(
    private val callback: suspend (Int) -> Any?,
    private val indexSource: VirtualTable,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val index = indexSource.index
        return callback(index)
    }
}

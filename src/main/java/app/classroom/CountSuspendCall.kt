/*
 * Runs the block with the page counter's current int value.
 */
package app.classroom

internal suspend fun countSuspendCall(block: suspend (Int) -> Any?, pageCounter: androidx.compose.runtime.MutableIntState): Any? = block(pageCounter.intValue)

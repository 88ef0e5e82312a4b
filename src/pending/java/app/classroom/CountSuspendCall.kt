package app.classroom

/**
 * Calls block with the value returned by pageCounter.e().
 */
internal suspend fun countSuspendCall(block: suspend (Int) -> Any?, pageCounter: a0.a0_2): Any? = block(pageCounter.e())

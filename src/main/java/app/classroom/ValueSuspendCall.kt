package app.classroom

// Invokes the block with the fixed value 10
internal suspend fun valueSuspendCall(block: suspend (Int) -> Any?): Any? = block(10)

/** [valueSuspendCall] of [block] as the class action that CalendarEventAction's kind 1 hands to launchIfEnabled (its callers pass no continuation). */
class ValueSuspendCall(private val block: Function2<*, *, *>, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = valueSuspendCall(block as suspend (Int) -> Any?)
}

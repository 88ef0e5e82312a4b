package app.classroom

// Invokes the block with the fixed value 10
internal suspend fun valueSuspendCall(block: suspend (Int) -> Any?): Any? = block(10)

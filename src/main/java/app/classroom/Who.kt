package app.classroom

/**
 * A participant's identity and the name shown for them.
 */
data class Who(
	val id: String,
	val name: String,
)

/*
 * Serializable voter record that derives a display name and initials from its name fields.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class PollVoter(
    val id: String,
    val first_name: String = "",
    val last_name: String = "",
    val avatar_url: String? = null,
) {
    val displayName: String
        get() = "${first_name} ${last_name}".trim()

    /**
     * Example: " ann" and "lee" give "AL"; if both names are blank, the result is "?".
     */
    val initials: String
        get() = buildString {
            append((first_name.trim().take(1)))
            append((last_name.trim().take(1)))
        }.ifBlank { "?" }.uppercase()
}

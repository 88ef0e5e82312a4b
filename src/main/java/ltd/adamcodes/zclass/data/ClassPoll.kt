package ltd.adamcodes.zclass.data

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so it is the single field a decoded payload must carry.
 */
@Serializable
data class ClassPoll(
    val id: String,
    val class_id: String = "",
    val author_id: String = "",
    val question: String = "",
    val multiple: Boolean = false,
    val anonymous: Boolean = false,
    val closed: Boolean = false,
    val expires_at: String? = null,
    val expired: Boolean = false,
    val created_at: String = "",
    val options: List<PollOption> = emptyList(),
    val my_votes: List<String> = emptyList(),
) {
    /** Closed, flagged expired, or at or past its expiry time; an unparsable expiry counts as not locked. */
    val locked: Boolean
        get() = closed || expired || (expires_at != null && runCatching {
            // Instant.now() is read on each access, so the same instance can turn locked later
            // without any field changing.
            !Instant.parse(expires_at).isAfter(Instant.now())
        }.getOrDefault(false))
}

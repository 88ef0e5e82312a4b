/*
 * Holds one online class session decoded with kotlinx.serialization, using snake_case property
 * names that match the serialized keys, and derives the session mode and join state from those raw
 * fields.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so payloads that omit those keys still decode.
 */
@Serializable
data class OnlineClassSession(
    val id: String,
    val school_id: String = "",
    val class_id: String = "",
    val teacher_id: String = "",
    val title: String = "",
    val description: String? = null,
    val starts_at: String = "",
    val ends_at: String = "",
    val duration_minutes: Int = 0,
    val status: String = "",
    val chat_enabled: Boolean? = null,
    val class_name: String? = null,
    val teacher_name: String? = null,
    val can_join: Boolean? = null,
    val join_window: String? = null,
    val is_teacher: Boolean? = null,
    val recording_available: Boolean? = null,
    val recording_status: String? = null,
    val recording_expires_at: String? = null,
    val presentation_key: String? = null,
    val presentation_name: String? = null,
    val presentation_page: Int? = null,
    val presentation_page_count: Int? = null,
    val presentation_active: Boolean? = null,
    val mode: String? = null,
    val phone_code: String? = null,
    val phone_door: String? = null,
    val created_at: String = ""
) {
    /**
     * A null or blank mode falls back to "interactive"; for example, mode "  " yields
     * "interactive".
     */
    val sessionMode: String get() = mode?.takeIf { it.isNotBlank() } ?: "interactive"
    val audioOnly: Boolean get() = sessionMode == "audio"
    val broadcast: Boolean get() = sessionMode == "broadcast"
    /**
     * Any one of three signals opens the join; for example, status "ended" with join_window "open"
     * still gives true.
     */
    val liveJoinOpen: Boolean get() = status == "live" || can_join == true || join_window == "open"
}

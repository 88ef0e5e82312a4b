/*
 * Serializable schedule plan where only id is required; missing fields decode as empty strings, a
 * null rationale, or an empty JSON object for scores.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class SchedulePlan(
    val id: String,
    val school_id: String = "",
    val title: String = "",
    val strategy: String = "",
    val status: String = "",
    val rationale: String? = null,
    val scores: JsonObject = JsonObject(emptyMap<String, JsonElement>()),
    val created_at: String = "",
)

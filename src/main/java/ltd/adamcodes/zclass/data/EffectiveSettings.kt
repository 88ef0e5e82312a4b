/*
 * Serializable settings that default to grades "1" through "12" and a minimum password length of
 * 6.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class EffectiveSettings(
    val grades: List<String> = (1..12).map { it.toString() },
    val password_min_length: Int = 6
)

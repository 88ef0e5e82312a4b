/*
 * Serializable wrapper that pairs nullable school settings with effective settings, which fall
 * back to a default-constructed EffectiveSettings when absent.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class SchoolSettingsEnvelope(
    val school: SchoolSettings? = null,
    val effective: EffectiveSettings = EffectiveSettings(),
)

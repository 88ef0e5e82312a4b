package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/// Model of aggregated points per source
@Serializable
data class PointsSourceTotal(
    val source: String = "",
    val amount: Int = 0,
    val count: Long = 0
)

/*
 * Points balance with recent transactions and per-source totals, serializable.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Absent fields decode as zero or empty lists.
 */
@Serializable
data class PointsSummary(
    val points_balance: Int = 0,
    val recent: List<PointsTransaction> = emptyList(),
    val sources: List<PointsSourceTotal> = emptyList(),
)

package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// ── Discount ──────────────────────────────────────────────────────────────────
@Serializable
data class FeeDiscountResult(val updated: Int = 0)

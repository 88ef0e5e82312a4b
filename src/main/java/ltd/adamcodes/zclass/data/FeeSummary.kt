package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// Fee amounts plus invoice and cheque counters; every field defaults to zero.
@Serializable
data class FeeSummary(
    val charged: Long = 0L,
    val paid: Long = 0L,
    val pending_cheques: Long = 0L,
    val balance: Long = 0L,
    val uncovered: Long = 0L,
    val invoice_count: Int = 0,
    val open_count: Int = 0,
    val overdue_count: Int = 0,
    val upcoming_cheques: Int = 0,
    val bounced_count: Int = 0,
)

package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// Current tenant billing snapshot.
@Serializable
data class BillingStatus(
    val billing_mode: String,
    val subscription_status: String,
    val seat_cap: Int? = null,
    val students_used: Long = 0L,
    val store_product_id: String? = null,
    val can_add_students: Boolean = true,
    val sms_credits: Int = 0,
    val sms_provider: String = "auto",
    val sms_cost_iran: Int = 1,
    val sms_cost_intl: Int = 3,
    val zarinpal: Boolean = false,
    val zarinpal_enabled: Boolean = false,
    val pay_enabled: Boolean = false,
    val pending_payment: Boolean = false,
    val tenant_type: String? = null,
)

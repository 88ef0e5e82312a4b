/*
 * A serializable record of one school's profile, contacts, billing and lifecycle settings, with a
 * derived flag for whether payment is owed.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys; every field except id and name has a default, so input
 * lacking those keys still decodes.
 */
@Serializable
data class School(
    val id: String,
    val name: String,
    val slug: String = "",
    val address: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val logo_url: String? = null,
    val is_active: Boolean = true,
    val founded_year: Int? = null,
    val manager_name: String? = null,
    val manager_phone: String? = null,
    val principal_name: String? = null,
    val principal_phone: String? = null,
    val working_hours: String? = null,
    val working_days: String? = null,
    val phone_secondary: String? = null,
    val phone_emergency: String? = null,
    val billing_mode: String = "invoice",
    val seat_cap: Int? = null,
    val sms_credits: Int? = null,
    val current_academic_year_label: String? = null,
    val subscription_status: String = "active",
    val store_product_id: String? = null,
    val lifecycle_status: String = "active",
    val lifecycle_reason: String? = null,
    val tenant_type: String? = null,
) {
    /**
     * Payment is needed only when billing_mode isn't "invoice" and the status is neither "active"
     * nor "grace", so billing_mode "store" with status "expired" gives true.
     */
    val needsPayment: Boolean
        get() = billing_mode != "invoice" &&
            subscription_status != "active" &&
            subscription_status != "grace"
}

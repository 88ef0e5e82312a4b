/*
 * Holds one fee payment for kotlinx serialization; a filled deleted_at marks it removed, alongside
 * the removal reason and remover's name.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class FeePayment(
    val id: String,
    val amount: Long = 0L,
    val method: String = "",
    val paid_on: String = "",
    val evidence_key: String? = null,
    val evidence_name: String? = null,
    /** NULL = active. */
    val deleted_at: String? = null,
    val delete_reason: String? = null,
    val deleted_by_name: String? = null
) {
    /**
     * A blank deleted_at also counts as active, so "" or spaces leave isRemoved false.
     */
    val isRemoved: Boolean get() = !deleted_at.isNullOrBlank()
}

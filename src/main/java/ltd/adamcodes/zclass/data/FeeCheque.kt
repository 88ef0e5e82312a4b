/*
 * Serializable fee cheque record for an invoice, with a derived student display name and a removal
 * flag.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class FeeCheque(
    val id: String,
    val invoice_id: String = "",
    val amount: Long = 0L,
    val cheque_number: String = "",
    val bank_name: String? = null,
    val due_on: String = "",
    val status: String = "",
    val invoice_title: String? = null,
    val student_first_name: String? = null,
    val student_last_name: String? = null,
    val evidence_key: String? = null,
    val evidence_name: String? = null,
    val deleted_at: String? = null,
    val delete_reason: String? = null,
    val deleted_by_name: String? = null,
) {
    /**
     * Keeps only non-blank name parts, joined by one space; if both are missing the result is an
     * empty string.
     */
    val studentName: String get() = listOf(student_first_name, student_last_name)
        .filterNot(String?::isNullOrBlank)
        .joinToString(" ")

    /**
     * A null or blank deleted_at means not removed.
     */
    val isRemoved: Boolean get() = !deleted_at.isNullOrBlank()
}

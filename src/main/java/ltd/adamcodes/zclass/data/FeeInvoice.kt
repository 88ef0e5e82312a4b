/*
 * Models one student fee invoice for kotlinx.serialization, holding Long amounts, optional student
 * details, the attached payments and cheques, and a derived display name.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so decoding accepts input that omits them; if both name
 * parts are null or blank, studentName is an empty string.
 */
@Serializable
data class FeeInvoice(
    val id: String,
    val student_id: String = "",
    val title: String = "",
    val amount: Long = 0L,
    val due_on: String? = null,
    val notes: String? = null,
    val student_first_name: String? = null,
    val student_last_name: String? = null,
    val student_grade: String? = null,
    val charged: Long = 0L,
    val paid: Long = 0L,
    val pending_cheques: Long = 0L,
    val balance: Long = 0L,
    val uncovered: Long = 0L,
    val status: String = "",
    val payments: List<FeePayment> = emptyList(),
    val cheques: List<FeeCheque> = emptyList(),
) {
    // First and last name joined by a space, skipping missing or blank parts.
    val studentName: String
        get() = listOfNotNull(
            student_first_name?.takeIf { it.isNotBlank() },
            student_last_name?.takeIf { it.isNotBlank() },
        ).joinToString(" ")
}

/*
 * Holds one consent request as a kotlinx.serialization data class; every field except id has a
 * default, so input that lacks those keys still decodes.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * The counts default to null rather than zero, so a count that was never sent can be told apart
 * from a real zero.
 */
@Serializable
data class ConsentRequest(
    val id: String,
    val school_id: String = "",
    val title: String = "",
    val description: String = "",
    val category: String = "",
    val status: String = "",
    val activity_starts_at: String? = null,
    val consent_deadline: String? = null,
    val created_at: String = "",
    val total_recipients: Int? = null,
    val approved_count: Int? = null,
    val declined_count: Int? = null,
    val pending_count: Int? = null,
    val my_pending: Int? = null,
    val my_approved: Int? = null,
    val my_declined: Int? = null,
    val creator_name: String? = null,
)

package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/** One consent form with the answer for each student the caller may see. */
@Serializable
data class ConsentDetail(
    val request: ConsentRequest,
    val recipients: List<ConsentRecipient> = emptyList(),
) {
    val id: String get() = request.id
    val category: String get() = request.category
}

package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; all other fields have defaults.
 */
@Serializable
data class CalendarEvent(
    val id: String,
    val school_id: String? = null,
    val event_date: String = "",
    val title: String = "",
    val title_fa: String? = null,
    val description: String? = null,
    val description_fa: String? = null,
    val event_type: String = "",
    val is_official: Boolean? = null
) : DatedRecord {
    /** The first 10 characters of [event_date], used as the date key */
    override val dateKey: String get() = event_date.take(10)

    /**
     * A blank or null Farsi title falls back to title.
     */
    fun displayTitle(preferFa: Boolean): String =
        if (preferFa && !title_fa.isNullOrBlank()) title_fa!! else title

    /**
     * A blank Farsi description falls back to description, so the result can still be null or
     * blank.
     */
    fun displayDescription(preferFa: Boolean): String? =
        if (preferFa && !description_fa.isNullOrBlank()) description_fa else description

    /** True when the event type is a holiday type or the event is marked official */
    fun isHoliday() = event_type.lowercase() in listOf("holiday", "official_holiday") || is_official == true
}

/*
 * Describes one library book as a kotlinx-serializable record whose snake_case property names are
 * used as its serialized keys.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so decoding tolerates absent keys; input without id
 * fails.
 */
@Serializable
data class LibraryBook(
    val id: String,
    val school_id: String? = null,
    val title: String = "",
    val title_fa: String? = null,
    val author: String? = null,
    val grade: String? = null,
    val subject: String? = null,
    val category: String? = null,
    val is_official: Boolean = false,
    val cover_key: String? = null,
    val file_key: String? = null,
    val page_count: Int? = null,
    val points_reward: Int = 0,
    val current_page: Int? = null
)

/*
 * Serializable page of library books that defaults to an empty first page.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class LibraryBookList(
    val items: List<LibraryBook> = emptyList(),
    val page: Int = 1,
    val total: Int = 0,
)

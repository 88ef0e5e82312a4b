package app.school

/**
 * The defaults describe a feed before its first load: empty, page 1, more assumed.
 */
data class FeedState<T>(
    val items: List<T> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loadingMore: Boolean = false,
)

/** The name the loaders give the same list state. */
typealias ListState<T> = FeedState<T>

/*
 * Loads the page list from the presenter on the IO dispatcher and publishes it to pagesState,
 * which gets an empty list instead when loading throws.
 */
package app.absence

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.school.MainViewModel as AppPresenter

class LoadPagesFlow(
    private val presenter:  AppPresenter,
    private val pagesState: MutableState<List<*>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any throwable, cancellation included, becomes an empty list here.
        val pages = runCatching {
            withContext(Dispatchers.IO) { loadPageList(presenter) }
        }.getOrElse { emptyList() }
        pagesState.value = pages
    }
}

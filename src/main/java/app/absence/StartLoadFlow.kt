/*
 * Runs the session-and-data load on the IO dispatcher while the loading flag is raised, then
 * starts LoadPagesFlow in the scope given at construction.
 */
package app.absence

import androidx.compose.runtime.MutableState
import errors.toUserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.school.MainViewModel as AppPresenter
import app.localization.LocaleStrings as ErrorLabels

class StartLoadFlow(
    private val loading:    MutableState<Boolean>,
    private val presenter:  AppPresenter,
    private val errorLabels: ErrorLabels,
    private val scope:      CoroutineScope,
    private val pagesState: MutableState<List<*>>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The page load starts even if loadSessionAndData failed, unless the caller was cancelled. A failure only shows an
     * error.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        loading.value = true
        runCatching {
            withContext(Dispatchers.IO) { loadSessionAndData(presenter) }
        }.onFailure {
            // Cancellation clears the flag before being rethrown, so loading is not left true and
            // the page launch below is never reached.
            if (it is CancellationException) {
                loading.value = false
                throw it
            }
            presenter.showError(it.toUserMessage(errorLabels))
        }
        loading.value = false
        // Launched in the constructor's scope rather than the invoke argument, so the page load
        // runs as its own job there.
        this.scope.launch(block = LoadPagesFlow(presenter, pagesState))
    }
}

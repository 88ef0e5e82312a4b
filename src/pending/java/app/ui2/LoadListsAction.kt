/*
 * Loads two lists for the current user's school on Dispatchers.IO and stores each result in its
 * MutableState. targetA gets the LoadScreens result. targetB gets the LoadSchoolExtras result only
 * when the settings checks allow it, and that load runs after the first one finishes.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import app.localization.LocaleStrings

class LoadListsAction(
    private val viewModel: MainViewModel,
    private val settings: LocaleStrings,
    private val targetA: MutableState<List<*>>,
    private val targetB: MutableState<List<*>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no current user or no school_id, nothing is loaded and neither state changes.
        val schoolId = viewModel.getCurrentUser()?.school_id ?: return
        // Failed loads leave the current lists untouched
        runCatching {
            withContext(Dispatchers.IO, LoadScreens(viewModel, schoolId))
        }.onSuccess { targetA.value = it }
        // The second load is skipped when isFeatureEnabled() is false or isLimited() is true.
        if (!settings.isFeatureEnabled() || settings.isLimited()) return
        runCatching {
            withContext(Dispatchers.IO, LoadSchoolExtras(viewModel, schoolId))
        }.onSuccess { targetB.value = it }
    }
}

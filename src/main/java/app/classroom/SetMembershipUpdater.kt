/*
 * Runs a membership change for itemKey on the IO dispatcher through SpeakPermissionToggle and, if
 * that throws, flips memberState back the opposite way for itemKey and puts a localized message
 * for the error into repository.
 */
package app.classroom

import androidx.compose.runtime.MutableState
import app.errors.ErrorMapping.errorMessage
import app.localization.LocaleStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

// Runs the membership change on IO; on failure updates the set and shows the error text.
private class SetMembershipUpdater(
    private val addMode: Boolean,
    private val dataSource: SchoolApiClient,
    private val options: JoinResponse?,
    private val itemKey: String,
    private val memberState: MutableState<Set<String>?>,
    private val locale: LocaleStrings,
    private val repository: MutableState<String?>,
) {
    /**
     * The scope parameter is not used here, and the work runs on Dispatchers.IO. Any Throwable
     * reaching the catch block triggers the rollback.
     */
    suspend fun update(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO, SpeakPermissionToggle(addMode, dataSource, options, itemKey, null) as suspend CoroutineScope.() -> Any?)
        } catch (error: Throwable) {
            // Undoes the change that addMode describes: with addMode true and the set {a, b}, a
            // failed call for b leaves {a}. With addMode false and the set {a}, a failed call for
            // b gives {a, b}. The set must be non-null when this runs, or !! throws from inside
            // the catch block.
            memberState.value = if (addMode) {
                memberState.value!!.minus(itemKey)
            } else {
                memberState.value!!.plus(itemKey)
            }
            repository.value = errorMessage(error, locale)
        }
    }
}

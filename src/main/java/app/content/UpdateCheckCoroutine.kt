/*
 * Suspending block that checks for a release off the main thread and publishes the result to a
 * Compose state only when an update is required.
 */
package app.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

internal class UpdateCheckCoroutine(@JvmField
public val apiClient: SchoolApiClient, @JvmField
public val _updateInfo: MutableState<SchoolApiClient.ReleaseCheck?>) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(p1: CoroutineScope) { val result = withContext(Dispatchers.IO) {
    apiClient.checkRelease()
}
// A null result or one without update_required sets the state to null.
_updateInfo.value = if (result != null && result.update_required) result else null }
}

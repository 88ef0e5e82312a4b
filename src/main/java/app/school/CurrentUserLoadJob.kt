/*
 * Loads the permission catalog and publishes it. A failed call, or a result of another type,
 * leaves the previous catalog unchanged.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.PrincipalPermissionsCatalog

class CurrentUserLoadJob(
    private val viewModel: MainViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = runCatching { viewModel.runOnIo(DataSupplier(viewModel, 23)) as PrincipalPermissionsCatalog }
        result.onSuccess { viewModel.permissionCatalog.value = it }
        // Failures are ignored.
    }
}

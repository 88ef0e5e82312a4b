/*
 * Deletes one gallery item through ApiCallSupplier kind 17, clears the selected album if its id
 * matches, then reloads the gallery; any failure becomes a message.
 */
package app.school

internal class ClearSelectionCoroutine(
    private val viewModel: MainViewModel,
    private val itemId: String
) {
    suspend fun run() {
        try {
            viewModel.runOnIo(ApiCallSupplier(viewModel, itemId, 17))
            // The selection is cleared only after the delete returns, so a failed delete keeps it.
            if (viewModel.selectedAlbum?.id == itemId) viewModel.selectedAlbum = null
            viewModel.loadGallery()
        } catch (error: Throwable) {
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}

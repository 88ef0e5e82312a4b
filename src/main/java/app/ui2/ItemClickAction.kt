package app.ui2

import androidx.lifecycle.viewModelScope
import app.school.ClearSelectionCoroutine
import app.school.MainViewModel
import kotlinx.coroutines.launch
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.UserRole

/** Mode 0 selects the gallery item; other modes delete it when the user may manage the gallery. */
class ItemClickAction(val viewModel: MainViewModel, val item: GalleryItem, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 only selects the item, with no role or permission check.
                viewModel.selectedAlbum = item
                return
            }
            else -> {
            }
        }
        val id = item.id
        val model = viewModel
        // Deletion starts only when canAct() is true and the user is a teacher or holds
        // gallery.manage.
        if (model.canAct() && (model.role === UserRole.teacher || model.hasPermission("gallery.manage"))) {
            // Launched in viewModelScope, so the delete is cancelled if the view model is cleared.
            model.viewModelScope.launch { ClearSelectionCoroutine(model, id).run() }
        }
    }
}

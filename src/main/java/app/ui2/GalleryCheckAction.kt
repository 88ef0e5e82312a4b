/*
 * Reacts to viewModel.toast: "gallery-ok" clears galleryFlag and calls onGallery. Any other
 * non-null toast only clears the flag if it was set.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.CoroutineScope

class GalleryCheckAction(
    private val viewModel: MainViewModel,
    private val onGallery: () -> Unit,
    private val galleryFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.toast == "gallery-ok") {
            galleryFlag.value = false
            onGallery()
        } else if (viewModel.toast != null && galleryFlag.value) {
            galleryFlag.value = false
        }
    }
}

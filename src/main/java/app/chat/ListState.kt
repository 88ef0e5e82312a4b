package app.chat

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/** The profile card's photo picker: [pickPhoto] opens the system's image picker, whose result goes to [launcher]'s callback. */
class ListState(private val launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
    fun pickPhoto() = launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
}

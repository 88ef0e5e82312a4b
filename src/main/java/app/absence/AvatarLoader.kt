package app.absence

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.User

@Composable
fun AvatarLoader(
    user: User,
    viewModel: MainViewModel,
    avatarBitmap: MutableState<Bitmap?>
) {
    // Keyed on the URL, so a new URL cancels any running fetch and starts another. A null or blank
    // URL keeps the current bitmap.
    LaunchedEffect(user.avatar_url) {
        val avatarUrl = user.avatar_url ?: return@LaunchedEffect
        if (avatarUrl.isBlank()) return@LaunchedEffect
        avatarBitmap.value = withContext(Dispatchers.IO) {
            fetchAvatarBitmap(viewModel = viewModel, avatarUrl = avatarUrl)
        }
    }
}

/** The avatar's picture: the stored file that [avatarUrl] names (a key, or a URL ending in one); null if it can't be read. */
fun fetchAvatarBitmap(viewModel: MainViewModel, avatarUrl: String): Bitmap? = runCatching {
    val bytes = viewModel.apiClient.fileBytes(avatarUrl.substringAfterLast('/'))
    android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}.getOrNull()

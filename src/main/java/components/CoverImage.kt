package components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

/** The stored image [key], drawn once it has loaded (its width over height goes to [onAspectRatio]); nothing while it loads or when it fails. */
@Composable
fun CoverImage(repository: SchoolApiClient, key: String, modifier: Modifier, contentScale: ContentScale, headers: Map<String, String> = emptyMap(), onAspectRatio: (Float) -> Unit = {}) {
    val image by produceState<Bitmap?>(null, key) {
        value = withContext(Dispatchers.IO) { runCatching { repository.fileBytes(key).let { BitmapFactory.decodeByteArray(it, 0, it.size) } }.getOrNull() }
            ?.also { if (it.height > 0) onAspectRatio(it.width.toFloat() / it.height) }
    }
    image?.let { Image(it.asImageBitmap(), null, modifier, contentScale = contentScale) }
}

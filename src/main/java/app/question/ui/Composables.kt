package app.question.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.SchoolApiClient

/** A stored file by its name on a [bubble]; an image also shows itself. A tap runs [downloadFn]. */
@Composable
fun FileAttachmentItem(
    client: SchoolApiClient, s3Key: String, suggestedName: String, task: LocaleStrings, bubble: Color, downloadFn: () -> Any?,
) {
    var image by remember(s3Key) { mutableStateOf<ImageBitmap?>(null) }
    val isImage = suggestedName.substringAfterLast('.', "").lowercase() in setOf("jpg", "jpeg", "png", "webp")
    if (isImage) LaunchedEffect(s3Key) {
        image = withContext(Dispatchers.IO) {
            runCatching { client.fileBytes(s3Key).let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }.getOrNull()
        }
    }
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(bubble).clickable { downloadFn() }.padding(10.dp),
    ) {
        image?.let { Image(it, suggestedName, Modifier.fillMaxWidth().heightIn(max = 240.dp)) }
        Text(suggestedName)
    }
}

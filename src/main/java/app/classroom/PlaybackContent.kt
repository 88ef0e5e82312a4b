package app.classroom

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.localization.LocaleStrings

/** The save button's face: a spinner while the recording downloads, a tick once it is saved, else the download arrow. */
@Composable
fun PlaybackContent(tint: Color, strings: LocaleStrings, downloading: MutableState<Boolean>, saved: MutableState<Boolean>) {
    if (downloading.value) CircularProgressIndicator(Modifier.size(20.dp), color = tint, strokeWidth = 2.dp)
    else Icon(if (saved.value) Icons.Filled.CheckCircle else Icons.Filled.Download, strings.saveRecordingLabel(saved.value), tint = tint)
}

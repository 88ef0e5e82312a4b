/*
 * Builds the class recording screen and its action button. RecordingScreen makes one ExoPlayer per
 * recording id, pointed at the saved file under filesDir/recordings when hasRecording accepts it,
 * otherwise at the server URL read through the API's media HTTP client. The player is released
 * when the screen leaves composition or the id changes, and a RecordingPlayerListener, which is
 * given the buffering and status states, stays attached for the player's lifetime.
 * RecordingPlayback hands its cached and watching states to a BranchingAction. recordingFile and
 * hasRecording share the file naming and the 64 KiB size threshold that decides whether a local
 * copy counts.
 */
package app.classroom

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.school.BranchingAction
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.SchoolApiClient
import java.io.File

/**
 * Icon button that runs the recording action for [id]; disabled while `watching` is set.
 */
@OptIn(UnstableApi::class)
@Composable
fun RecordingPlayback(
    api: SchoolApiClient,
    id: String,
    title: String,
    strings: LocaleStrings,
    tint: Color = MaterialTheme.colorScheme.primary,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed by id, so a new recording re-checks the disk; the check runs synchronously during
    // composition.
    val cached = remember(id) { mutableStateOf(hasRecording(ctx, id)) }
    // Not keyed by id, so a value set for one recording carries over if id changes while this
    // composable stays.
    val watching = remember { mutableStateOf(false) }
    // Remembered so one BranchingAction with the same state objects is reused across
    // recompositions; a click calls it as a function.
    val onPlay =
        remember(cached, scope, api, id, ctx, title) {
            BranchingAction(scope, cached, watching, api, id, ctx, title)
        }
    IconButton(onClick = { onPlay() }, enabled = !watching.value) {
        OfflineButtonContent(tint.value.toLong(), strings, watching, cached).invoke(androidx.compose.runtime.currentComposer, 0)
    }
}

/**
 * Plays a class recording: from the locally saved copy when one exists, otherwise streamed from
 * the server.
 */
@OptIn(UnstableApi::class)
@Composable
fun RecordingScreen(
    api: SchoolApiClient,
    id: String,
    title: String,
    strings: LocaleStrings,
    onBack: () -> Unit,
) {
    val ctx = LocalContext.current
    rememberCoroutineScope()
    // Calling recordingFile here also creates the recordings directory.
    val cacheFile = remember(id) { recordingFile(ctx, id) }
    val cached = remember(id) { mutableStateOf(hasRecording(ctx, id)) }
    val playing = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }
    val status =
        remember {
            mutableStateOf(
                if (strings.isPersian) {
                    if (cached.value) "ذخیره شد — بعداً بدون اینترنت ببینید." else null
                } else {
                    if (cached.value) "Saved — you can watch later offline." else null
                }
            )
        }
    // Starts true so the spinner shows before the first frame; within this code, only
    // RecordingPlayerListener is handed this state.
    val buffering = remember { mutableStateOf(true) }
    // Buffering-friendly LoadControl plus a DefaultDataSource backed by the API's OkHttp media client.
    val player =
        remember(id) {
            // Keeps 10 s to 50 s of media buffered, needs 2.5 s before starting and 5 s to resume
            // after a rebuffer.
            val loadControl =
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(10000, 50000, 2500, 5000)
                    .build()
            val httpFactory = OkHttpDataSource.Factory(api.mediaHttp())
            val exo =
                ExoPlayer.Builder(ctx)
                    .setLoadControl(loadControl)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(ctx, httpFactory)))
                    .build()
            // The source is chosen once per id, so a copy saved after the player is built is not
            // used until id changes. Example: a 40 KB partial file fails hasRecording and the URL
            // is streamed.
            exo.setMediaItem(
                MediaItem.fromUri(if (hasRecording(ctx, id)) Uri.fromFile(cacheFile) else Uri.parse(api.recordingMediaUrl(id)))
            )
            // Set before prepare so playback starts by itself once enough media is buffered.
            exo.playWhenReady = true
            exo.prepare()
            exo
        }
    val watchListener =
        remember(strings, player) {
            RecordingPlayerListener(buffering, strings, status)
        }
    // Keyed on player, so when id changes the old player is released and the new one gets its own
    // effect.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // Removing the listener on dispose means a replaced player keeps no reference to it.
    DisposableEffect(player, watchListener) {
        player.addListener(watchListener)
        onDispose { player.removeListener(watchListener) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(if (strings.isPersian) "ضبط کلاس" else "Class recording", style = MaterialTheme.typography.titleLarge)
        if (title.isNotBlank()) {
            Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        Text(
            if (strings.isPersian) "ضبط\u200cها تا ۲۴ ساعت پس از پایان کلاس نگه\u200cداری می\u200cشوند." else "Recordings are kept for 24 hours after class ends.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Box(
            Modifier.fillMaxWidth().height(260.dp).clip(RoundedCornerShape(18.dp)).background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // The factory's result is cast to PlayerView, and any other type would throw
            // ClassCastException.
            AndroidView(factory = { PlayerViewFactory(player, 0)(it) as androidx.media3.ui.PlayerView }, modifier = Modifier.fillMaxSize(), update = { PlayerViewFactory(player, 1)(it) })
            if (buffering.value) CircularProgressIndicator(color = Color.White)
        }
        status.value?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RecordingPlayback(api, id, title, strings)
            if (playing.value) {
                // The lambda lets the indicator read progress at draw time; values outside 0..1,
                // such as 1.3, show as full.
                val progressValue = remember { { progress.floatValue.coerceIn(0f, 1f) } }
                LinearProgressIndicator(progress = progressValue, modifier = Modifier.weight(1f))
            } else {
                Spacer(Modifier.weight(1f))
            }
            TextButton(onClick = onBack) {
                ActionButtonContent(1, strings)()
            }
        }
    }
}

fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The directory is created on each call and the mkdirs result is ignored, so an existing directory
 * is fine. Example: id 42 maps to recordings/rec-42.mp4.
 */
fun recordingFile(ctx: Context, id: String): File {
    val dir = File(ctx.filesDir, "recordings").apply { mkdirs() }
    return File(dir, "rec-$id.mp4")
}

fun hasRecording(ctx: Context, id: String): Boolean {
    val f = recordingFile(ctx, id)
    // A file of 64 KiB (65,536 bytes) or less counts as absent, so the recording is streamed
    // instead.
    return f.exists() && f.length() > 64 * 1024
}

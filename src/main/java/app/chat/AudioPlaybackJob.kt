/*
 * Downloads a message's audio, caches it to a file and plays it with the given player. Two Compose
 * states are kept in step: state is the playing flag and state2 holds the current player.
 */
package app.chat

import androidx.compose.runtime.MutableState
import android.media.MediaPlayer
import app.school.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun runAudioPlayback(
    context: android.content.Context,
    messageId: String,
    player: MediaPlayer,
    context2: MainViewModel,
    state: MutableState<Boolean>,
    state2: MutableState<MediaPlayer?>
) {
    runCatching {
        val bytes = withContext(Dispatchers.IO) { context2.downloadMessageAttachment(messageId) }
        // Downloaded audio is cached per message so replays skip the write
        val file = File(context.cacheDir, "play-${messageId.hashCode()}.m4a")
        if (!file.exists()) {
            file.writeBytes(bytes)
        }
        player.setDataSource(file.absolutePath)
        player.setOnCompletionListener {
            player.release()
            // state2 is cleared only if it still holds this player, so a newer player stored there
            // is left alone.
            if (state2.value === player) {
                state2.value = null
            }
            state.value = false
        }
        player.prepare()
        player.start()
    }.onFailure {
        state.value = false
        player.release()
        if (state2.value === player) {
            state2.value = null
        }
    }
}

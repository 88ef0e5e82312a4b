/*
 * Tracks the connected audio outputs and the one in use as Compose state, and switches between
 * them. start registers this router with AudioDeviceMonitor, which calls onAdded and onRemoved,
 * and on Android 12 and later with a communication-device listener; stop removes both, so the two
 * calls go in pairs. select routes the sound, then refresh rereads the route from AudioManager, so
 * [selected] shows what the system uses rather than what was asked for.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.audio.device.AudioDevice
import app.audio.device.AudioDeviceListener

/**
 * The class's audio output: the outputs that [AudioDeviceMonitor] reports, the one in use, and the choice of
 * another, as the communication device (Android 12 and later) or the speakerphone before.
 */
class AudioRouter(context: Context) : AudioDeviceListener {
    val handler = Handler(Looper.getMainLooper())
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val source: AudioRouteSource = AudioDeviceMonitor(audioManager, handler)
    private val changes = CommunicationDeviceListener(this)
    val devices = mutableStateListOf<AudioDevice>()
    val selected = mutableStateOf<AudioDevice?>(null)

    fun start() {
        source.start(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audioManager.addOnCommunicationDeviceChangedListener(PostingExecutor(0, this), changes)
        refresh()
    }

    fun stop() {
        source.stop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audioManager.removeOnCommunicationDeviceChangedListener(changes)
    }

    override fun onAdded(audioDevice: AudioDevice) {
        // Devices of one kind compare equal, so a repeated report, or a second output of the same
        // kind, adds no new entry.
        if (audioDevice !in devices) devices.add(audioDevice)
    }

    override fun onRemoved(audioDevice: AudioDevice) {
        devices.remove(audioDevice)
        // The removed output may have been the one in use, so the route is read again.
        refresh()
    }

    /** Sends the sound to [audioDevice] when it is still connected. */
    fun select(audioDevice: AudioDevice) {
        if (!source.hasDevice(audioDevice)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices.firstOrNull { AudioDeviceMonitor.toAudioDevice(it) == audioDevice }
                ?.let { audioManager.setCommunicationDevice(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.isSpeakerphoneOn = audioDevice is AudioDevice.Speaker
        }
        refresh()
    }

    /** Reads which output is in use now. */
    fun refresh() {
        selected.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.communicationDevice?.let { AudioDeviceMonitor.toAudioDevice(it) }
        } else {
            // Before Android 12 only the speakerphone flag can be read, so the output is inferred:
            // the speaker while the flag is on, else the first listed non-speaker output, or null
            // when there is none.
            @Suppress("DEPRECATION")
            if (audioManager.isSpeakerphoneOn) AudioDevice.Speaker() else devices.firstOrNull { it !is AudioDevice.Speaker }
        }
    }
}

package app.audio

import app.audio.device.AudioDevice
import app.audio.device.AudioDeviceListener

/** Where the outputs come from: reports them to a listener between start and stop, and tells whether one is connected. */
interface AudioRouteSource {
    fun start(listener: AudioDeviceListener)
    fun hasDevice(audioDevice: AudioDevice): Boolean
    fun stop()
}

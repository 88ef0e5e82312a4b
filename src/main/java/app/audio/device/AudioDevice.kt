package app.audio.device

/** An output that the class's sound can go to; devices of one kind compare equal (a Bluetooth one by its name). */
sealed class AudioDevice {
    data class Bluetooth(val name: String) : AudioDevice()
    data class WiredHeadset(val name: String = "") : AudioDevice()
    data class Earpiece(val name: String = "") : AudioDevice()
    data class Speaker(val name: String = "") : AudioDevice()
}

/** Told of outputs as they come and go. */
interface AudioDeviceListener {
    fun onAdded(audioDevice: AudioDevice)
    fun onRemoved(audioDevice: AudioDevice)
}

/*
 * Tracks output audio devices by registering itself as an AudioDeviceCallback on the given handler
 * between start and stop. Each reported AudioDeviceInfo is mapped through toAudioDevice; types it
 * does not recognise are dropped, and the rest are forwarded to the stored listener as additions
 * or removals. hasDevice works separately: it checks the current output list on demand and does
 * not depend on any earlier callbacks.
 */
package app.audio

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import app.audio.device.AudioDevice
import app.audio.device.AudioDeviceListener

/**
 * Reports output audio devices to a listener as they are added or removed, and tells
 * whether a given kind of output device is currently connected.
 */
class AudioDeviceMonitor(
    private val audioManager: AudioManager,
    private val handler: Handler,
) : AudioDeviceCallback(), AudioRouteSource {

    /**
     * Null before start and after stop; the callbacks then forward nothing.
     */
    private var listener: AudioDeviceListener? = null

    override fun start(listener: AudioDeviceListener) {
        this.listener = listener
        // The listener is set before registering, so any callback delivered after registration
        // already finds it.
        audioManager.registerAudioDeviceCallback(this, handler)
    }

    override fun hasDevice(audioDevice: AudioDevice): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Matches on device type only, so a Bluetooth query is true for any Bluetooth output
        // whatever its name. USB headsets count only on O and later, and BLE types only on S and
        // later.
        return devices.any { info ->
            when (audioDevice) {
                is AudioDevice.WiredHeadset ->
                    info.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    info.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && info.type == AudioDeviceInfo.TYPE_USB_HEADSET)

                is AudioDevice.Bluetooth ->
                    info.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    info.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        (info.type == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                            info.type == AudioDeviceInfo.TYPE_BLE_SPEAKER))

                is AudioDevice.Earpiece -> info.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                is AudioDevice.Speaker -> info.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            }
        }
    }

    /**
     * mapNotNull drops unrecognised types, and toSet removes duplicates as judged by AudioDevice
     * equality, so each distinct value is reported once per callback.
     */
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesAdded(addedDevices)
        addedDevices?.mapNotNull { toAudioDevice(it) }?.toSet()?.forEach { audioDevice ->
            listener?.onAdded(audioDevice)
        }
    }

    /**
     * Mirrors the addition path: unrecognised types are dropped and duplicates are merged before
     * onRemoved is called.
     */
    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesRemoved(removedDevices)
        removedDevices?.mapNotNull { toAudioDevice(it) }?.toSet()?.forEach { audioDevice ->
            listener?.onRemoved(audioDevice)
        }
    }

    /**
     * Unregistering first means no new callbacks start once the listener is cleared; calling start
     * again registers the callback afresh.
     */
    override fun stop() {
        audioManager.unregisterAudioDeviceCallback(this)
        listener = null
    }

    companion object {
        /**
         * Bluetooth is checked first, and its name comes from the device's productName. Unlike
         * hasDevice, this mapping accepts a USB headset without a version check.
         */
        fun toAudioDevice(info: AudioDeviceInfo): AudioDevice? = when {
            info.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || info.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    (info.type == AudioDeviceInfo.TYPE_BLE_HEADSET || info.type == AudioDeviceInfo.TYPE_BLE_SPEAKER)) ->
                AudioDevice.Bluetooth(name = info.productName.toString())

            info.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                info.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                info.type == AudioDeviceInfo.TYPE_USB_HEADSET ->
                AudioDevice.WiredHeadset()

            // Built-in earpiece and speaker map to their own AudioDevice kinds; everything else
            // gives null and is ignored by the callbacks.
            info.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioDevice.Earpiece()
            info.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioDevice.Speaker()
            else -> null
        }
    }
}

package app.audio

import android.media.AudioDeviceInfo
import android.media.AudioManager

/** Has [router] re-evaluate whenever the communication device changes. */
class CommunicationDeviceListener(private val router: AudioRouter) :
    AudioManager.OnCommunicationDeviceChangedListener {
    /**
     * The new device, including null, is ignored. Every change triggers a refresh.
     */
    override fun onCommunicationDeviceChanged(device: AudioDeviceInfo?) {
        router.refresh()
    }
}

package app.player.ui2

import androidx.lifecycle.Observer
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C

/**
 * Re-applies [AudioAttributes] on the service player.
 *
 * The second argument passed to the service is the inverse of the observed value.
 */
internal class AudioAttributesObserver(
    private val viewModel: AudioPlaybackFragment
) : Observer<Boolean> {
    override fun onChanged(enable: Boolean) {
        // Both values build the same attributes. Only the flag passed with them differs.
        val audioAttribs = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setSpatializationBehavior(C.SPATIALIZATION_BEHAVIOR_AUTO)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        if (enable) {
            // With no bound binder, the change is dropped.
            viewModel.binder?.setAudioAttributes(audioAttribs, false)
        } else {
            viewModel.binder?.setAudioAttributes(audioAttribs, true)
        }
    }
}

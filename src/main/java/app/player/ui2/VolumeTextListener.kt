package app.player.ui2

import androidx.lifecycle.Observer

/**
 * Listens to volume text changes and forwards parsed dB value to the binder's loudness gain.
 */
internal class VolumeTextListener(
    private val fragment: AudioPlaybackFragment
) : Observer<String> {
    override fun onChanged(value: String) {
        // Blank or unparseable text sends a gain of 0 instead of keeping the previous gain.
        var gain = 0
        if (value.isNotBlank()) {
            try {
                // parse like "+1.23 dB" or "1.23 dB" or plain number
                var text = value.trim()
                // " dB" is removed before "dB", so both spaced and unspaced suffixes are stripped.
                text = text.removeSuffix(" dB").removeSuffix("dB").trim()
                val dB = text.toFloat()
                // "+1.23 dB" gives 1.23 × 100 = 123. toInt truncates toward zero, so "-0.507"
                // gives -50.
                gain = (dB * 100).toInt()
            } catch (e: NumberFormatException) {
                gain = 0
            }
        }
        fragment.binder?.setLoudnessGain(gain)
    }
}

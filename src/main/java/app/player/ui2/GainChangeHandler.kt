/*
 * Sets the equalizer flag on the player binder when the service has one, or on the service itself
 * otherwise, then reads the current result's track gain text and sends it to the binder as the
 * parsed number times 100, truncated.
 */
package app.player.ui2

/** Forwards the enable flag to the player service and applies the gain parsed from the current value. */
internal class GainChangeHandler(
    private val viewModel: AudioPlaybackFragment
) : (Boolean?) -> Unit {
    override fun invoke(enable: Boolean?) {
        val binder = viewModel.binder
        if (binder != null) {
            // A null flag throws here whenever a binder is bound.
            val enabled = enable!!
            val service = binder.service
            val playerBinder = service.playerBinder
            if (playerBinder == null) {
                service.equalizerEnabled = enabled
            } else {
                playerBinder.setEqualizerEnabled(enabled)
            }
        }
        val result = viewModel.playbackViewModel.lyricsResult.value
        if (result != null) {
            val text = result.replayGainTrack
            var num = 0
            if (text != null && !text.isBlank()) {
                try {
                    val str = text.trim()
                        .removeSuffix(" dB")
                        .removeSuffix("dB")
                        .trim()
                        .toString()
                    // Example: " -6.5 dB" trims to "-6.5", giving -650; text that does not parse
                    // leaves 0.
                    num = (str.toFloat() * 100).toInt()
                } catch (_: NumberFormatException) {
                }
            }
            viewModel.binder?.setLoudnessGain(num)
        }
    }
}

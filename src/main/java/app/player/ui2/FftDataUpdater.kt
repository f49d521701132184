package app.player.ui2

/**
 * Runnable that forwards FFT data to the playback view model on the UI thread.
 */
internal class FftDataUpdater(
    private val fragment: AudioPlaybackFragment,
    private val fftData: ByteArray
) : Runnable {
    override fun run() {
        // This must run on the UI thread, so post it rather than calling run() from the capturing
        // thread.
        fragment.playbackViewModel.fftData.value = fftData
    }
}

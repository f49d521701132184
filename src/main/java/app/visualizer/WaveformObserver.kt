package app.visualizer

import androidx.lifecycle.Observer

class WaveformObserver(
    private val fragment: VisualizerFragment,
) : Observer<ByteArray?> {
    /**
     * The data argument is ignored; only waveformData is read, and nothing changes either way.
     */
    override fun onChanged(data: ByteArray?) {
        val bytes = fragment.getPlayerViewModel().waveformData.value
        if (bytes != null) {
            val binding = fragment.binding
            if (binding != null && binding.visualizer != null) {
                // The stored bytes are not handed on to the visualizer.
            }
        }
    }
}

/*
 * Maps a nullable Int setting index to a VisualizerType and applies it to the fragment's
 * visualizer; an index with no type, including null, leaves the current type unchanged.
 */
package app.visualizer

import animation2.hide
import app.player.VisualizerType
import app.player.ui2.AudioPlaybackFragment
import app.ui.BaseToolbarFragment

class VisualizerTypeLambda(
    private val owner: BaseToolbarFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Kind 0, the only one that this version builds.
            else -> {
                val fragment = owner as VisualizerFragment
                // The cast accepts null but throws for a value that is not an Int.
                val index = value as Int?
                // Indices 4 and 6 have no visualizer type.
                val type =
                    when (index) {
                        0 -> VisualizerType.STEPPED_BLOCKS
                        1 -> VisualizerType.CLASSIC_BARS
                        2 -> VisualizerType.WAVEFORM
                        3 -> VisualizerType.MIRRORED_BARS
                        5 -> VisualizerType.DOT_PLOT
                        7 -> VisualizerType.PARTICLE_FOUNTAIN
                        8 -> VisualizerType.OSCILLATING_LINES
                        else -> null
                    }
                // For example, index 2 sets WAVEFORM, while 4 or 9 falls to else, gives null and
                // makes no call.
                if (type != null) {
                    fragment.binding?.visualizer?.setType(type)
                }
                Unit
            }
        }
}

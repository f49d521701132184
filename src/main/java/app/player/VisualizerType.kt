package app.player

/** The visualizer styles, in the order of the style setting's index. */
enum class VisualizerType {
    STEPPED_BLOCKS,
    CLASSIC_BARS,
    WAVEFORM,
    MIRRORED_BARS,
    CIRCULAR_STYLE,
    DOT_PLOT,
    CIRCULAR_DOTS,
    PARTICLE_FOUNTAIN,
    OSCILLATING_LINES,
}

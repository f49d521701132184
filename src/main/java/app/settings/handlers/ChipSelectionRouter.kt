package app.settings.handlers

import com.google.android.material.chip.ChipGroup
import app.text.VisualizerStyle2Lambda
import app.text.VisualizerStyle3Lambda
import app.audio.VisualizerStyle5Lambda
import serialization.json.VisualizerStyle4Lambda

class ChipSelectionRouter(private val fragment: KaraokeFragment) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // An empty selection dispatches nothing and leaves the initialized flag untouched.
        if (checkedIds.isEmpty()) return

        // Only the first checked id counts; an id matching no chip dispatches nothing but still
        // reaches the flag check.
        when (checkedIds.first() as Int?) {
            fragment.binding.styleChip1.id -> fragment.getViewModel().dispatch(PlaybackOptListUpdate())
            fragment.binding.styleChip2.id -> fragment.getViewModel().dispatch(AlbumCoverAnimationToggleUpdate())
            fragment.binding.styleChip3.id -> fragment.getViewModel().dispatch(VisualizerStyle2Lambda(1))
            fragment.binding.styleChip4.id -> fragment.getViewModel().dispatch(VisualizerStyle3Lambda(1))
            fragment.binding.styleChip5.id -> fragment.getViewModel().dispatch(VisualizerStyle4Lambda(1))
            fragment.binding.styleChip6.id -> fragment.getViewModel().dispatch(VisualizerStyle5Lambda(1))
            fragment.binding.styleChip7.id -> fragment.getViewModel().dispatch(VisualizerStyleEightUpdate())
        }

        // A set flag swallows exactly one change without a refresh
        if (fragment.initialized) {
            fragment.initialized = false
            return
        }
        fragment.onStyleChanged()
    }
}

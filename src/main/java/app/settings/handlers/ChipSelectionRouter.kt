/*
 * Turns the first checked chip into a visualizer-style update on the fragment's view model, then
 * asks the fragment to refresh its style. The refresh is skipped while the fragment's initialized
 * flag is set. The chip ids are read from the fragment binding on each call.
 */
package app.settings.handlers

import com.google.android.material.chip.ChipGroup
import app.text.VisualizerStyle2Lambda
import app.text.VisualizerStyle3Lambda
import app.audio.VisualizerStyle5Lambda
import serialization.json.VisualizerStyle4Lambda

class ChipSelectionRouter(private val fragment: KaraokeFragment) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // An empty list, as when every chip is cleared, sends no update and skips the refresh, and
        // the initialized flag stays as it was.
        if (checkedIds.isEmpty()) return

        // An id with no branch here sends no update but still reaches the flag check and the
        // refresh below.
        when (checkedIds.first() as Int?) {
            fragment.binding.chip0.id -> fragment.viewModel.updateSettings(VisualizerStyleZeroUpdate())
            fragment.binding.chip1.id -> fragment.viewModel.updateSettings(VisualizerStyleOneUpdate())
            fragment.binding.chip2.id -> fragment.viewModel.updateSettings { VisualizerStyle2Lambda(1)(this) }
            fragment.binding.chip3.id -> fragment.viewModel.updateSettings { VisualizerStyle3Lambda(1)(this) }
            fragment.binding.chip5.id -> fragment.viewModel.updateSettings(VisualizerStyle4Lambda(1))
            fragment.binding.chip7.id -> fragment.viewModel.updateSettings(VisualizerStyle5Lambda(1))
            fragment.binding.chip8.id -> fragment.viewModel.updateSettings(VisualizerStyleEightUpdate())
        }

        // A set flag swallows exactly one change without a refresh
        if (fragment.initialized) {
            fragment.initialized = false
            return
        }
        fragment.onStyleChanged()
    }
}

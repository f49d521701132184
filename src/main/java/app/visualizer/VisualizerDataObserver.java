/*
 * Passes each FFT update to the owner fragment's ExoVisualizer through onFftData, using the FFT
 * value held by the player view model. Nothing happens if that value, the fragment's binding or
 * the visualizer is null.
 */
package app.visualizer;

import androidx.lifecycle.Observer;

import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer;

import app.ui.binding.VisualizerBinding;

/**
 * Observer for visualizer data.
 */
public final class VisualizerDataObserver implements Observer {
    public final VisualizerFragment owner;

    public VisualizerDataObserver(VisualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object p1) {
        byte[] bytes = (byte[]) p1;
        VisualizerFragment fragment = this.owner;
        // Reads the current value from the view model rather than the observed argument
        byte[] data = fragment.getPlayerViewModel().getFftData().getValue();
        // Each null check ends the update quietly, so an update that arrives while the fragment
        // has no binding is skipped.
        if (data != null) {
            VisualizerBinding binding = fragment.binding;
            if (binding != null) {
                ExoVisualizer visualizer = binding.visualizer;
                if (visualizer != null) {
                    visualizer.onFftData(data);
                }
            }
        }
    }
}

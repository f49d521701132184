package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class VisualizerSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the visualizer flag out of the given settings store.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getVisualizer());
    }
}

package app.settings.handlers;

import ink.trantor.coneplayer.AppDefaults;

import kotlin.jvm.functions.Function0;

import model.remote.RemoteEntry;

public final class ProviderFactory implements Function0 {
    // Selects which value is provided.
    public final int type;

    public ProviderFactory(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Type 0 returns the shared default value. Every other type returns the RemoteEntry
        // serializer.
        switch (this.type) {
            case 0:
                return AppDefaults.shared.value;
            default:
                return RemoteEntry.Companion.serializer();
        }
    }
}

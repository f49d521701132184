package app.settings.handlers;

import ink.trantor.coneplayer.AppSettings;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0<Boolean> {
    // Selects which value is provided.
    public final int type;

    public ProviderFactory(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Type 0 returns the shared default value.
        return AppSettings.INSTANCE.getEnableVibrationFeedback().getValue();
    }
}

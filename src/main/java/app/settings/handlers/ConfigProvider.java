package app.settings.handlers;

import ink.trantor.coneplayer.AppDefaults;

import kotlin.jvm.functions.Function0;

public final class ConfigProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reads the shared default on every call. Nothing is cached here.
        return AppDefaults.shared.value;
    }
}

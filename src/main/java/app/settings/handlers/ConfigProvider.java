/*
 * Returns the current value of the app-wide vibration feedback setting, read again on every
 * invocation.
 */
package app.settings.handlers;

import ink.trantor.coneplayer.AppSettings;

import kotlin.jvm.functions.Function0;

public final class ConfigProvider implements Function0<Boolean> {
    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return AppSettings.INSTANCE.getEnableVibrationFeedback().getValue();
    }
}

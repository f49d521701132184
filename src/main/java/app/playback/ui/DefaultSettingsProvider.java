/*
 * Returns the vibration feedback setting from AppSettings, read fresh on each invoke.
 */
package app.playback.ui;

import ink.trantor.coneplayer.AppSettings;

import kotlin.jvm.functions.Function0;

public final class DefaultSettingsProvider implements Function0<Boolean> {
   @Override
   public final Boolean invoke() {
      return AppSettings.INSTANCE.getEnableVibrationFeedback().getValue();
   }
}

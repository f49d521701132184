/*
 * Loads stored settings from the main controller into AppSettings, then fetches online config,
 * video cover, bc data and the white noise list from the API service. One try block wraps all of
 * these steps.
 */
package app.startup2

import app.api.ApiHolder
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication

suspend fun loadStartupConfig() {
    try {
        val settingsRepo = ArtworkUtils.mainController()

        AppSettings.showProgressBarParticles.loadValue(settingsRepo)
        AppSettings.enableVibrationFeedback.loadValue(settingsRepo)
        AppSettings.libraryEntranceStyle.loadValue(settingsRepo)
        AppSettings.artistSplitSettings.loadValue(settingsRepo)
        AppSettings.whiteNoiseSettings.loadValue(settingsRepo)
        AppSettings.customFontFilePath.loadValue(settingsRepo)
        AppSettings.localVideoCoverFolderUri.loadValue(settingsRepo)
        AppSettings.albumAging.loadValue(settingsRepo)
        AppSettings.initFirstAudioStorage.loadValue(settingsRepo)
        AppSettings.syncMediaWhenStartApp.loadValue(settingsRepo)
        AppSettings.hideLyricExtraInfo.loadValue(settingsRepo)
        AppSettings.showCommentInAlbumContainer.loadValue(settingsRepo)

        // Remote calls run after the local settings are loaded, so a network failure keeps the
        // local values but skips every later remote assignment.
        AppSettings.onlineConfig = ApiHolder.getService().getOnlineConfig()

        AppSettings.videoCoverResponse = ApiHolder.getService().getVideoCover()

        val bcWrapper = ApiHolder.getService().getBc()
        AppSettings.whiteNoiseList = ApiHolder.getService().getWhiteNoise()
        val raw = bcWrapper.rawBCList
        // A blank list leaves any existing key_raw_bc value as it was.
        if (raw.isNotBlank()) {
            MyApplication.putGlobalString("key_raw_bc", raw)
        }

    } catch (e: Exception) {
        // The exception is printed and swallowed, so the caller cannot tell a full load from a
        // partial one.
        e.printStackTrace()
    }
}

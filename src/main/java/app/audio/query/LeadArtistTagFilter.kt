package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class LeadArtistTagFilter(val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 tests for "TPE1" and kind 1 reads a theme setting. Any other kind gets a request
     * config builder (http.config.RequestConfig.Builder, out of the build; no caller uses it).
     */
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TPE1"
        1 -> (legacyTags as GlobalSettingsStore).dynamicPlaybackPageThemeMode
        // Returns the builder unchanged
        else -> legacyTags
    }
}

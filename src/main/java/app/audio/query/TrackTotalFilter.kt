package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

// The mode picks one of two unrelated behaviours.
class TrackTotalFilter(private val mode: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (mode) {
    // The name comparison is exact and case-sensitive. Any other mode returns the homePicPath
    // setting.
    0 -> (p1 as AudioInfoEntity).name == "TRACK_TOTAL"
    else -> (p1 as GlobalSettingsStore).homePicPath
  }
}

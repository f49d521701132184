/*
 * Applies one of three casts by mode; a wrong argument type for the chosen mode throws
 * ClassCastException.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity
import kotlin.text.MatchResult

// The mode picks one of three unrelated behaviours.
class AudioPredicateMapper(private val mode: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (mode) {
    1 -> {
      // If group 1 captured "b", the result is "<b>".
      val matchResult = p1 as MatchResult
      "<" + matchResult.groupValues[1] + ">"
    }
    0 -> (p1 as AudioInfoEntity).name == "DISC_TOTAL"
    else -> (p1 as GlobalSettingsStore).dynamicPlaybackPageTheme
  }
}

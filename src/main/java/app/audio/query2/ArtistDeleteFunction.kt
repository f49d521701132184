package app.audio.query2

import accumulate.SwitchAnimationHelper

import androidx.sqlite.SQLiteConnection

import app.settings.handlers.LyricSettingsFragment

/**
 * Function that deletes an artist by name (id 0), or otherwise puts the given
 * value on the repeat switch, which writes that setting (lyricScrollDelay).
 */
class ArtistDeleteFunction(private val fTarget: Any, private val fId: Int) :
  Function1<Any?, Any?> {
  /**
   * fId 0 needs a String target and a connection; any other fId needs a LyricSettingsFragment and
   * a Boolean.
   */
  override fun invoke(input: Any?): Any? {
    when (fId) {
      0 -> {
        val name: String = fTarget as String
        val _connection: SQLiteConnection = input as SQLiteConnection
        val _sql: String = "DELETE FROM artists WHERE name = ?"
        _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, name)
          // A missing name deletes nothing and still returns Unit.
          _stmt.step()
        }
        return Unit
      }
      else -> {
        val binding: LyricSettingsFragment = fTarget as LyricSettingsFragment
        SwitchAnimationHelper.setSwitchChecked(input as Boolean, binding.binding.repeatSwitch)
        return Unit
      }
    }
  }
}

/*
 * Performs one of three actions chosen by kind. Kind 0 returns every StringKV row whose key
 * matches a LIKE pattern. Kind 1 pushes a progress and duration pair into a MediaControlDialog's
 * views. Any other kind switches lyrics on or off for the service bound to an
 * AudioPlaybackFragment. Both the captured arg and the invoke argument must have the types the
 * chosen kind casts them to.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.dialog3.MediaControlDialog
import app.image.formatDuration
import app.player.ui2.AudioPlaybackFragment
import cn.lyric.getter.api.API
import ink.trantor.android.mediaplayer.MediaPlayerService

class StringKvSearchBlock(val arg: Any?, val kind: Int) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(p1: Any?): Any? =
      when (kind) {
    0 -> {
      val it = arg as String
      val connection = p1 as SQLiteConnection
      val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM StringKV WHERE _key LIKE ?")
      try {
        var _argIndex: Int = 1
        // The string is bound unchanged as the LIKE pattern, so the caller supplies any % or _
        // wildcards. Without them it matches whole keys, ignoring ASCII case as SQLite's LIKE does
        // by default.
        _stmt.bindText(_argIndex, it)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        val _result: MutableList<StringKV> = mutableListOf()
        while (_stmt.step()) {
          val _item: StringKV
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _item = StringKV(_tmpId,_tmpKey,_tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    1 -> {
      val this_ = arg as MediaControlDialog
      val (progress, duration) = p1 as Pair<Long, Long>
      // While a seek is pending, the update is skipped entirely and the progress bar and both
      // texts keep their current values.
      if (!this_.hasPendingSeek) {
        this_.binding.progressView.progress = progress
        this_.binding.progressView.max = duration
        this_.binding.positionText.setText(formatDuration(progress))
        this_.binding.durationText.setText(formatDuration(duration))
      }
      Unit
    }
    else -> {
      val this_ = arg as AudioPlaybackFragment
      val enabled = p1 as Boolean
      val binder = this_.binder
      // A fragment with no binder ignores the change.
      if (binder != null) {
        val controlService = binder.service
        val playerBinder = controlService.playerBinder
        // With no player binder only the service flag is stored; otherwise the player service is
        // updated and its lyrics refreshed.
        // The settings go along: their switches pick the places the line is published to.
        if (playerBinder == null) {
          controlService.lyricsEnabled = enabled
          controlService.lyricSwitches = this_.infoViewModel.settingsStore.value
        } else {
          val internalService = playerBinder.playerService
          internalService.lyricsEnabled = enabled
          internalService.lyricSwitches = this_.infoViewModel.settingsStore.value
          // Turning lyrics off also clears the current line through the lyrics API. The cast fails
          // if lyricsApi holds anything other than an API.
          if (!enabled) {
            val lyricApi = internalService.lyricsApi.value as API
            lyricApi.clearLyric()
          }
          MediaPlayerService.refreshLyrics(internalService)
        }
      }
      Unit
    }
  }
}

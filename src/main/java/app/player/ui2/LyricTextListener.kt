/*
 * Pushes new lyric text to the lyric view with a fixed 0L argument, the current hideLyricExtraInfo
 * setting and the fragment's lifecycle scope.
 */
package app.player.ui2

import androidx.lifecycle.lifecycleScope
import ink.trantor.coneplayer.AppSettings

// 歌词文本更新：同步到歌词视图
class LyricTextListener(private val host: PlayerFragment) : (String) -> Unit {
    override fun invoke(lyric: String) {
        host.binding?.lyricView?.setLyric(
            lyric,
            0L,
            AppSettings.hideLyricExtraInfo.value,
            host.lifecycleScope
        )
    }
}

/*
 * Passes the boolean setting to the lyric view's setShowBorder, doing nothing while binding is
 * null.
 */
package app.player.ui2

// 歌词视图开关设置变更：同步到歌词视图
class LyricFlagListener(private val host: NowPlayingFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        host.binding?.lyricView?.setShowBorder(value)
    }
}

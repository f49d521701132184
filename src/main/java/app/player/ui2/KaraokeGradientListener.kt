/*
 * Forwards the karaoke-gradient flag to the lyric view, skipping it while binding is null.
 */
package app.player.ui2

// Karaoke 渐变效果设置变更：同步到歌词视图
class KaraokeGradientListener(private val host: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        host.binding?.lyricView?.setIsKaraokeGradient(value)
    }
}

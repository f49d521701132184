/*
 * Callback that passes the karaoke gradient switch straight to the lyric view.
 */
package lyric

class LyricKaraokeGradientListener(private val activity: LyricFragment) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.binding.lyricView.setIsKaraokeGradient(enabled)
    }
}

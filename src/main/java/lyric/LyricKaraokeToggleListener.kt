/*
 * Callback that passes its boolean to the lyric view's border setting.
 */
package lyric

class LyricKaraokeToggleListener(private val activity: LyricFragment) : Function1<Boolean, Unit> {
    override fun invoke(isKaraokeBord: Boolean) {
        activity.binding.lyricView.setShowBorder(isKaraokeBord)
    }
}

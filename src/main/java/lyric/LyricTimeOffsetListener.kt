/*
 * Scrolls lyrics to the given position plus the stored offset, using 0 when unset.
 */
package lyric

class LyricTimeOffsetListener(private val activity: LyricFragment) : Function1<Long, Unit> {
    override fun invoke(pos: Long) {
        activity.binding.lyricView.scrollToCurrentLine(pos + (activity.settingsViewModel.lrcOffsetOrArtistSplit.value ?: 0L))
    }
}

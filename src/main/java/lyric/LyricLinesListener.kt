/*
 * Forwards the integer it receives to setTextColor on the lyric view.
 */
package lyric

class LyricLinesListener(private val activity: LyricFragment) : Function1<Int, Unit> {
    override fun invoke(textLines: Int) {
        activity.binding.lyricView.setTextColor(textLines)
    }
}

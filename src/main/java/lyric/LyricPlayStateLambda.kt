/*
 * Forwards a Boolean play state to the fragment's lyric view, resuming the lyric when true and
 * pausing it when false.
 */
package lyric

class LyricPlayStateLambda(
    private val owner: LyricFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val playing = value as Boolean
        val binding = owner.binding
        if (playing) {
            binding.lyricView.resumeLyric()
        } else {
            binding.lyricView.pauseLyric()
        }
    }
}

/*
 * Callback that sets the lyric view's isKaraokeRise flag, keeping every other setting from the
 * current config.
 */
package lyric

class LyricHighlightListener(private val activity: LyricFragment) : Function1<Boolean, Unit> {
    override fun invoke(isKaraokeHightLight: Boolean) {
        val currentViewConfig = activity.binding.lyricView.lyricRenderConfig
        activity.binding.lyricView.applyConfig(
            config = currentViewConfig.copy(isKaraokeRise = isKaraokeHightLight),
        )
    }
}

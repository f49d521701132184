/*
 * Relays lyric view events to the owning LyricFragment. Clip-region changes and scroll settling
 * choose between its two clip-region updates. A seek becomes a SeekAndResume action dispatched
 * through the lyric view model.
 */
package lyric

import ink.trantor.android.base.ui.lyric.LyricView
import app.player.ui2.PlayerAction

class LyricViewListener(
    private val owner: LyricFragment,
) : LyricView.Callback {
    override fun onClipRegionChangedWithOffset() {
        LyricFragment.updateClipRegionWithOffset(owner)
    }

    override fun onClipRegionChanged() {
        LyricFragment.updateClipRegion(owner)
    }

    override fun onSeek(position: Long) {
        // A null offset counts as 0, and with an offset of 300 a seek to 5000 dispatches 4700.
        val base = owner.settingsViewModel.lrcOffsetOrArtistSplit.value ?: 0L
        owner.lyricViewModel.dispatchAction(PlayerAction.SeekAndResume(position - base))
    }

    override fun onScrollSettled() {
        val binding = owner.binding
        if (binding.edgeTransparentView.clipRegion == null) {
            LyricFragment.updateClipRegionWithOffset(owner)
            return
        }
        val clipRegion = owner.binding.edgeTransparentView.clipRegion
        val bottom: Float? = clipRegion?.bottom
        // Clip region reaching the bottom of the lyric view.
        if (bottom == owner.binding.lyricView.height.toFloat()) {
            LyricFragment.updateClipRegionWithOffset(owner)
            return
        }
        LyricFragment.updateClipRegion(owner)
    }
}

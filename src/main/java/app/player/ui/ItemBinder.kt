/*
 * Callback picked by kind: kind 0 ignores p1 and refreshes a BlurBackgroundFragment's background,
 * while every other kind fills an AudioPlaybackFragment's title and artist from a MediaItem.
 */
package app.player.ui

import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import app.player.getArtist
import app.player.getTitle
import app.player.ui2.ArtistAlbumClickListener
import app.player.ui2.AudioPlaybackFragment

class ItemBinder(
    @JvmField val target: Fragment,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit.also { (target as BlurBackgroundFragment).updateBlurBackground() }

        else -> {
            val target = target as AudioPlaybackFragment
            val mediaItem = p1 as MediaItem
            target.binding?.titleText?.text = mediaItem.getTitle()
            target.binding?.artistText?.text = mediaItem.getArtist()
            // A new listener is set on each call and replaces the previous one, so clicks refer to
            // the latest item.
            target.binding?.artistText?.setOnClickListener(ArtistAlbumClickListener(mediaItem, target))
            Unit
        }
    }
}

/*
 * Runs one of three actions picked by type, casting target and param to what that action expects,
 * so a mismatched pair throws ClassCastException. Type 0 fills the player menu's header from a
 * MediaItem and wires its artist and album clicks. Type 1 sets a landscape fragment's click
 * builder. Any other type formats a map entry as text.
 */
package app.ui.listeners

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import animation2.hide
import animation2.setVisible
import app.image.ClickBuilder
import app.image.launchOnIo
import app.landscape.LandscapePlaybackFragment
import app.player.getAlbum
import app.player.getArtist
import app.player.getDataPath
import app.player.getTitle
import app.playback.ui.SheetStateAction
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.AppSettings

// 绑定音乐项 / 设置横屏播放的点击动作 / 将映射条目转为字符串
internal class BindMusicItemFunction(
    private val target: Any,
    private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = target as PlayerMenuFragment
                val mediaItem = param as MediaItem
                with(fragment.binding) {
                    musicArtist.text = mediaItem.getArtist()
                    musicArtist.setOnClickListener(ArtistOrAlbumClickListener(mediaItem, fragment))
                    musicTitle.text = mediaItem.getTitle()
                    musicAlbum.text = mediaItem.getAlbum()
                    // Without extras the rating is -1, and with extras but no rating key
                    // Bundle.getInt gives 0; either way the rating view is hidden.
                    ratingView.rating = mediaItem.mediaMetadata.extras?.getInt("rating") ?: -1
                    val rating = mediaItem.mediaMetadata.extras?.getInt("rating") ?: -1
                    ratingView.setVisible(rating > 0)
                    musicAlbum.setOnClickListener(AlbumClickListener(mediaItem, fragment))
                    ArtworkUtils.setAlbumArt(musicCover, mediaItem.getDataPath(), fragment.lifecycleScope)
                    if (AppSettings.isAudioQualityIconShown()) {
                        // The quality icon is filled by LoadAudioEntityCoroutine, started through
                        // launchOnIo, only while the setting is on; otherwise the icon is hidden.
                        fragment.launchOnIo(LoadAudioEntityCoroutine(fragment, mediaItem))
                    } else {
                        qualityIcon.hide()
                    }
                }
            }
            1 -> {
                val fragment = target as LandscapePlaybackFragment
                val builder = param as ClickBuilder
                builder.onClickBlock = SheetStateAction(fragment, 1)
            }
            else -> {
                val entry = param as Map.Entry<*, *>
                // For example, an entry with key a and value 1 becomes a=1; only this branch
                // returns a String, and the others return Unit.
                return "${entry.key}=${entry.value}"
            }
        }
        return Unit
    }
}

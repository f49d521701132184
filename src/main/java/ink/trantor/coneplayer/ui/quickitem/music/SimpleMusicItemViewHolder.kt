/*
 * Binds a compact audio row from a QuickItem onto a MusicSimpleBinding, covering the title,
 * artist, duration, track number, cue badge, rating and a playing indicator. Non-audio items are
 * ignored after the base bind. Taps and long presses are forwarded to the ItemClickListener
 * without any mode checks. The track number and the playing animation share a slot, and because
 * the playing state is applied after the showTrack flag, it wins.
 */
package ink.trantor.coneplayer.ui.quickitem.music

import app.image.formatDuration
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.MusicSimpleBinding
import app.ui.binding2.ItemType
import animation2.dpIntToPx
import animation2.hide
import animation2.makeInvisible
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.setVisible
import animation2.show
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

class SimpleMusicItemViewHolder(
    listItemMusicBinding: MusicSimpleBinding, scope: CoroutineScope, callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {

    private val listItemMusicBinding = listItemMusicBinding

    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType != ItemType.AudioItemType.dataType) {
            return
        }
        val music = item.data as AudioMediaEntity
        listItemMusicBinding.title.text = music.title
        // The artist is shown only when it differs from the album artist; equal values hide it.
        if (music.artist != music.albumArtist) {
            listItemMusicBinding.artist.text = music.artist
            listItemMusicBinding.artist.show()
        } else {
            listItemMusicBinding.artist.hide()
        }
        listItemMusicBinding.duration.text = formatDuration(music.duration)
        listItemMusicBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(absoluteAdapterPosition, listItemMusicBinding, item)
        }
        listItemMusicBinding.root.setOnLongClickListener {
            quickItemClickListener.onItemClick(item, listItemMusicBinding)
            true // 返回true表示消耗该事件
        }
        // Unlike the artist, the track number goes through makeInvisible rather than hide when it
        // is off.
        if (item.extraData?.getBoolean("showTrack") == true) {
            listItemMusicBinding.tvTrack.text = music.trackString
            listItemMusicBinding.tvTrack.show()
        } else {
            listItemMusicBinding.tvTrack.makeInvisible()
        }

        // While playing, the track number is taken out of view. The animation is then started with
        // a color filter on every layer, matched by KeyPath "**", set to the theme's
        // colorOnPrimary.
        if (item.isPlaying()) {
            listItemMusicBinding.tvTrack.makeInvisible()
            listItemMusicBinding.currentPlay.show()
            listItemMusicBinding.currentPlay.setAnimation(R.raw.anim_music_playing)
            listItemMusicBinding.currentPlay.playAnimation()
            listItemMusicBinding.currentPlay.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) { SimpleColorFilter(listItemMusicBinding.root.context.resolveThemeColor(R.attr.colorOnPrimary)) }
        } else {
            listItemMusicBinding.currentPlay.makeInvisible()
            listItemMusicBinding.currentPlay.pauseAnimation()
        }
        // The cue outline is applied on each bind, since this holder has no init block.
        listItemMusicBinding.cue.setSquircleOutline(4.dpIntToPx(itemView.resources))
        if (music.isCue) {
            listItemMusicBinding.cue.show()
        } else {
            listItemMusicBinding.cue.hide()
        }

        // The rating view is shown only for a rating above zero.
        listItemMusicBinding.ratingView.rating = music.rating
        listItemMusicBinding.ratingView.setVisible(music.rating > 0)
    }
}

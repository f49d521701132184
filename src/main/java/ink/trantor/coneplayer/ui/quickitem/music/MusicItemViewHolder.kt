/*
 * Binds one audio list row from a QuickItem, filling in the title, artist/album line, duration,
 * cover art, badges and click handlers on a ListItemMusicBinding. The constructor rounds the cue
 * badge and the cover container once. After that, bind runs for each row shown and reads flags
 * from the item, such as uiMode, viewType, the highlight word, selection and playing state, along
 * with optional keys in extraData. Items whose dataType is not the audio type leave the row
 * untouched after the base bind. Taps and long presses go to the ItemClickListener held by the
 * base holder, along with the adapter position, the binding and the item.
 */
package ink.trantor.coneplayer.ui.quickitem.music

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.AudioQualityIcons
import app.image.formatDuration
import app.image.formatDurationLocalized
import app.image.highlightKeyword
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import androidx.appcompat.content.res.AppCompatResources
import app.ui.binding2.ItemType
import animation2.dpIntToPx
import animation2.dpToPxInt
import animation2.hide
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.setVisible
import animation2.show
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.ui.binding.ListItemMusicBinding
import kotlinx.coroutines.CoroutineScope

class MusicItemViewHolder(
    listItemMusicBinding: ListItemMusicBinding, scope: CoroutineScope, callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {
    /**
     * Kept as a typed field so bind can reach the row's views, while the base class receives the
     * same binding.
     */
    private val listItemMusicBinding = listItemMusicBinding
    /**
     * The cover radius is read from AppSettings only here, so a later change to the global corner
     * radius reaches only holders created after it.
     */
    init {
        // 设置 cue 标签的圆角
        listItemMusicBinding.cue.setSquircleOutline(4.dpIntToPx(itemView.resources))
        // 设置封面容器的圆角，跟随全局设置
        listItemMusicBinding.musicCoverContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Rows of any other data type return early, so the cast to AudioMediaEntity below runs
        // only for audio items.
        if (item.dataType != ItemType.AudioItemType.dataType) {
            return
        }
        val music = item.data as AudioMediaEntity
        if (AppSettings.isAudioQualityIconShown()) {
            AudioQualityIcons.setEntityQualityIcon(music, listItemMusicBinding.qualityIcon)
        } else {
            listItemMusicBinding.qualityIcon.hide()
        }
        // 根据视图模式设置显示/隐藏
        when (item.uiMode) {
            // uiMode 0 is the normal list: the duration shows, and the cue badge shows only for
            // cue tracks. uiMode 1 swaps the duration and cue for the checkbox. Any other value
            // leaves these views as they were.
            0 -> {
                listItemMusicBinding.duration.show()
                if (music.isCue) {
                    listItemMusicBinding.cue.show()
                } else {
                    listItemMusicBinding.cue.hide()
                }
                listItemMusicBinding.checkbox.hide()
            }
            1 -> {
                listItemMusicBinding.duration.hide()
                listItemMusicBinding.cue.hide()
                // 显示选择框
                listItemMusicBinding.checkbox.show()
            }
        }
        // 提取 extraData 中的动态颜色
        val dynamicColor = item.extraData?.getInt("textColor") ?: 0
        // A missing extraData or key yields 0, which counts as no override, so the title, its
        // drawable tint, the artist/album line and the duration keep their current colors.
        if (dynamicColor != 0) {
            listItemMusicBinding.musicTitle.setTextColor(dynamicColor)
            listItemMusicBinding.musicTitle.compoundDrawableTintList = ColorStateList.valueOf(dynamicColor)
            listItemMusicBinding.artistAlbum.setTextColor(dynamicColor)
            listItemMusicBinding.duration.setTextColor(dynamicColor)
        }
        val keyword = item.highLightWord
        // With a non-blank keyword, both the title and the artist/album line go through
        // highlightKeyword with the theme's colorError. In both branches the artist is reformatted
        // by the split settings and joined with the album through track_info_format.
        if (keyword.isNotBlank()) {
            val accentRed = itemView.context.resolveThemeColor(android.R.attr.colorError)
            listItemMusicBinding.musicTitle.text = music.title.highlightKeyword(accentRed, keyword)
            val rawString = ArtworkUtils.getFormattedString(R.string.track_info_format,
                AppSettings.parseArtistSplitSettings().getFormatArtist(music.artist), music.album)
            listItemMusicBinding.artistAlbum.text = rawString.highlightKeyword(accentRed, keyword)

        } else {
            listItemMusicBinding.musicTitle.text = music.title
            val rawString = ArtworkUtils.getFormattedString(R.string.track_info_format,
                AppSettings.parseArtistSplitSettings().getFormatArtist(music.artist), music.album)
            listItemMusicBinding.artistAlbum.text = rawString
        }

        // viewType picks the duration text. Plain audio rows show the track's own length.
        // Play-time rows show the audio_total_time extra, where a missing value is formatted as 0.
        when(item.viewType) {
            ItemType.AudioItemType.viewType -> {
                listItemMusicBinding.duration.text = formatDuration(music.duration)
            }
            ItemType.playTime.viewType -> {
                val audioTotalTime = item.extraData?.getLong("audio_total_time", 0L) ?: 0L
                listItemMusicBinding.duration.text = formatDurationLocalized(audioTotalTime, MyApplication.GlobalPrefs.getInstance())
            }
        }

        // Cover loading is started in the holder's coroutine scope and keyed by the media's data
        // field.
        ArtworkUtils.setAlbumArt(listItemMusicBinding.musicCover, music.data, scope)
        // In normal mode, a tap reaches onItemLongClick only while the item is not selected. In
        // selection mode, every tap reaches it. Both checks read uiMode when the tap happens, on
        // the item captured at bind time.
        listItemMusicBinding.root.setOnClickListener {
            if (item.uiMode == 0) {
                if (!item.isSelected) {
                    quickItemClickListener.onItemLongClick(
                        absoluteAdapterPosition,
                        listItemMusicBinding,
                        item
                    )
                }
            }
            if (item.uiMode == 1) {
                quickItemClickListener.onItemLongClick(
                    absoluteAdapterPosition,
                    listItemMusicBinding,
                    item
                )
            }
        }
        // A long press reaches onItemClick only in normal mode, but it returns true in every mode,
        // so the tap listener never fires after a long press.
        listItemMusicBinding.root.setOnLongClickListener {
            if (item.uiMode == 0) {// 只有在普通模式下生效
                quickItemClickListener.onItemClick(
                    item,
                    listItemMusicBinding
                )
            }
            true // 返回true表示消耗该事件
        }

        if (music.isFavorite) {
            listItemMusicBinding.favoriteIcon.visibility = View.VISIBLE
        } else {
            listItemMusicBinding.favoriteIcon.visibility = View.GONE
        }

        // The checkbox is set on every bind, so a reused row always matches the current item's
        // selection.
        if (item.isSelected) {
            listItemMusicBinding.checkbox.isChecked = true
        } else {
            listItemMusicBinding.checkbox.isChecked = false
        }
        // The playing row gets the mask and the Lottie animation, and the animation resource is
        // set again before each start. Other rows hide both and pause the animation.
        if (item.isPlaying()) {
            listItemMusicBinding.mask.show()
            listItemMusicBinding.playingAnimation.show()
            listItemMusicBinding.playingAnimation.setAnimation(R.raw.anim_music_playing)
            listItemMusicBinding.playingAnimation.playAnimation()
        } else {
            listItemMusicBinding.mask.hide()
            listItemMusicBinding.playingAnimation.hide()
            listItemMusicBinding.playingAnimation.pauseAnimation()
        }
        // The track number appears only when extraData holds showTrack set to true.
        if (item.extraData?.getBoolean("showTrack") == true) {
            listItemMusicBinding.tvTrack.text = music.track.toString()
            listItemMusicBinding.tvTrack.show()
        } else {
            listItemMusicBinding.tvTrack.hide()
        }
        // Only positive margins are applied. The same value goes to goneStartMargin, so the
        // spacing holds when the constrained neighbour is gone. The params are reassigned so the
        // view relayouts.
        item.extraData?.getInt("margin_start")?.let { margin ->
            if (margin > 0) {
                val lp = listItemMusicBinding.musicCoverContainer.layoutParams as? ConstraintLayout.LayoutParams
                lp?.let {
                    it.marginStart = margin
                    it.goneStartMargin = margin
                    listItemMusicBinding.musicCoverContainer.layoutParams = it
                }
            }
        }
        // The trailing margin on the duration view follows the same rule: only positive values,
        // mirrored into goneEndMargin.
        item.extraData?.getInt("margin_end")?.let { margin ->
            if (margin > 0) {
                val lp = listItemMusicBinding.duration.layoutParams as? ConstraintLayout.LayoutParams
                lp?.let {
                    it.marginEnd = margin
                    it.goneEndMargin = margin
                    listItemMusicBinding.duration.layoutParams = it
                }
            }
        }

        // 根据来源类型设置标题左侧的图标
        if (music.sourceType == 0) {
            // sourceType 0 clears the title's leading icon and 1 sets a cloud icon. Other values
            // keep whatever drawable the title already has.
            listItemMusicBinding.musicTitle.setCompoundDrawables(null, null, null, null)
        }  else if (music.sourceType == 1) {
            val myPrefs = MyApplication.GlobalPrefs.getInstance()
            // 获取来源图标
            val drawable = AppCompatResources.getDrawable(myPrefs, R.drawable.ic_cloud_queue)
            // 固定图标大小为 20dp
            drawable?.setBounds(0, 0, 20.dpToPxInt(myPrefs.resources), 20.dpToPxInt(myPrefs.resources))
            // setCompoundDrawables draws with the bounds set above rather than the drawable's
            // intrinsic size, which is why they are fixed first.
            listItemMusicBinding.musicTitle.setCompoundDrawables(drawable, null, null, null)
        }
        // The rating view is shown only for a rating above zero.
        listItemMusicBinding.ratingView.rating = music.rating
        listItemMusicBinding.ratingView.setVisible(music.rating > 0)
    }
}

package ink.trantor.coneplayer.ui.quickitem.music

import android.view.View
import animation2.hide
import app.image.formatDuration
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemMusicDayTimelineBinding
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * One song of a day's timeline: the time it was first played (left blank when it starts in the
 * same minute as the row before), the song, and how long it played that day. A tap reports
 * onItemLongClick (play it), a long press onItemClick (its menu).
 */
class DayTimelineAudioViewHolder(
    private val binding: ListItemMusicDayTimelineBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? DayTimelineAudioRow ?: return
        val song = binding.musicLayout
        binding.timeText.visibility = if (data.isSameTimeAsPrevious) View.INVISIBLE else View.VISIBLE
        binding.timeText.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(data.firstEventDate))
        song.musicTitle.text = data.audio.title
        song.artistAlbum.text = ArtworkUtils.getFormattedString(R.string.track_info_format, data.audio.artist, data.audio.album)
        song.duration.text = formatDuration(data.totalPlayTimeMs)
        for (view in listOf(song.checkbox, song.cue, song.mask, song.playingAnimation, song.tvTrack, song.favoriteIcon, song.qualityIcon)) {
            view.hide()
        }
        ArtworkUtils.setAlbumArt(song.musicCover, data.audio.data, scope)
        binding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
        binding.root.setOnLongClickListener {
            quickItemClickListener.onItemClick(item, binding)
            true
        }
    }
}

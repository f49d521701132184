/*
 * Binds one monthly listening report row. Outline and cover styling are applied once per holder in
 * init, not on each bind. On bind it asks the entity to load stats for its date, and inside that
 * callback it fills the play count, play time and the three favourites: song, album and artist.
 * Each favourite's text is set at once. Its cover is looked up by name in an IO launch and applied
 * in a nested main launch, so text can appear before art.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate

import animation2.setSquircleOutline
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.actions.CoverImageLoader
import app.ui.binding.ListItemMusicMonthlyStateBinding
import app.ui.binding2.ItemType
import app.image.launchOnMain
import app.image.launchOnIo
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.setAlbumArt
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

class MusicMonthlyStateViewHolder(private val binding: ListItemMusicMonthlyStateBinding, scope: CoroutineScope, callback: ItemClickListener) :
    QuickViewHolder(binding, scope, callback) {

    init {
        // 设置主体轮廓
        binding.container.setSquircleOutline(AppSettings.globalCornerRadius)
        // 设置封面样式
        CoverImageLoader.applyCoverImage(binding.favAudio, "favAudio", binding.favAudio)
        // 设置封面样式
        CoverImageLoader.applyCoverImage(binding.favArtist, "favArtist", binding.favArtist)
        // 设置封面样式
        CoverImageLoader.applyCoverImage(binding.favAlbum, "favAlbum", binding.favAlbum)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)

        // Items of any other type are skipped, so their views keep whatever an earlier bind wrote.
        if (item.dataType == ItemType.MUSIC_MONTHLY_STATE_ITEM.dataType) {
            // The cast throws if an item tagged with this type carries other data.
            val data = item.data as MusicMonthlyStateEntity
            // Nothing below runs until the loader invokes the callback. Until then a reused holder
            // still shows the previous row's stats.
            data.loadData { monthlyAudioState ->
                binding.playCountText.text = getFormattedString(R.string.total_play_count, monthlyAudioState.totalPlayCount)
                // The total is divided by 1000 and then by 60, reading it as milliseconds and
                // showing minutes; for example, 180000 becomes 3.
                binding.playTimeText.text = getFormattedString(R.string.total_play_time,
                    monthlyAudioState.totalPlayTime / 1000 / 60)

                // launchOnIo returns at once, so the text below is set before this lookup
                // finishes; only the art waits for it.
                launchOnIo(scope) {
                    val audioEntity =
                        data.getAudioEntityByName(monthlyAudioState.topSong)
                    // The art is set from a main-thread launch after the lookup; a null entity passes null
                    // data.
                    launchOnMain(scope) {
                        binding.favAudio.setAlbumArt(
                            audioEntity?.data, scope)
                    }
                }
                // The song's play time gets the same conversion to minutes as the total.
                binding.favAudioText.text =
                    MyApplication.context.getString(
                        R.string.top_music,
                        monthlyAudioState.topSong,
                        monthlyAudioState.topSongPlayTime / 1000 / 60)

                // The album cover follows the same IO lookup and main-thread apply pattern as the
                // song.
                launchOnIo(scope) {
                    val audioEntity =
                        data.getAudioEntityByAlbumName(monthlyAudioState.topAlbum)
                    launchOnMain(scope) {
                        binding.favAlbum.setAlbumArt(
                            audioEntity?.data, scope)
                    }
                }
                binding.favAlbumText.text =
                    MyApplication.context.getString(
                        R.string.top_album,
                        monthlyAudioState.topAlbum,
                        monthlyAudioState.topAlbumPlayTime / 1000 / 60
                    )

                // The raw topArtist string is used for the lookup.
                launchOnIo(scope) {
                    val audioEntity =
                        data.getAudioEntityByArtistName(monthlyAudioState.topArtist)
                    launchOnMain(scope) {
                        binding.favArtist.setAlbumArt(
                            audioEntity?.data, scope)
                    }
                }
                // Only the displayed artist name goes through the split settings' formatter. The
                // lookup above used the unformatted name.
                binding.favArtistText.text =
                    MyApplication.context.getString(
                        R.string.top_artist,
                        AppSettings.parseArtistSplitSettings().getFormatArtist(monthlyAudioState.topArtist),
                        monthlyAudioState.topArtistPlayTime / 1000 / 60
                    )
            }
        }
    }
}

package app.ui.library

import android.icu.text.Collator
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.BaseToolbarFragment
import app.config.SectionConfig
import app.coroutine.LaunchedJob
import app.image.launchOnMain
import app.media.functions.AudioListFragment
import app.talreria.TalreRiaFragment
import app.player.ui2.PlayerAction
import app.player2.AlbumAudioBottomSheet
import G3.PlaybackListFragment
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.topsongs.TopSongFragment
import app.ui.actions.MusicMenuFragment
import app.ui.binding.AudioEntranceBinding
import app.ui.binding.AudioEntranceClassicBinding
import app.ui.binding.LibraryBinding
import app.ui.binding.RecentAddedAlbumBinding
import app.ui.binding.RecentAddedMusicBinding
import app.ui.binding2.ItemType
import app.ui.home.FavoriteFragment
import app.viewmodel.ActionViewModel
import app.ui.library.LibraryViewModel
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import app.whitenoise.WhiteNoiseFragment
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import ink.trantor.coneplayer.ui.quickitem.library.LibraryEntity
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAlbumEntity
import java.util.Locale
import album.sync.ArtistSongsFragment
import ui.album.AlbumDetailFragment

class MusicLibraryFragment : BaseToolbarFragment() {

    /**
     * Defaults to a height of 0, which means the cached entry adds no spacing.
     */
    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    /**
     * Each section is loaded, reloaded against a SectionConfig, and then rendered from the
     * resulting SectionResult.
     */
    interface SectionHandler {
        suspend fun load(request: SectionRequest): SectionResult

        suspend fun reload(request: SectionRequest, config: SectionConfig): SectionResult

        suspend fun render(result: SectionResult, config: SectionConfig): Any?
    }

    /**
     * Defaults to an empty list, so a new entry has no songs to walk through.
     */
    data class RandomWalkCacheEntity(val audioList: List<AudioMediaEntity> = emptyList())

    companion object {
        /**
         * Lives in the companion, so every instance of this fragment shares this one flag.
         */
        var debugLoadInProgress = false
    }

    var binding: LibraryBinding? = null

    var loadJob: LaunchedJob? = null

    var audioList: List<AudioMediaEntity>? = null

    val playbackViewModel: PlaybackViewModel by activityViewModels()

    val actionViewModel: ActionViewModel by activityViewModels()

    val settingsViewModel: SettingsViewModel by activityViewModels()

    val libraryViewModel: LibraryViewModel by activityViewModels()

    // Chinese-locale collator that ignores case differences
    private val collator: Collator = Collator.getInstance(Locale.CHINA).apply { strength = Collator.SECONDARY }

    /**
     * Built when the fragment is created, using the fragment's lifecycleScope rather than the
     * view's, so the adapter's work lives as long as the fragment.
     */
    private val adapter: QuickItemAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        override fun onItemClick(item: QuickItem, viewBinding: ViewBinding) {
            when (item.viewType) {
                ItemType.PINED_ARTIST_ITEM.value() -> {
                    // An item whose data is not the expected type is ignored without any feedback;
                    // the same pattern applies to every branch below.
                    val artist = item.data as? FavArtist ?: return
                    launchOnMain { RestoreArtistPlayback(this@MusicLibraryFragment, artist) }
                }

                ItemType.PINED_ALBUM_ITEM.value() -> {
                    val album = item.data as? FavAlbum ?: return
                    launchOnMain { RestoreAlbumPlayback(this@MusicLibraryFragment, album) }
                }

                ItemType.PINED_DIR_ITEM.value() -> {
                    val dir = item.data as? DirEntity ?: return
                    launchOnMain { RestoreDirPlayback(this@MusicLibraryFragment, dir) }
                }

                // User and system playlists are restored the same way.
                ItemType.PINED_PLAYBACK_LIST_ITEM.value(), ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.value() -> {
                    val playbackList = item.data as? PlaylistWithSongCount ?: return
                    launchOnMain { RestorePlaylistPlayback(this@MusicLibraryFragment, playbackList) }
                }

                ItemType.PINED_FAV.value() -> {
                    launchOnMain { RestoreDefaultPlayback(this@MusicLibraryFragment) }
                }
            }

        }

        override fun onItemLongClick(position: Int, viewBinding: ViewBinding, item: QuickItem) {
            when (item.viewType) {
                ItemType.PINED_ARTIST_ITEM.value() -> {
                    val artist = item.data as? FavArtist ?: return
                    // Several different sheets share this tag, so a lookup by tag cannot tell them
                    // apart.
                    ArtistSongsFragment.newInstance(artist.artist).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_ALBUM_ITEM.value() -> {
                    val album = item.data as? FavAlbum ?: return
                    AlbumAudioBottomSheet.newInstance(album.album, album.albumArtist).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_DIR_ITEM.value() -> {
                    val dir = item.data as? DirEntity ?: return
                    AlbumDetailFragment.newInstance(dir.absolutePath).show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_PLAYBACK_LIST_ITEM.value(), ItemType.PINED_SYSTEM_PLAYBACK_LIST_ITEM.value() -> {
                    val playbackList = item.data as? PlaylistWithSongCount ?: return
                    // These two names are matched exactly and get their own sheets; any other name
                    // opens a playlist sheet looked up by that name.
                    when (playbackList.name) {
                        "Top 歌曲" -> TopSongFragment().show(parentFragmentManager, "AudioOfTopBottomSheet")
                        "五星歌曲" -> FavoriteFragment().show(parentFragmentManager, "AudioOfFiveStarBottomSheet")
                        else -> {
                            PlaybackListFragment.newInstance(playbackList.name)
                                .show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                        }
                    }


                }

                ItemType.PINED_FAV.value() -> {
                    AudioListFragment.newInstance("LIST_TYPE_FAVOURITE").show(parentFragmentManager, "AudioOfAlbumBottomSheet")
                }

                ItemType.PINED_LISTENING_HEAT_CALENDAR.value() -> {
                    TalreRiaFragment().show(parentFragmentManager, "TalreRiaCalendarBottomSheet")
                }

                ItemType.PINED_WHITE_NOISE.value() -> {
                    // Shown with the child manager, so this sheet is tied to this fragment's
                    // lifecycle instead of its parent's.
                    WhiteNoiseFragment().show(childFragmentManager, "WhiteNoiseBottomSheet")
                }

                ItemType.SEARCH_BAR.value() -> {
                    actionViewModel.dispatch(UiEvent.ShowSearch)
                }
            }
        }

        override fun onItemChildClick(position: Int, viewBinding: ViewBinding, item: QuickItem) {
            //最近添加项点击事件
            if (viewBinding is RecentAddedMusicBinding) {
                // Here `position` is compared with a view id, so it tells which child view was
                // clicked rather than the row index.
                if (position == viewBinding.view.id) {
                    val audio = item.data as? AudioMediaEntity ?: return
                    MusicMenuFragment.newInstance(audio, 14).show(childFragmentManager, "MusicMenusBottomSheet")
                }
            }
            if (viewBinding is AudioEntranceBinding) {
                if (position == viewBinding.view.id) {
                    launchOnMain { RestoreLastPlayback(this@MusicLibraryFragment) }
                }
            }
            if (viewBinding is AudioEntranceClassicBinding) {
                if (position == viewBinding.view.id) {
                    launchOnMain { RestoreLastPlayback(this@MusicLibraryFragment) }
                }
            }


        }

        // Tapping a library entry arrives as a payload change. Types 1 to 6 each open one list,
        // any other type does nothing, and the checks below still run afterwards.
        override fun onItemPayloadChanged(item: QuickItem, position: Int, viewBinding: ViewBinding, payloads: Bundle?) {

            (item.data as? LibraryEntity)?.let { entity ->
                when (entity.type) {
                    1 -> playbackViewModel.dispatchAction(PlayerAction.ShowLocalMusicList)
                    2 -> playbackViewModel.dispatchAction(PlayerAction.ShowLocalAlbumList)
                    3 -> playbackViewModel.dispatchAction(PlayerAction.ShowLocalArtistList)
                    4 -> playbackViewModel.dispatchAction(PlayerAction.ShowDirList)
                    5 -> playbackViewModel.dispatchAction(PlayerAction.ShowAudioCollectionList)
                    6 -> playbackViewModel.dispatchAction(PlayerAction.ShowGenreList)
                }

            }

            //最近添加项点击事件
            if (viewBinding is RecentAddedMusicBinding) {
                if (position == viewBinding.view.id) {
                    val audio = item.data as? AudioMediaEntity ?: return
                    // Reads the nullable property once so the whole block plays one list; until it
                    // is set, taps on recently added songs do nothing.
                    val audioList = audioList ?: return
                    // Matches on the `data` field, not whole-object equality, and the last match
                    // wins if the list holds duplicates. With no match this gives -1, which goes
                    // to startPlaylist unchanged.
                    val startPosition = audioList.indexOfLast { it.data == audio.data }
                    audioList.let { list ->
                        val newList = list
                        playbackViewModel.startPlaylist(
                            newList,
                            startPosition,
                            true,
                            0,
                            listName = ArtworkUtils.getStringById(R.string.playback_list_all_songs)
                        )
                        playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
                    }
                }

            }

            //最近添加专辑点击事件
            if (viewBinding is RecentAddedAlbumBinding) {

                if (position == viewBinding.albumView.id) {
                    val albumData = item.data as? RecentAlbumEntity ?: return
                    // An empty album list falls back to empty strings for both album and album
                    // artist, and the sheet still opens.
                    val album = albumData.audioList.firstOrNull()?.album ?: ""
                    val albumArtist = albumData.audioList.firstOrNull()?.albumArtist ?: ""
                    AlbumAudioBottomSheet.newInstance(album, albumArtist).show(childFragmentManager, "AudioOfAlbumBottomSheet")
                }

            }

        }

    })

}

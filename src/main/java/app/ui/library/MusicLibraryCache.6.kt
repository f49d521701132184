package app.ui.library

import album2.PinedDirComparator
import album2.PinedPlaylistComparator
import android.icu.text.Collator
import androidx.lifecycle.e0_2
import app.ui.binding.PlaybackRepository
import app.ui.binding2.ItemType
import app.coroutine.LaunchedJob
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.PlaybackList
import ink.trantor.coneplayer.ui.quickitem.blocktitle.BlockTitleEntity
import app.quickadapter.QuickItem
import app.report.FavArtistDao
import report.LoadSession
import app.ui.BaseToolbarFragment

class MusicLibraryCache : BaseToolbarFragment() {
    lateinit var playbackRepository: PlaybackRepository
    var loadJob: LaunchedJob? = null
    lateinit var audioList: List<AudioMediaEntity>
    val itemsData = e0_2()
    val headerData = e0_2()
    val spacerData = e0_2()
    val stateData = e0_2()
    val collator: Collator = Collator.getInstance()

    data class BottomSpacerCacheEntity(
        val spacerHeightPx: Int = 0,
    )

    interface LibrarySectionSource {
        suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult

        suspend fun loadPage(context: LibraryLoadContext, session: LoadSession): LibrarySectionLoadResult

        suspend fun loadNextPage(previous: LibrarySectionLoadResult, session: LoadSession): LibrarySectionLoadResult
    }

    inner class QuickAccessSectionSource : LibrarySectionSource {
        override suspend fun loadSection(context: LibraryLoadContext): LibrarySectionLoadResult {
            // When quick access is off, this returns an empty list with no second value, and no
            // loader, DAO or comparator runs.
            if (!context.quickAccess) {
                return LibrarySectionLoadResult(emptyList(), null)
            }

            // The order of the checks below sets the display order. It runs from the device title
            // through white noise, favourites, top, five-star, heat calendar, artists, albums,
            // directories and playlists.
            val items = mutableListOf<QuickItem>()
            items.add(
                QuickItem(
                    itemType = ItemType.BLOCK_TITLE.dataType,
                    viewType = ItemType.BLOCK_TITLE.viewType,
                    dataBean = BlockTitleEntity(ArtworkUtils.getStringById(R.string.device)),
                ),
            )
            if (context.showWhiteNoiseInQuickAccess) {
                items.add(createWhiteNoiseItem())
            }

            if (context.showFav) {
                items.add(
                    QuickItem(
                        itemType = ItemType.PINED_FAV.dataType,
                        viewType = ItemType.PINED_FAV.viewType,
                        dataBean = PlaybackList(
                            name = ArtworkUtils.getStringById(R.string.favorite),
                            audioPaths = ArrayList(),
                            fileHashes = ArrayList(),
                            dateCreated = -1L,
                            dateModified = -1L,
                            isFav = false,
                            2,
                        ),
                    ),
                )
            }
            if (context.showTopAudio) {
                items.add(createPlaybackListItem("Top \u6b4c\u66f2", 2, -2001L))
            }
            if (context.showFiveStarAudio) {
                items.add(createPlaybackListItem("\u4e94\u661f\u6b4c\u66f2", 3, -2002L))
            }
            if (context.showTalreRiaCalendar) {
                items.add(createTalreRiaCalendarItem())
            }

            if (context.showArtist) {
                val artistViewModel = artistViewModel
                val artists = app.viewmodel.ArtistLoader().load()
                // The favourite-artist list is read from the DAO only when artistViewModel has no
                // cache yet, and it is then stored there. Later loads reuse that list until
                // favArtistCache is reset, so DAO changes made after the first load are not seen
                // through this path.
                val favArtistList = artistViewModel.favArtistCache ?: run {
                    val favArtistDao: FavArtistDao = MyApplication.getInstance().requireDao()
                    favArtistDao.getAll().also {
                        artistViewModel.favArtistCache = it
                    }
                }

                // An artist counts only if its name exactly equals the artist name of a loaded
                // artist. Favourites whose artist is no longer loaded are dropped here but stay in
                // the cached list.
                val favArtists = favArtistList.filter { fav ->
                    artists.any { artist -> artist.artist == fav.artist }
                }.sortedWith(FavArtistComparator(this@MusicLibraryCache))

                if (favArtists.isNotEmpty()) {
                    items.addAll(
                        favArtists.map { entity ->
                            QuickItem(
                                itemType = ItemType.PINED_ARTIST_ITEM.dataType,
                                viewType = ItemType.PINED_ARTIST_ITEM.viewType,
                                dataBean = entity,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.AlbumArtworkLoader().loadArtistArtwork(
                                        entity.artist,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            if (context.showAlbum) {
                val favAlbums = app.viewmodel.AlbumSongQuery().query()
                    .sortedWith(FavAlbumComparator(this@MusicLibraryCache))
                if (favAlbums.isNotEmpty()) {
                    items.addAll(
                        favAlbums.map { fav ->
                            QuickItem(
                                itemType = ItemType.PINED_ALBUM_ITEM.dataType,
                                viewType = ItemType.PINED_ALBUM_ITEM.viewType,
                                dataBean = fav,
                            ).apply {
                                // The key must match the "album#albumArtist" format used in
                                // albumKeyToAudioPath. For example, album "Blue" by album artist
                                // "Joni" gives "Blue#Joni". A key that is not in the map gives a
                                // null audio path.
                                val albumKey = "${fav.album}#${fav.albumArtist}"
                                setAudioPath(context.albumKeyToAudioPath[albumKey])
                            }
                        },
                    )
                }
            }

            if (context.showDir) {
                val pinedDirs = app.viewmodel.RemoteFileWalker().scan()
                    .filter { it.isPined() }
                    .sortedWith(PinedDirComparator(this@MusicLibraryCache, 1))
                if (pinedDirs.isNotEmpty()) {
                    items.addAll(
                        pinedDirs.map { dir ->
                            QuickItem(
                                itemType = ItemType.PINED_DIR_ITEM.dataType,
                                viewType = ItemType.PINED_DIR_ITEM.viewType,
                                dataBean = dir,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.AlbumArtworkLoader().loadDirArtwork(
                                        dir.absolutePath,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            if (context.showPlaybackList) {
                // The list is sorted before it is filtered. The filter calls loadPlaylistSongs
                // once per playlist and drops every playlist that has no songs.
                val pinedPlaylists = artistViewModel.loadPlaylists()
                    .sortedWith(PinedPlaylistComparator(this@MusicLibraryCache, 1))
                    .filter { artistViewModel.loadPlaylistSongs(it.name).isNotEmpty() }
                if (pinedPlaylists.isNotEmpty()) {
                    items.addAll(
                        pinedPlaylists.map { playbackList ->
                            QuickItem(
                                itemType = ItemType.PINED_PLAYBACK_LIST_ITEM.dataType,
                                viewType = ItemType.PINED_PLAYBACK_LIST_ITEM.viewType,
                                dataBean = playbackList,
                            ).apply {
                                setAudioPath(
                                    app.viewmodel.ArtistRepositoryQuery().loadPlaylistAudioPath(
                                        playbackList.id,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            // A block title left at the end has no items under it.
            if (items.lastOrNull()?.viewType == ItemType.BLOCK_TITLE.viewType) {
                // Only one trailing title is removed. The device title is always added first, so
                // when every toggle adds nothing, the section ends up as an empty list.
                items.removeLastOrNull()
            }

            // This source always returns null as the second result value.
            return LibrarySectionLoadResult(items, null)
        }
    }
}

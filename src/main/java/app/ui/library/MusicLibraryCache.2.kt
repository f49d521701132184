package app.ui.library

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.album.GenreAlbumFragment
import app.directory.BlockDetailFragment
import G3.PlaybackListFragment
import app.quickadapter.QuickItemAdapter
import app.report.KeyValueStore
import app.text.GsonHolder
import app.topsongs.TopSongFragment
import app.ui.BaseToolbarFragment
import app.ui.binding.PlaybackRepository
import app.ui.home.FavoriteFragment
import app.player.ui2.PlayerAction
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import album.sync.ArtistSongsFragment
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.launch
import ui.album.AlbumDetailFragment

class MusicLibraryCache : BaseToolbarFragment() {

    private val artistsState by activityViewModels<PlaybackViewModel>()
    lateinit var binding: PlaybackRepository
    private val albumHistoryState by activityViewModels<ActionViewModel>()
    private val albumViewModel by activityViewModels<SettingsViewModel>()
    private val artistViewModel by activityViewModels<AlbumRepository>()
    lateinit var adapter: QuickItemAdapter
    fun getSettingsViewModel(): ActionViewModel = albumHistoryState
    fun getAudioListViewModel(): PlaybackViewModel = artistsState
    fun getAlbumViewModel(): SettingsViewModel = albumViewModel
    fun getArtistViewModel(): AlbumRepository = artistViewModel

    override fun initData() {
        // repeatOnLifecycle restarts the loop each time the fragment reaches CREATED and cancels
        // it when the lifecycle falls below that state, so it never outlives the fragment.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.CREATED) { PlayerStateLoopCoroutine() } }
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        getAlbumViewModel().playSongsEvent.observe(viewLifecycleOwner) { pair -> showLoadedSongs(pair) }
        getArtistViewModel().artistClickEvent.observe(viewLifecycleOwner) { artistName -> showArtistSheet(artistName) }
        getArtistViewModel().albumClickEvent.observe(viewLifecycleOwner) { (album, albumArtist) -> showAlbumSheet(album, albumArtist) }
        getAlbumViewModel().dirClickEvent.observe(viewLifecycleOwner) { dirName -> showDirSheet(dirName) }
        getArtistViewModel().genreClickEvent.observe(viewLifecycleOwner) { genreName -> showGenreSheet(genreName) }
    }

    @SuppressLint("CommitTransaction")
    override fun initViews() {
        // Posting defers the handler until after the messages already queued on the toolbar's
        // thread.
        binding.toolbar.post { handleBlockToolbarWrapperClickEvent() }
        binding.toolbar.setTitle(ArtworkUtils.getStringById(R.string.local_music))
        binding.toolbar.setOnLeftIconClickListener { requireActivity().onBackPressed() }
        binding.toolbar.setOnRightSecondIconClickListener { handleRightSecondIconClick() }
        binding.toolbar.setOnRightIconClickListener { handleBlockClickOnRightThird() }

        binding.quickRecyclerView.setFastScrollEnabled(false)
        binding.quickRecyclerView.setAdapter(adapter)
        binding.quickRecyclerView.addItemDecoration(GridItemDecoration())

        val spanCount = MyApplication.instance.resources.getInteger(R.integer.grid_span_count)
        val layoutManager: GridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        // The lookup must get the same spanCount as the layout manager, or its span sizes will not
        // match the grid.
        layoutManager.spanSizeLookup = BlockSpanSizeLookup(this, spanCount)
        binding.quickRecyclerView.setLayoutManager(layoutManager)
        binding.refreshLayout.setOnRefreshListener { getAlbumViewModel().handleBlockSubmission() }

        binding.quickRecyclerView.getRecyclerView().j(LibraryScrollListener(this))
    }

    /**
     * Because every parameter has a default, Kotlin generates a no-arg constructor, so a field
     * missing from stored JSON keeps 0.
     */
    data class BottomSpacerCacheEntity(val spacerHeightPx: Int = 0)

    /**
     * A missing key reads as "", so absent, blank and unparsable values all return null rather
     * than throwing.
     */
    suspend fun <T> readJsonSetting(settingStore: KeyValueStore, key: String, clazz: Class<T>): T? {
        val raw = settingStore.getString(key, "")
        if (raw.isBlank()) return null
        return runCatching { GsonHolder.fromJson(raw, clazz) }.getOrNull()
    }

    /**
     * Overwrites any earlier value stored under the same key.
     */
    suspend fun saveJsonSetting(settingStore: KeyValueStore, key: String, entity: Any) {
        val json = GsonHolder.toJson(entity)
        settingStore.putString(key, json)
    }

    private fun showLoadedSongs(pair: Pair<List<Any>, Int>) {
        val (songs, startPosition) = pair
        getAudioListViewModel().startPlaylist(songs, startPosition, autoRelease = true)
        getAudioListViewModel().dispatchAction(PlayerAction.ShowPlaybackPage)
    }

    private fun showPlaybackListSheet(playbackListName: String) {
        // Only these two exact names open dedicated sheets; every other name opens the generic
        // list with the name as its argument.
        when (playbackListName) {
            "Top 歌曲" -> TopSongFragment().showSheet(childFragmentManager, "AudioOfTopBottomSheet")
            "五星歌曲" -> FavoriteFragment().showSheet(childFragmentManager, "AudioOfFiveStarBottomSheet")
            else -> {
                val sheet = PlaybackListFragment()
                sheet.arguments = Bundle().apply {
                    putString("KEY_PLAYBACK_LIST_NAME", playbackListName)
                }
                // This tag is shared by the album, artist, directory and genre sheets, so a lookup
                // by tag cannot tell them apart.
                sheet.showSheet(childFragmentManager, "AudioOfAlbumBottomSheet")
            }
        }
    }

    private fun showAlbumSheet(albumName: String, artistName: String) {
        val sheet = AlbumDetailFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_ALBUM", albumName)
            putString("KEY_ALBUM_ARTIST", artistName)
        }
        sheet.showSheet(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    private fun showArtistSheet(artistName: String) {
        val sheet = ArtistSongsFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_ARTIST", artistName)
        }
        sheet.showSheet(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    private fun showDirSheet(dirName: String) {
        val sheet = BlockDetailFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_DIR_NAME", dirName)
        }
        sheet.showSheet(childFragmentManager, "AudioOfAlbumBottomSheet")
    }

    private fun showGenreSheet(genreName: String) {
        val sheet = GenreAlbumFragment()
        sheet.arguments = Bundle().apply {
            putString("KEY_GENRE", genreName)
        }
        sheet.showSheet(childFragmentManager, "AudioOfAlbumBottomSheet")
    }
}

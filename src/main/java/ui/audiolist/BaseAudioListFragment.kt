/*
 * Base screen for audio lists: subclasses supply the source type and name, summary text, empty or
 * content states and selection handling, while this class owns the audio adapter and the shared
 * view models. Lists come in through submitAudioList, which orders them, wraps each entry as a
 * QuickItem with display extras, replaces the adapter contents, then reports totals and chooses
 * the empty or content state. The playback helpers read the adapter's current entries back out,
 * hand them to playQueue and open the playback page. The toolbar callbacks route search text and
 * select mode to the adapter, so onCreate must have created it before they fire.
 */
package ui.audiolist

import base.BaseFragment
import app.ui.actions.MusicMenuFragment
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.query2.AlbumSyncInfo
import app.image.hideKeyboard
import app.image.parseLeadingInt
import app.player.ui2.PlayerAction
import app.player2.AlbumAudioBottomSheet
import app.playlist2.AudioQueueAdapter
import app.queue.MediaItemObserver
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding2.ItemType
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import viewbinding.ItemViewBinding
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.ui.quickitem.music.DayTimelineAudioRow

abstract class BaseAudioListFragment : BaseFragment(), ItemClickListener {

    open fun observePlaybackState() {
        // Bound to viewLifecycleOwner, so this may only run while a view exists, and the observer
        // stops when that view is destroyed.
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner, MediaItemObserver(this, 1))
    }

    fun isSearchEnabled() = true

    val itemAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            // A long click on anything that is not an AlbumEntity, or on one with a null album or
            // album artist, returns without opening the sheet.
            val album = (item.data as? AlbumEntity)?.album ?: return
            val albumArtist = (item.data as? AlbumEntity)?.albumArtist ?: return
            AlbumAudioBottomSheet().apply {
                val args = Bundle().apply {
                    putString("KEY_ALBUM", album)
                    putString("KEY_ALBUM_ARTIST", albumArtist)
                }
                arguments = args
            }.show(parentFragmentManager, "AudioOfAlbumBottomSheet")
        }
    })

    abstract fun getSourceType(): Int
    abstract fun getSourceName(): String

    lateinit var adapter: AudioQueueAdapter
    val layoutManager = LinearLayoutManager(context)
    /**
     * Both models are scoped to the activity, so other fragments in the same activity share these
     * instances.
     */
    val playbackViewModel: PlaybackViewModel by activityViewModels()
    val libraryViewModel: AlbumRepository by activityViewModels()

    init {
        MyApplication.GlobalPrefs.getInstance()
    }

    // ==================== Lifecycle ====================

    override fun initViews() = setupViews()

    override fun initData() = observePlaybackState()

    open fun setupViews() {}

    /**
     * Marked final so no subclass can skip creating the lateinit adapter, which the toolbar
     * callbacks and playback helpers read.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AudioQueueAdapter(lifecycleScope, this)
    }

    open fun onSearchOpened() {}

    // Summary / states — implement in subclass
    abstract fun updateSummary(totalDuration: Long, trackCount: Int, albumCount: Int)
    abstract fun showEmptyState()
    abstract fun showContent()

    fun bindToolBar(fileListToolBar: FileListToolBar) {
        fileListToolBar.callback = object : FileListToolBar.Callback {
            override fun onSearchOpened() {
                this@BaseAudioListFragment.onSearchOpened()
            }

            override fun onSelectModeOpened() {
                // Opening select mode selects whatever index the adapter reports as selected.
                selectItems(adapter.selectedIndex())
            }

            override fun onSearchTextChanged(text: String) {
                // Each text change starts a new adapter search, and its results come back through
                // a callback that holds this fragment.
                adapter.searchAudio(text, SearchResultCallback(this@BaseAudioListFragment))
            }

            override fun onBackClicked() {
                this@BaseAudioListFragment.hideKeyboard()
            }
        }
    }

    // ==================== Selection mode ====================

    abstract fun selectItems(pos: Int)

    abstract fun exitSelection()

    // ==================== Playback helpers ====================

    override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
        (item.data as? AudioMediaEntity ?: (item.data as? DayTimelineAudioRow)?.audio)?.let { audio ->
            MusicMenuFragment.newInstance(audio).show(childFragmentManager, "PlaybackSettingsBottomSheet")
        }
    }

    fun playAudioByPath(audioPath: String, startPosition: Long, speed: Float) {
        val audioEntities = adapter.collectAudioEntities()
        // A blank path starts the queue at the first entry; otherwise the queue starts at the
        // first entity whose data equals the path.
        val startIndex = if (audioPath.isBlank()) { 0 } else audioEntities.indexOfFirst { it.data == audioPath }

        playbackViewModel.playQueue(audioEntities, startIndex, true, startPosition, getSourceType(), getSourceName(), speed)
        playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
    }

    fun playAllRepeat() {
        // indexOfEntity(null) returns the list together with its start index; the repeat mode is
        // applied after the queue has been started.
        val (list, index) = adapter.indexOfEntity(null)
        playbackViewModel.playQueue(list, index, true, 0L, getSourceType(), getSourceName())
        playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
        playbackViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAll)
    }

    fun shuffleAll() {
        val (list, index) = adapter.pickRandomEntity()
        playbackViewModel.playQueue(list, index, true, 0L, getSourceType(), getSourceName())
        playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
        playbackViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }

    // ==================== submitAudioList ====================

    class TitleComparator : Comparator<AudioMediaEntity> {
        override fun compare(o1: AudioMediaEntity, o2: AudioMediaEntity): Int {
            // Compares only the leading numbers, so "2 Song" sorts before "10 Intro"; titles with
            // equal numbers compare as 0 and keep their input order, because sortedWith is stable.
            return compareValues(o1.title.parseLeadingInt(), o2.title.parseLeadingInt())
        }
    }

    fun submitAudioList(list: List<AudioMediaEntity>, itemType: Int, showTrack: Boolean, totalTimeList: List<Long>) {
        // Mixed albums keep their order; a single album is sorted by track,
        // or by the leading number of the title when some tracks are missing
        val isMultiFiles = !list.all { it.album == list.first().album }
        // A track value of zero or less counts as missing.
        val hasUnderscore = list.any { it.track <= 0 }
        val finalList: List<AudioMediaEntity>
        val showTrackNumber = if (isMultiFiles) {
                finalList = list
                showTrack
            } else if (hasUnderscore) {
            // If any title parses to a negative leading number, the list keeps its input order.
            finalList = if (list.all { it.title.parseLeadingInt() >=0}) {
                list.sortedWith(TitleComparator())
            } else {
                list
            }
            showTrack
        } else {
            // Every track is known, so entries sort by track with the title as a tie-breaker, and
            // track numbers are always shown.
            finalList = list
                .sortedWith(compareBy({ it.track }, { it.title }))
            true
        }
        // An item is marked dirty only when one of its extra values changes
        val items = finalList.mapIndexed { index, audio ->
            QuickItem(ItemType.AudioItemType.dataType, itemType, audio.copy()).apply {
                if (this.extraData == null) {
                    this.extraData = Bundle()
                }
                val bundle = this.extraData
                // A fresh Bundle reads showTrack as false, so an item is marked dirty only when
                // showTrackNumber is true.
                if (bundle == null || bundle.getBoolean("showTrack") != showTrackNumber) {
                    this.isDirty = true
                    this.extraData?.putBoolean("showTrack", showTrackNumber)
                }
                // Indices past the end of totalTimeList get 0; playAudioList passes an empty list,
                // so every item there gets 0.
                val totalTime = totalTimeList.getOrNull(index) ?: 0L
                if (this.extraData == null) {
                    this.extraData = Bundle()
                }
                val infoBundle = this.extraData
                if (infoBundle == null || infoBundle.getLong("audio_total_time", 0L) != totalTime) {
                    this.isDirty = true
                    this.extraData?.putLong("audio_total_time", totalTime)
                }
            }
        }

        // The whole item list is replaced on every call.
        adapter.onItemsReplacedWithCallback(items, null)

        // Totals come from finalList, so they match what is displayed; albums are counted by
        // distinct album name alone.
        updateSummary(
            totalDuration = finalList.sumOf { it.duration.toLong() },
            trackCount = finalList.size,
            albumCount = finalList.distinctBy { it.album }.size
        )

        if (finalList.isEmpty()) showEmptyState() else showContent()
    }

    companion object {
        /**
         * Only submits the list for display, with no forced track numbers and zero total times; it
         * starts no playback.
         */
        fun BaseAudioListFragment.playAudioList(list: List<AudioMediaEntity>) {
            submitAudioList(list, ItemType.AudioItemType.viewType, false, emptyList())
        }

        fun BaseAudioListFragment.playPathAtStart(path: String) {
            // Starts at position 0 and normal speed 1f.
            playAudioByPath(path, 0, 1f)
        }

        /**
         * Drops entries with a blank album or a null or blank album artist, then groups by album
         * and artist together. firstYear and lastYear are the first and last non-null dates in
         * list order, not the minimum and maximum, and the groups are sorted by firstYear as
         * strings, with groups that have no dates ("") first.
         */
        fun groupByAlbum(audioList: List<AudioMediaEntity>) =
            audioList
                .filter { it.album.isNotBlank() && !it.albumArtist.isNullOrBlank() }
                .groupBy { it.album to it.albumArtist }
                .map { (key, items) ->
                    val dates = items.mapNotNull { it.date }
                    AlbumSyncInfo(
                        album = key.first,
                        songCount = items.size,
                        albumArtist = key.second ?: "",
                        firstYear = dates.firstOrNull() ?: "",
                        lastYear = dates.lastOrNull() ?: ""
                    )
                }
                .sortedBy { it.firstYear }

    }
}

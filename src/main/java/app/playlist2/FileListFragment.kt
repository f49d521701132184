/*
 * Shows the device's songs in a list and routes item clicks to either a song menu or playback. A
 * tap on an audio item opens a bottom-sheet menu for that entity. A long press toggles the item's
 * selection while selectionMode is on; otherwise it plays the queue that contains the entity and
 * opens the playback page. The list is loaded and sorted again on the IO dispatcher after a media
 * store sync, after each sort-setting change and on swipe-to-refresh. binding8 is assigned in
 * createContent, so initViews and updateSelectionTitle rely on that having run first.
 */
package app.playlist2

import android.icu.text.Collator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.launchOnIo
import app.player.ui2.PlayerAction
import app.quickadapter.ItemClickListener
import viewbinding.ItemViewBinding
import app.quickadapter.QuickItem
import app.ui.actions.MusicMenuFragment
import app.ui.binding.MusicListBinding
import app.ui.binding2.ItemType
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.ArtworkUtils
import java.util.Locale
import kotlinx.coroutines.launch
import ui.base.BaseViewModelFragment

class FileListFragment() : BaseViewModelFragment() {
    lateinit var binding8: MusicListBinding
    val sharedViewModel = activityViewModels<AlbumRepository>()
    val playbackViewModel: PlaybackViewModel by activityViewModels()
    val libraryViewModel: SettingsViewModel by activityViewModels()
    private val scanViewModel: ActionViewModel by activityViewModels()
    /**
     * Built when the fragment is constructed and bound to the fragment's lifecycleScope, not the
     * view's, so the same adapter instance is reused across view recreations.
     */
    val adapter: AudioQueueAdapter =
        AudioQueueAdapter(lifecycleScope, object : ItemClickListener {
            override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
                // Only items whose view type and data type both match the audio item type are
                // handled, which makes the cast of item.data to AudioMediaEntity hold.
                if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
                    MusicMenuFragment.Factory.newInstance(item.data as AudioMediaEntity).show(
                        childFragmentManager,
                        "PlaybackSettingsBottomSheet"
                    )
                }
            }

            override fun onItemLongClick(
                position: Int,
                viewBinding: ItemViewBinding,
                item: QuickItem
            ) {
                if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
                    val entity: AudioMediaEntity = item.data as AudioMediaEntity
                    Log.d("trace", "onMusicItemClick: " + entity)
                    // In selection mode a long press only flips isSelected on the item at that
                    // adapter position, redraws that row and refreshes the toolbar count, then
                    // returns before any playback starts.
                    if (selectionMode) {
                        // 选择模式下：切换选中
                        adapter.getCurrentItems()[position].let { it.isSelected = !it.isSelected }
                        adapter.notifyItemChanged(position)
                        updateSelectionTitle()
                        return
                    }
                    // indexOfEntity yields the list to play as first and the entity's position in
                    // that list as second, and both are handed to playQueue.
                    val pair = adapter.indexOfEntity(entity)
                    val list = pair.first
                    val index = pair.second
                    playbackViewModel.playQueue(
                        list, index, true, 0L,
                        listName = MyApplication.instance.getString(R.string.title_my_folder)
                    )
                    playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
                }

            }
        })

    lateinit var layoutManager: LinearLayoutManager

    // 选择模式
    var selectionMode = false
    lateinit var collator: Collator

    override fun getTitle(): String {
        return ArtworkUtils.getStringById(R.string.menu2_song)
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED and is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only SyncMediaStoreFinish triggers a reload; every other UiEvent is ignored
                // here.
                scanViewModel.actions.collect { action ->
                    when (action) {
                        UiEvent.SyncMediaStoreFinish -> {
                            launchOnIo(lifecycleScope) { SortMusicListLambda(this@FileListFragment)() }
                        }

                        else -> {}
                    }

                }
            }
        }

        // Each change of the sort setting loads and sorts the songs again.
        libraryViewModel.musicListSort.observe(viewLifecycleOwner) {
            launchOnIo(lifecycleScope) { SortMusicListLambda(this@FileListFragment)() }
        }

        // Each new current media item is passed to the adapter so the list can follow what is
        // playing.
        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner) {
            adapter.updateSelection(it)
        }
    }

    override fun initViews() {
        binding8.musicListView.adapter = adapter
        layoutManager = LinearLayoutManager(context)
        binding8.musicListView.layoutManager = layoutManager
        binding8.musicListView.recyclerView.addItemDecoration(app.ui.sort.LastItemSpacing())
        binding8.toolbar.callback = ToolBarActions(this)
        // Pull-to-refresh runs the same IO reload and sort as the sync and sort-setting triggers.
        binding8.swipeRefresh.setOnRefreshListener { launchOnIo(lifecycleScope) { SortMusicListLambda(this)() } }
        binding8.musicListView.setFastScrollListener(FastScrollListener(this))
    }

    override fun onRightIconClick() {
        FileListToolBar.showSearch(binding8.toolbar)
    }

    fun updateSelectionTitle() {
        // Outside selection mode the toolbar keeps its normal title and is not touched.
        if (!selectionMode) return
        // The count comes from the adapter's checked entities, so it reflects every isSelected
        // toggle made by long presses.
        val size = adapter.checkedAudioEntities().size
        binding8.toolbar.setSelectInfo(
            ArtworkUtils.getFormattedString(
                R.string.selected_items, size
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(ArtworkUtils.getStringById(R.string.menu2_song))
    }

    override fun createContent(parent: FrameLayout): View {
        val content = layoutInflater.inflate(R.layout.fragment_music_list, parent, false)
        binding8 = MusicListBinding.bind(content)
        return content
    }

    init {
        // A SECONDARY-strength collator for the China locale compares base letters and accents but
        // ignores tertiary differences such as case.
        collator = Collator.getInstance(Locale.CHINA).apply {
            strength = Collator.SECONDARY
        }
    }
}

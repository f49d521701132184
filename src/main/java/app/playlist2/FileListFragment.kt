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
import app.image.launchOnMain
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
import ink.trantor.coneplayer.SystemHelper
import java.util.Locale
import kotlinx.coroutines.launch
import ui.base.BaseViewModelFragment

class FileListFragment() : BaseViewModelFragment() {
    lateinit var binding8: MusicListBinding
    private val sharedViewModel: AlbumRepository by activityViewModels()
    private val playbackViewModel: PlaybackViewModel by activityViewModels()
    private val libraryViewModel: SettingsViewModel by activityViewModels()
    private val scanViewModel: ActionViewModel by activityViewModels()
    private val adapter =
        AudioQueueAdapter(lifecycleScope, object : ItemClickListener {
            override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
                // Items are handled only when both viewType and dataType match the audio item
                // type, which is what makes the cast of item.data to AudioMediaEntity hold.
                if (item.viewType == ItemType.AudioItemType.viewType && item.dataType == ItemType.AudioItemType.dataType) {
                    MusicMenuFragment.Factory.newInstance(item.data as AudioMediaEntity, 14).show(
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
                    // In selection mode a long press only toggles the item's checked state; the
                    // return keeps playback from starting.
                    if (selectionMode) {
                        // 选择模式下：切换选中
                        adapter.updateItem(position) { it.checked = !it.checked }
                        updateSelectionTitle()
                        return
                    }
                    // The pair holds the list to play and the entity's index in it, so playback
                    // starts at the pressed item.
                    val pair = adapter.indexOfEntity(entity)
                    val list = pair.first
                    val index = pair.second
                    playbackViewModel.startPlaylist(
                        list, index, true, 0,
                        sourceId = MyApplication.instance.getString(R.string.title_my_folder)
                    )
                    playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)
                }

            }
        })

    private lateinit var layoutManager: LinearLayoutManager

    // 选择模式
    var selectionMode = false
    private lateinit var collator: Collator

    override fun getTitle(): String {
        return SystemHelper.getStringById(R.string.menu2_song)
    }

    override fun initData() {
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and is cancelled when it
            // drops below that.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                scanViewModel.actions.collect { action ->
                    when (action) {
                        // Artwork is refreshed once a media store sync finishes; all other actions
                        // are ignored.
                        UiEvent.SyncMediaStoreFinish -> {
                            launchOnMain(lifecycleScope, ArtworkCallback(this@FileListFragment))
                        }

                        else -> {}
                    }

                }
            }
        }

        // Each font scale change runs initData again.
        libraryViewModel.fontScaleLive.observe(viewLifecycleOwner) {
            initData()
        }

        playbackViewModel.currentMediaItem.observe(viewLifecycleOwner) {
            launchOnMain(lifecycleScope, ArtworkCallback(this@FileListFragment))
        }
    }

    override fun initViews() {
        binding8.recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(context)
        binding8.recyclerView.layoutManager = layoutManager
        binding8.recyclerView.addItemDecoration(ArtistPlayTime())
        binding8.fileListToolBar.setCallback(ToolBarActions(this))
        binding8.swipeRefresh.setOnRefreshListener(RecentLoader(this))
        binding8.recyclerView.setFastScrollListener(FastScrollListener(this))
    }

    override fun onRightIconClick() {
        binding8.fileListToolBar.showSearch()
    }

    fun updateSelectionTitle() {
        // Outside selection mode the toolbar keeps its current title.
        if (!selectionMode) return
        val size = adapter.checkedAudioEntities().size
        binding8.fileListToolBar.setSelectInfo(
            SystemHelper.getFormattedString(
                R.string.selected_items, size
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(SystemHelper.getStringById(R.string.menu2_song))
    }

    /**
     * binding8 is assigned only here, so anything that reads it must run after this.
     */
    override fun createContent(parent: FrameLayout?): View {
        val content = layoutInflater.inflate(R.layout.fragment_file_list, parent, false)
        binding8 = MusicListBinding.bind(content)
        return content
    }

    init {
        // SECONDARY strength compares base letters and accents but not case, so "a" and "A" sort
        // as equal.
        collator = Collator.getInstance(Locale.CHINA).apply {
            strength = Collator.SECONDARY
        }
    }
}

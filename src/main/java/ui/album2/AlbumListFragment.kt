/*
 * Shows albums in a grid that AlbumListUpdater fills, with activity-scoped view models for album
 * data and settings. A tap on an album opens a one-item menu that toggles its pin state on the IO
 * dispatcher. A long press opens AlbumAudioBottomSheet with the album's name and artist as
 * arguments. createContent must set binding before initViews wires the adapter, grid, decoration
 * and toolbar callback, and initData reloads the list through AlbumPinToggle whenever the album
 * sort setting changes.
 */
package ui.album2

import android.icu.text.Collator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.player2.AlbumAudioBottomSheet
import app.playlist2.AlbumListUpdater
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.MenuBottomSheetFragment.MenuItem
import app.ui.binding.AlbumBinding
import app.ui.binding.AlbumListBinding
import app.ui.binding2.ItemType
import viewbinding.ItemViewBinding
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import decoration.AlbumItemDecoration
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.util.Locale
import app.ui.MenuBottomSheetFragment
import ui.base.BaseViewModelFragment

/**
 * 专辑列表fragment
 */
class AlbumListFragment : BaseViewModelFragment() {
    /**
     * Set in createContent, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AlbumListBinding

    /**
     * The activity's ViewModelStore owns this instance, so other fragments in the same activity
     * share it.
     */
    val mediaViewModel by createViewModelLazy(
        AlbumRepository::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    val settingsViewModel by createViewModelLazy(
        SettingsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * ToolBarListener reads this adapter's current items to find search matches.
     */
    val adapter = AlbumListUpdater(
        lifecycleScope,
        object : ItemClickListener {

            override fun onItemClick(
                item: QuickItem,
                viewBinding: ItemViewBinding
            ) {
                // Items of other data types are ignored, and the check comes before the cast so
                // that cast cannot fail.
                if (item.dataType == ItemType.ALBUM_ITEM.dataType) {
                    val album = item.data as AlbumEntity
                    // Only the album view type is cast to AlbumBinding.
                    if (item.viewType == ItemType.ALBUM_ITEM.viewType) {
                        val b = viewBinding as AlbumBinding

                        // 判断标题
                        val getTitle = if (album.isPined) R.string.unpin else R.string.pin

                        // Builds a menu of one entry with id 1, whose title and icon show the
                        // action the pin state allows: unpin for pinned albums, pin otherwise.
                        fun getMenuItems(
                            context: android.content.Context
                        ): List<MenuItem> {
                            return listOf(
                                MenuItem(
                                    id = 1,
                                    title = context.getString(getTitle),
                                    icon =
                                        if (album.isPined) R.drawable.ic_st_baseline_not_interested_24 else {
                                            R.drawable.ic_file_list_item_tag24
                                        }
                                )
                            )
                        }

                        Log.d("AlbumListFragment", "onAlbumLongClick: $album")
                        val sheet = MenuBottomSheetFragment()
                        // The context is resolved at click time, when the fragment is attached.
                        sheet.items = getMenuItems(this@AlbumListFragment.requireContext())
                        // The menu has only one entry, so any selection toggles the pin. The
                        // toggle runs on the IO dispatcher and the sheet closes at once, without
                        // waiting for it to finish.
                        sheet.onItemClick = {
                            lifecycleScope.launch(Dispatchers.IO) { AlbumPinToggle(this@AlbumListFragment, album).toggle() }
                            sheet.dismiss()
                        }
                        sheet.show(childFragmentManager, "MenuBottomSheet")
                    }
                }
            }

            // 因为这里只有一个类型，所以viewtype不用考虑
            override fun onItemLongClick(
                position: Int,
                viewBinding: ItemViewBinding,
                item: QuickItem
            ) {
                // A long press passes no view binding on, because the sheet needs only the album
                // name and artist.
                if (item.dataType == ItemType.ALBUM_ITEM.dataType) {
                    val album = item.data as AlbumEntity
                    val albumName = album.album
                    val albumArtist = album.albumArtist

                    val bottomSheet = AlbumAudioBottomSheet()
                    val args = Bundle()
                    // These keys must match the ones AlbumAudioBottomSheet reads from its
                    // arguments.
                    args.putString("KEY_ALBUM", albumName)
                    args.putString("KEY_ALBUM_ARTIST", albumArtist)

                    bottomSheet.arguments = args
                    bottomSheet.show(
                        childFragmentManager,
                        "AudioOfAlbumBottomSheet"
                    )
                }
            }
        }
    )

    val collator: Collator = Collator.getInstance(Locale.CHINA).apply { strength = Collator.SECONDARY }

    /**
     * attachToRoot is false because the container adds the view itself. Binding here lets the
     * later lifecycle steps use binding.
     */
    override fun createContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(
            R.layout.album_list,
            container,
            false
        )
        binding = AlbumListBinding.bind(view)
        return view
    }

    override fun getTitle(): String {
        return ArtworkUtils.getStringById(R.string.album_title)
    }


    /**
     * Runs after createContent, so binding is already set.
     */
    override fun initViews() {
        binding.recyclerView.setAdapter(adapter)
        val rv = binding.recyclerView
        // The column count comes from an integer resource, so each configuration can give its own
        // value.
        rv.setLayoutManager(
            GridLayoutManager(
                requireContext(),
                MyApplication.getInstance().resources.getInteger(R.integer.album_span_count)
            )
        )
        // The decoration goes on the inner RecyclerView that binding.recyclerView wraps.
        binding.recyclerView.recyclerView.addItemDecoration(
            AlbumItemDecoration()
        )
        binding.toolBar.callback = ToolBarListener(this)
    }


    override fun initData() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. LiveData
        // sends any value it already holds when observing starts, so the list also loads once at
        // startup.
        getAlbumViewModel().albumSort.observe(viewLifecycleOwner) { AlbumPinToggle(this, null).load() }
    }

    override fun onRightIconClick() {
        FileListToolBar.showSearch(binding.toolBar)
    }

    /**
     * Returns the settings model because it holds albumSort, which the sort menu and initData both
     * use.
     */
    fun getAlbumViewModel(): SettingsViewModel = settingsViewModel

}

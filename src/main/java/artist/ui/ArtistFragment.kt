/*
 * Shows the device's artists as a list. createContent inflates the view and sets the binding,
 * initViews wires the adapter and toolbar, and initData reloads the list through ArtistListLoader
 * each time the sort setting emits. Both view models come from the activity's store, so the sort
 * setting and the favourite cache are shared with other fragments of that activity. A tap opens a
 * one-item menu that toggles the artist's favourite state, and a long press opens a sheet of that
 * artist's songs.
 */
package artist.ui

import android.icu.text.Collator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.playlist2.AlbumListUpdater
import app.ui.MenuBottomSheetFragment
import app.image.launchOnIo
import app.ui.sort.LastItemSpacing
import ink.trantor.android.base.ui.FileListToolBar
import app.ui.binding.ArtistBinding
import app.ui.binding.FragmentArtistBinding
import app.ui.binding2.ItemType
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel
import album.sync.ArtistSongsFragment
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import viewbinding.ItemViewBinding
import ui.base.BaseViewModelFragment
import java.util.Locale

class ArtistFragment : BaseViewModelFragment() {

    /**
     * Set in createContent. initViews, the loader and the toolbar listener all read it, so they
     * must run after createContent.
     */
    lateinit var binding: FragmentArtistBinding

    /**
     * Holds favArtistCache, which ArtistListLoader fills from the database and ArtistMenuHandler
     * clears after a favourite change.
     */
    val artistViewModel: Lazy<AlbumRepository> = createViewModelLazy(
        AlbumRepository::class,
        { requireActivity().viewModelStore }, {
            requireActivity().defaultViewModelCreationExtras
        },
        { requireActivity().defaultViewModelProviderFactory }
    )
    val sortViewModel: Lazy<SettingsViewModel> = createViewModelLazy(
        SettingsViewModel::class,
        { requireActivity().viewModelStore }, {
            requireActivity().defaultViewModelCreationExtras
        },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Items are QuickItems whose data is an ArtistEntity. Both handlers check for the ARTIST_ITEM
     * type before casting, so clicks on other item types do nothing.
     */
    val adapter = AlbumListUpdater(lifecycleScope, object : ItemClickListener {
        override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
            if (item.dataType == ItemType.ARTIST_ITEM.dataType
                && viewBinding is ArtistBinding)
            {
                viewBinding.subtitle

                val artistEntity = item.data as ArtistEntity
                // The single menu entry has id 0, the only id ArtistMenuHandler acts on. Its label
                // and icon follow isPin, so a pinned artist is offered unfavouriting and an
                // unpinned one favouriting.
                val menuItemList = listOf(
                    MenuBottomSheetFragment.MenuItem(
                        id  = 0,
                        title = getString(
                            if (artistEntity.isPin)
                                R.string.unfav_this
                            else
                                R.string.fav_this
                        ),
                        icon = if (artistEntity.isPin) R.drawable.vd_unfav
                        else R.drawable.vd_fav
                    )
                )
                val sheet = MenuBottomSheetFragment()
                sheet.items = menuItemList
                sheet.onItemClick = ArtistMenuHandler(sheet, this@ArtistFragment, artistEntity)
                sheet.show(childFragmentManager, "MenuBottomSheet")
            }
        }

        override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            if (item.dataType == ItemType.ARTIST_ITEM.dataType) {
                val artist = (item.data as ArtistEntity).artist
                // 显示该艺术家的歌曲 Bottom Sheet
                val bottomSheetFragment = ArtistSongsFragment()
                val args = Bundle()
                // The song sheet gets the artist name under KEY_ARTIST.
                args.putString("KEY_ARTIST", artist)
                bottomSheetFragment.arguments = args
                bottomSheetFragment.show(childFragmentManager, "AudioOfAlbumBottomSheet")
            }
        }
    })

    /**
     * ArtistListLoader uses this for the name sort. SECONDARY strength ranks letters and accents
     * but ignores case, so "abc" and "ABC" compare as 0 and keep their earlier relative order.
     */
    val collator = (Collator.getInstance(Locale.CHINA)).apply {
        this.strength = Collator.SECONDARY
    }

    override fun getTitle(): String
        = ArtworkUtils.getStringById(R.string.artist_fragment_label)

    override fun initViews() {

        binding.rvArtistList.adapter = adapter
        binding.rvArtistList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvArtistList.recyclerView.addItemDecoration(LastItemSpacing())
        // 设置回调
        binding.fileListToolBar.callback = ArtistToolBarListener(this)
    }

    override fun initData() {

        // 监听排序偏好的变化
        sortViewModel.value.storagePath.observe(viewLifecycleOwner) {
            // Each emission starts a fresh load. The loader reads the setting's current value
            // itself rather than the emitted one.
            launchOnIo(lifecycleScope) { ArtistListLoader.load(this) }
        }
    }

    override fun onRightIconClick()
        = FileListToolBar.showSearch(binding.fileListToolBar)

    override fun createContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.fragment_artist, container, false)
        return FragmentArtistBinding.bind(view).also {
            binding = it
        }.root
    }
}

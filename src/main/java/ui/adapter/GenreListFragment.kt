/*
 * Shows the library's genres as a grid and opens a genre's albums on long press. initData reads
 * the genre names and audio records on an IO coroutine. It files each audio's data path under
 * every genre that its genre string splits into. It then switches to the main thread to toggle the
 * empty-state tip, build one item per genre plus a trailing spacer, and submit them to the
 * adapter. Views are reached only through the binding that createContent assigns. Each use is
 * null-safe, so a result that arrives after the view is gone is dropped.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.icu.text.Collator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import app.album.GenreAlbumFragment
import app.image.launchOnMain
import app.image.launchOnIo
import app.playlist2.AlbumListUpdater
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.text.GenreSplitter
import app.ui.binding.GenreListBinding
import app.ui.binding2.ItemType
import app.ui.library.GridItemDecoration
import app.viewmodel.AlbumArtworkLoader
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel
import animation2.dpToPxInt
import animation2.hide
import animation2.show
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.empty.EmptyEntity
import ink.trantor.coneplayer.ui.quickitem.genre.GenreEntity
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import ink.trantor.quickui.view.LottieTipView
import ui.base.BaseViewModelFragment
import java.util.Locale
import viewbinding.ItemViewBinding

class GenreListFragment : BaseViewModelFragment() {

    /**
     * Null until createContent builds it; every access goes through a safe call.
     */
    @JvmField var binding: app.ui.binding.GenreListBinding? = null

    val audioViewModel: AlbumRepository by activityViewModels()
    val genreViewModel: SettingsViewModel by activityViewModels()
    /**
     * Receives long presses through ClickListener; initViews attaches it to the wrapper and
     * initData feeds it lists.
     */
    @JvmField val adapter = AlbumListUpdater(lifecycleScope, ClickListener())
    /**
     * Compares with Chinese-locale rules at SECONDARY strength, so strings that differ only in
     * letter case compare equal while accents and base letters still count.
     */
    @JvmField val collator: Collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.SECONDARY
    }

    override fun getTitle() = ArtworkUtils.getStringById(R.string.albums_tab)

    override fun initData() {
        lifecycleScope.launchOnIo {
            // Sorted with a comparator built from this fragment; this order is the order the grid
            // shows.
            val folders = AlbumArtworkLoader().getGenreNames()
                // 排序
                .sortedWith(StringComparatorAdapter(this@GenreListFragment))


            // 拿到每个 Genre 对应的 Audio 数据
            val audios = AlbumArtworkLoader().load()

            // Keys are single genres and values are audio data paths. An audio whose genre string
            // splits into three genres is added to three lists, and if the split returns a genre
            // twice the path is added twice.
            val genreToAudios: MutableMap<String, MutableList<String>> =
                mutableMapOf()

            for (audio in audios) {

                // 拆分流派字符串，得到具体风格
                val genres = GenreSplitter.split(audio.genre)

                for (g in genres) {
                    // 获取 Audio的数据
                    genreToAudios.getOrPut(g) { mutableListOf() }
                        .add(audio.data)
                }
            }

            // Hops to the main thread because views and the adapter are touched here; folders and
            // genreToAudios are only read from this point on.
            lifecycleScope.launchOnMain {
                // An empty genre list shows the tip group, plays its animation and hides the list;
                // otherwise the tip is hidden, the animation is cancelled and the list is shown.
                if (folders.isEmpty()) {
                    binding?.apply {
                        group.show()
                        tipView.binding.animationView.playAnimation()
                        wrapper.hide()
                    }
                } else {
                    binding?.apply {
                        group.hide()
                        tipView.binding.animationView.cancelAnimation()
                        wrapper.show()
                    }
                }
                // Each genre gets a random audio path from its list, or null when the map has no
                // entry for it. Lists in the map are never empty, because an entry is created just
                // before its first add, so random() cannot fail here.
                val genreItems = folders.map { genre ->
                    val dataType = ItemType.GENRE_ITEM_ALT.dataType
                    val viewType = ItemType.GENRE_ITEM_ALT.viewType
                    val entity = GenreEntity(name = genre)


                    QuickItem(
                        dataType, viewType, entity
                    ).also { it.setAudioPath(genreToAudios[genre]?.random()) }
                }

                // Add EMPTY_VIEW as the last item
                val emptyItem = QuickItem(
                    dataType =  ItemType.EMPTY_VIEW.dataType,
                    viewType = ItemType.EMPTY_VIEW.viewType,
                    data = EmptyEntity(0, height = dpToPxInt(100, MyApplication.GlobalPrefs.getInstance().resources)),
                )

                // The count excludes the trailing spacer, e.g. 12 genres give the title "12" while
                // 13 items are submitted.
                binding?.toolbar?.setTitle(
                    genreItems.size.toString()
                )
                // The spacer is appended after the genres so it is always the last item, below the
                // grid.
                adapter.submitList(
                    genreItems + listOf(emptyItem),
                    RecyclerRefresher(this@GenreListFragment)
                )
            }
        }
    }


    @SuppressLint("CommitTransaction")
    override fun initViews() {
        setToolbarTitle(ArtworkUtils.getStringById(R.string.albums_tab))
        binding?.wrapper?.setAdapter(adapter)

        val showProgressBarParticles = AppSettings.showProgressBarParticles
        val resources = MyApplication.GlobalPrefs.getInstance().resources

        // The column count comes from a resource integer, and EmptySpanSizeLookup receives the
        // same value as the layout manager.
        val spanCount = resources.getInteger(R.integer.number_item_in_a_row)
        binding?.apply {
            val manager = GridLayoutManager(requireContext(), spanCount /* spanCount */)
            manager.spanSizeLookup = EmptySpanSizeLookup(this@GenreListFragment, spanCount)
            wrapper.setLayoutManager(manager)
        }
        binding?.wrapper?.addItemDecoration(GridItemDecoration())

        // Search text, sort and back presses from the toolbar are handled by ToolBarCallback.
        binding?.toolbar?.callback = ToolBarCallback(this)
    }


    /**
     * Only long presses on the two genre view types are handled, and other items are ignored. The
     * cast assumes those items carry a GenreEntity, whose name is passed to the sheet under
     * "KEY_GENRE".
     */
    private inner class ClickListener : ItemClickListener {


        override fun onItemLongClick(
            position: Int, viewBinding: ItemViewBinding, item: QuickItem
        ) {
            val type = item.viewType
            if (type == ItemType.GENRE_ITEM.viewType || type == ItemType.GENRE_ITEM_ALT.viewType) {
                val genre = (item.data as GenreEntity).name
                GenreAlbumFragment().also {
                    it.arguments = Bundle().apply {
                        putString("KEY_GENRE", genre)
                    }
                    it.show(childFragmentManager, "AudioOfAlbumBottomSheet")
                }
            }

        }
    }

    /**
     * Opens the search field on the toolbar, if the binding exists.
     */
    override fun onRightIconClick() {
        binding?.toolbar?.let { FileListToolBar.showSearch(it) }
    }

    /**
     * 创建内容布局
     */
    override fun createContent(layout: FrameLayout): View {
        // Inflated without attaching, since the caller places the returned root.
        val view  =  layoutInflater.inflate(R.layout.fragment_folder_alt, layout, false)

        // 直接通过 ID 查找控件，缺少任何一个都会抛出异常
        var id = R.id.appbar
        val _appbar = ViewBindings.findChildViewById<AppBarLayout>(view, id)
        if (_appbar != null) {
            id = R.id.activity_playlist_toolbar
            val _toolbar = ViewBindings.findChildViewById<FileListToolBar>(view, id)
            if (_toolbar != null) {
                id = R.id.group
                val _group = ViewBindings.findChildViewById<Group>(view, id)
                if (_group != null) {
                    id = R.id.tipView
                    val _tipView = ViewBindings.findChildViewById<LottieTipView>(view, id)
                    if (_tipView != null) {
                        id = R.id.wrapper
                        val _wrapper = ViewBindings.findChildViewById<QuickRecyclerViewWrapper>(view, id)
                        if (_wrapper != null) {
                            // The cast assumes the layout's top element is a ConstraintLayout.
                            val _root = view as ConstraintLayout

                            // 一、手动赋值给 Binding
                            binding = GenreListBinding(
                                root = _root,
                                toolbar = _toolbar,
                                group = _group,
                                tipView = _tipView,
                                wrapper = _wrapper
                            )

                            return _root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

/*
 * Shows the directory list and reruns LoadDirListLambda through launchOnIo when the sort setting
 * changes or a blocked-directory event arrives. createContent inflates the binding; initViews then
 * attaches the adapter, layout manager, last-item spacing and toolbar listener, and its safe calls
 * do nothing while the binding is still null. initData subscribes to the activity-scoped view
 * models, so changes made on other screens reach this list. A tap on a directory row runs
 * DirMenuLambda with this fragment, and a long press opens AlbumDetailFragment as a bottom sheet
 * for that directory.
 */
package app.ui.sort

import android.annotation.SuppressLint
import android.icu.text.Collator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinding.ItemViewBinding
import app.playlist2.AlbumListUpdater
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.DirListBinding
import app.ui.binding.DirListFragmentBinding
import app.ui.binding2.ItemType
import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import app.image.launchOnIo
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import java.util.Locale
import kotlinx.coroutines.launch
import ui.album.AlbumDetailFragment
import ui.base.BaseViewModelFragment

class DirListFragment : BaseViewModelFragment() {
    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.main_tab_albums)
    /**
     * Stays null until createContent inflates the layout.
     */
    private var _binding: DirListFragmentBinding? = null
    val binding get() = _binding
    /**
     * These are kept as Lazy values, so readers call .value. activityViewModels makes them the
     * same instances that other fragments of the activity get.
     */
    val repo: Lazy<AlbumRepository> = activityViewModels()
    val settings: Lazy<SettingsViewModel> = activityViewModels()
    private val actionViewModel: ActionViewModel by activityViewModels()

    val adapter: AlbumListUpdater =
        AlbumListUpdater(lifecycleScope, object : ItemClickListener {
            /**
             * 处理项目点击事件
             */
            override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
                // Clicks are matched on dataType, while long presses are matched on viewType. Any
                // other type is ignored.
                when (item.dataType) {
                    ItemType.DIR_ITEM.dataType -> {
                        val dirEntity = item.data as DirEntity
                        // The menu opens only when the row was bound with DirListBinding.
                        if (viewBinding is DirListBinding) {
                            DirMenuLambda(dirEntity, this@DirListFragment)()
                        }
                    }
                }
            }

            /**
             * 处理项目长按事件
             */
            override fun onItemLongClick(
                position: Int, viewBinding: ItemViewBinding, item: QuickItem
            ) {
                when (item.viewType) {
                    ItemType.DIR_ITEM.viewType -> {
                        val albumName = (item.data as DirEntity).absolutePath
                        val audioOfAlbumBottomSheet = AlbumDetailFragment()
                        val bundle = Bundle()
                        // The key is named for a directory name, but it carries the full absolute
                        // path.
                        bundle.putString("KEY_DIR_NAME", albumName)
                        audioOfAlbumBottomSheet.arguments = bundle
                        audioOfAlbumBottomSheet.show(
                            childFragmentManager, "AudioOfAlbumBottomSheet"
                        )
                    }
                }
            }
        })

    /* 拼音排序器 */
    val collator = Collator.getInstance(Locale.CHINA).apply {
        // SECONDARY strength counts accent differences but ignores case, so "a" and "A" compare
        // equal.
        strength = Collator.SECONDARY
    }

    override fun initData() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the fragment's view is at least CREATED,
            // and is cancelled when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
                actionViewModel.actions.collect{
                    // Every other UiEvent on the shared stream is ignored here.
                    if (it == UiEvent.ShowBlockedDirChanged){
                        reloadDirs()
                    }
                }
            }
        }

        // The observer is tied to the view lifecycle, so every new sort value triggers a reload
        // and observation stops when the view is destroyed.
        settings.value.dirListSort.observe(viewLifecycleOwner) {
            reloadDirs()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun initViews() {
        setToolbarTitle(ArtworkUtils.getStringById(R.string.main_tab_albums))
        // Each line is a safe call, so nothing is wired if createContent has not run.
        _binding?.wrapper?.adapter = adapter
        _binding?.wrapper?.layoutManager = LinearLayoutManager(requireContext())

        // 添加自定义 ItemDecoration
        _binding?.wrapper?.recyclerView?.addItemDecoration(LastItemSpacing())
        _binding?.toolbar?.callback = DirToolBarListener(this)
    }

    override fun onRightIconClick() {
        // Opens the toolbar search. It does nothing when no binding exists.
        _binding?.let { FileListToolBar.showSearch(it.toolbar) }
    }

    override fun createContent(layout: FrameLayout): View {
        _binding = DirListFragmentBinding.inflate(layoutInflater, layout, false)
        return _binding!!.root
    }

    fun reloadDirs(){
        // This uses the fragment's scope, not the view's, so a load can continue after the view is
        // gone. Repeated calls start separate jobs that do not cancel one another.
        launchOnIo(lifecycleScope) { LoadDirListLambda(this)() }
    }
}

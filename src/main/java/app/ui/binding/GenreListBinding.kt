/*
 * Holds the genre list screen's views passed by the caller; the four children are public read-only
 * properties, while the root is kept private and reached only through getRoot.
 */
package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import ink.trantor.quickui.view.LottieTipView
import viewbinding.ItemViewBinding

/**
 * Views of the genre list screen (layout fragment_folder_alt), looked up by GenreListFragment.
 */
class GenreListBinding(
    root: ConstraintLayout,
    val toolbar: FileListToolBar,
    val group: Group,
    val tipView: LottieTipView,
    val wrapper: QuickRecyclerViewWrapper
) : ItemViewBinding {
    private val rootView = root

    override fun getRoot(): ConstraintLayout = rootView
}

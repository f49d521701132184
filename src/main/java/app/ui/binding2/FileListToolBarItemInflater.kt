package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.databinding.ListItemFileListToolBarBinding

/**
 * Binds list_item_file_list_tool_bar, whose root is itself the FileListToolBar.
 */
object FileListToolBarItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemFileListToolBarBinding {
        val root = inflater.inflate(R.layout.list_item_file_list_tool_bar, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            if (it == null) {
                throw NullPointerException("rootView")
            }
            val aFileListToolBar = it as FileListToolBar
            // The same view fills both the root and the toolbar field. The cast throws if the
            // layout root is any other type.
            return ListItemFileListToolBarBinding(aFileListToolBar, aFileListToolBar)
        }
    }
}

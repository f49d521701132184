/*
 * Inflates a layout whose root view is itself a FileListToolBar and wraps it in a ViewPairBinding.
 * There are no child lookups, so the only failures are a null parent with attachToParent true or a
 * root of another type.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.R
import app.ui.binding.ViewPairBinding

object FileListToolBarItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewPairBinding {
        val root = inflater.inflate(R.layout.list_item_file_list_tool_bar, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            if (it == null) {
                throw NullPointerException("rootView")
            }
            val aFileListToolBar = it as FileListToolBar
            // The toolbar fills both slots of the pair, as root and as the toolbar view.
            return ViewPairBinding(aFileListToolBar, aFileListToolBar)
        }
    }
}

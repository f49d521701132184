/*
 * Answers toolbar events for an AudioListFragment: it scrolls to the top when search opens, hides
 * the keyboard on back, scrolls the selected row into view, and passes search text to the adapter.
 */
package app.media.functions

import app.image.hideKeyboard
import ink.trantor.android.base.ui.FileListToolBar

class ToolBarCallback(val binding: AudioListFragment) : FileListToolBar.Callback {
    override fun onSearchOpened() {
        binding.binding?.recyclerWrapper?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun onBackClicked() {
        binding.hideKeyboard()
    }
    override fun onSelectModeOpened() {
        val index = binding.adapter.selectedIndex()

        binding.layoutManager?.let { lm ->
            // Offset by a third of the list height
            val offset = (binding.binding?.recyclerWrapper?.height ?: 600) / 3
            lm.scrollToPositionWithOffset(index, offset)
        }
    }

    override fun onSearchTextChanged(q: String) {
        binding.adapter.searchAudio(q, PageResult(binding))
    }
}

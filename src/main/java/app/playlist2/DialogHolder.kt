package app.playlist2

import app.playlist.dialog.AudioCollectionFragment
import ink.trantor.android.base.ui.FileListToolBar

/**
 * Ties the pick-playlists sheet to the songs tab that opened it: once the selected songs were
 * added, the tab leaves selection mode.
 */
class DialogHolder(private val fragment: FileListFragment, val dialog: AudioCollectionFragment) : () -> Unit {
    override fun invoke() {
        fragment.selectionMode = false
        fragment.adapter.clearSelection()
        fragment.binding8.toolbar.setSelectInfo(null)
        FileListToolBar.restoreActions(fragment.binding8.toolbar, 3)
    }
}

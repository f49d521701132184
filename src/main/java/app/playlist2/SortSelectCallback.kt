/*
 * Saves a sort picked in the sort panel by passing a SetMusicSortFunction to the library settings.
 */
package app.playlist2

import app.sort.SortPanel

class SortSelectCallback(private val fragment: FileListFragment): SortPanel.SortChangeListener {
    override fun onSortChanged(sortBy: String, sortMode: String) {
        fragment.libraryViewModel
            .updateSettings(SetMusicSortFunction(sortBy, sortMode))
    }
}

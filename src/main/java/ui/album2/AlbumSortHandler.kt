/*
 * Stores a sort panel choice by handing a kind 0 AlbumActionLambda to updateSettings.
 */
package ui.album2

import app.sort.SortPanel

class AlbumSortHandler(val fragment: AlbumListFragment):
    SortPanel.SortChangeListener {
    override fun onSortChanged(sortBy: String, sortMode: String) {
        fragment.settingsViewModel.updateSettings(AlbumActionLambda(0,sortBy,sortMode));
    }
}

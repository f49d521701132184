package ui.adapter

import app.sort.SortPanel

class SortMenuCallback(private val fragment: GenreListFragment) : SortPanel.SortChangeListener {
    override fun onSortChanged(sortBy: String, sortMode: String) {
        // Persist the chosen sort for the directory list
        fragment.genreViewModel.updateSettings {
            // This stores the pair read by onSortClicked, so the next menu opens with this choice.
            dirListSort = (sortBy to sortMode)
        }
    }
}

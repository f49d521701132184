/*
 * Forwards each sort panel change to the fragment's view model as a settings update that sets the
 * playback list sort.
 */
package app.playlist.dialog

import app.sort.SortPanel

class SortChangeHandler(val dialog: AudioCollectionFragment2) : SortPanel.SortChangeListener {
    override fun onSortChanged(sortBy: String, sortMode: String) {
        dialog.importViewModel.updateSettings(PlaybackSortSetter(sortBy, sortMode))
    }
}

package app.ui.home

import android.view.View
import ui.audiolist.BaseAudioListFragment

/** The shuffle button of a song-list sheet: plays its songs in random order. */
class ArtistPlayTime(private val fragment: BaseAudioListFragment) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.shuffleAll()
}

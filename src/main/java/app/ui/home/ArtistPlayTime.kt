package app.ui.home

import android.view.View
import ui.audiolist.BaseAudioListFragment

/** Plays the whole list in shuffle order. */
class ArtistPlayTime(private val fragment: BaseAudioListFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.shuffleAll()
}

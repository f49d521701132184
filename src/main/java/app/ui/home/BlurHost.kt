package app.ui.home

import android.view.View
import ui.audiolist.BaseAudioListFragment

/** The play button of a song-list sheet: plays its songs from the top, repeating the list. */
class BlurHost(private val fragment: BaseAudioListFragment) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.playAllRepeat()
}

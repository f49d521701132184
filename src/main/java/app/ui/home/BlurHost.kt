package app.ui.home

import android.view.View
import ui.audiolist.BaseAudioListFragment

/** Plays the whole list from the top, repeating it. */
class BlurHost(private val fragment: BaseAudioListFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.playAllRepeat()
}

package G3

import android.view.View
import ui.audiolist.BaseAudioListFragment

/** Scrolls the list to the song that is playing, if it is in the list. */
class AddClickListener(private val fragment: BaseAudioListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val playing = fragment.adapter.selectedIndex()
        if (playing != -1) fragment.selectItems(playing)
    }
}

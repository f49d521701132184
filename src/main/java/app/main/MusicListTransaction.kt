/*
 * Adds a new FileListFragment over the reverseMainFrameLayout container and records it on the back
 * stack under MusicListFragment, so a pop removes it.
 */
package app.main

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.playlist2.FileListFragment
import ink.trantor.coneplayer.R

class MusicListTransaction : (FragmentManager) -> Unit {
    override fun invoke(fm: FragmentManager) {
        val fragment = FileListFragment()
        fm.commit {
            // lcm_enter serves as the enter and pop-enter animation; the zeros leave exit and
            // pop-exit unanimated.
            setCustomAnimations(
                R.anim.lcm_enter,
                0,
                R.anim.lcm_enter,
                0
            )
            add(
                R.id.reverseMainFrameLayout,
                fragment
            )
            addToBackStack("MusicListFragment")
        }
    }
}

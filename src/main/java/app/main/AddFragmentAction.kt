/*
 * Takes a FragmentManager passed as an untyped argument and adds a new MusicLibraryCache into the
 * recordHolder container, with no tag.
 */
package app.main

import androidx.fragment.app.FragmentManager
import app.ui.library.MusicLibraryCache
import ink.trantor.coneplayer.R

class AddFragmentAction() : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // Any argument that is not a FragmentManager throws ClassCastException here.
        val fm = it as FragmentManager
        val fragmentTransaction = fm.beginTransaction()

        fragmentTransaction.add(
            R.id.recordHolder,
            MusicLibraryCache(),
            null
        )
        // Allows the commit even after state was saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
